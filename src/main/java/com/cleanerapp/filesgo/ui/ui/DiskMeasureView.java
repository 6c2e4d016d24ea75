/*
 * Draws a faint full ring with a solid arc over it, whose length in degrees comes from
 * setSweepAngle. Each call to setSweepAngle invalidates the view, so the next onDraw shows the new
 * angle. Both paints stroke 8 dp and share one bounds rectangle, so the arc lies exactly on the
 * ring.
 */
package com.cleanerapp.filesgo.ui.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc over it, drawn clockwise from the top for the used share.
 */
public class DiskMeasureView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int sweepAngle;

    public DiskMeasureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels, so a density of 2.0 gives a 16 px stroke.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x55FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(0xFFFFFFFF);
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting the oval by half the stroke keeps the
        // whole ring inside the view; a 16 px stroke insets 8 px on every side.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        // In Canvas angles -90 is the top and sweeps run clockwise, so 180 fills the right half
        // down to the bottom.
        canvas.drawArc(bounds, -90, sweepAngle, false, arcPaint);
    }
}
