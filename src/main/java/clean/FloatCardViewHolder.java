/*
 * Holds a floating card row whose card body and start button share one click handler. bindData
 * stores the item, and each click goes to the superclass and then to the item's clickListener.
 */
package clean;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cleanerapp.filesgo.R;

public class FloatCardViewHolder extends ClickableViewHolder {

    private RelativeLayout floatCard;
    private TextView startButton;
    private FloatCardItem item;

    public FloatCardViewHolder(Context context, View rootView) {
        super(context, rootView);
        floatCard = (RelativeLayout) rootView.findViewById(R.id.rl_float_card);
        startButton = (TextView) rootView.findViewById(R.id.tv_float_start);
        floatCard.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (item != null && item.clickListener != null){
            item.clickListener.onCardClick(item);
        }
    }

    @Override
    public void bindData(ListItem data) {
        super.bindData(data);
        // The cast throws for any other ListItem type. A null item makes later clicks stop at the
        // superclass.
        item = (FloatCardItem) data;
    }
}
