/*
 * Shows the current time as text and keeps it current while the view is attached to a window. The
 * 12- or 24-hour pattern is chosen from the system setting and turned into a cached
 * SimpleDateFormat. Three sources trigger a redraw: system time broadcasts, an observer on the
 * 12/24-hour setting, and a once-per-second ticker that runs only when the active pattern shows
 * seconds. startTicking and stopTicking pair the registration of the receiver and observer. An
 * optional TimeChangeListener is told of every tick, every time zone change and every locale
 * change.
 */
package com.taldario.locker.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

import com.cleanerapp.filesgo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TextClock extends TextView {
    public static final CharSequence FORMAT_12_HOUR = "h:mm a";
    public static final CharSequence FORMAT_24_HOUR = "H:mm";
    /**
     * True from startTicking until stopTicking, so a second start or stop is a no-op and the
     * receiver and observer are registered at most once.
     */
    private boolean attached;
    @ViewDebug.ExportedProperty
    private CharSequence format;
    private CharSequence format12Hour;
    private CharSequence format24Hour;
    /**
     * Built lazily by getFormatter; setting it to null forces a rebuild from the current format
     * and timeZoneId on the next use.
     */
    private SimpleDateFormat formatter;
    private Locale locale;
    private Date time;
    private TimeChangeListener timeChangeListener;
    /**
     * The zone actually applied to the formatter. It can come from timeZone or from a time zone
     * broadcast, and null means the device default.
     */
    private String timeZoneId;
    /**
     * The zone set through the XML attribute or setTimeZone. While it is null, the view follows
     * system time zone broadcasts.
     */
    private String timeZone = null;
    @ViewDebug.ExportedProperty
    private boolean hasSeconds = false;
    private final ContentObserver settingsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The 12/24-hour setting changed, so pick the matching pattern, re-check locale and
            // seconds with ticker handling on, then redraw.
            TextClock.this.updateFormat();
            TextClock.this.refreshFormat();
            TextClock.this.updateTime();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            TextClock.this.updateFormat();
            TextClock.this.refreshFormat();
            TextClock.this.updateTime();
        }
    };
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast zone is applied only when no explicit zone was given. Every broadcast,
            // TIME_TICK included, still redraws below.
            if (TextClock.this.timeZone == null && Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                TextClock.this.applyTimeZone(intent.getStringExtra(Intent.EXTRA_TIMEZONE));
            }
            TextClock.this.updateTime();
        }
    };
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            TextClock.this.updateTime();
            long now = SystemClock.uptimeMillis();
            // Rounds up to the next whole second of uptime. For example, now = 12345 gives 12345 +
            // 655 = 13000, and now = 13000 gives 14000, a full second later.
            long next = now + (1000 - (now % 1000));
            // getHandler needs the view to be attached, which is why the ticker is only started
            // from startTicking or from refresh while attached.
            TextClock.this.getHandler().postAtTime(TextClock.this.ticker, next);
        }
    };

    public interface TimeChangeListener {
        void onLocaleChanged(Locale locale);

        void onTimeTick(Date date);

        void onTimeZoneChanged(String timeZone);
    }

    public TextClock(Context context) {
        super(context);
        init();
    }

    public TextClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A missing attribute leaves null, and init replaces null with a default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextClock, defStyle, 0);
        try {
            this.format12Hour = a.getText(R.styleable.TextClock_android_format12Hour);
            this.format24Hour = a.getText(R.styleable.TextClock_android_format24Hour);
            this.timeZone = a.getString(R.styleable.TextClock_android_timeZone);
        } finally {
            a.recycle();
        }
        init();
    }

    private void init() {
        if (this.format12Hour == null || this.format24Hour == null) {
            if (this.format12Hour == null) {
                this.format12Hour = FORMAT_12_HOUR;
            }
            if (this.format24Hour == null) {
                this.format24Hour = FORMAT_24_HOUR;
            }
        }
        // Order matters here. updateFormat builds a formatter, and refresh(false) then clears it
        // because locale starts out null. applyTimeZone therefore only records timeZoneId, and the
        // next getFormatter builds with that zone. Ticker handling is off because nothing is
        // attached yet.
        updateFormat();
        this.time = new Date();
        refresh(false);
        applyTimeZone(this.timeZone);
    }

    private void updateFormat() {
        try {
            // Picks the pattern from the system 12/24-hour setting. If that lookup throws, the
            // 24-hour pattern is used.
            this.format = is24Hour() ? this.format24Hour : this.format12Hour;
        } catch (Exception e) {
            this.format = this.format24Hour;
        }
        // Drops the cached formatter so the newly chosen pattern takes effect, then rebuilds it
        // straight away.
        this.formatter = null;
        getFormatter();
    }

    private void applyTimeZone(String timeZone) {
        this.timeZoneId = timeZone;
        if (this.formatter != null) {
            // Only an existing formatter is updated in place. When it is null, getFormatter reads
            // timeZoneId on its next build.
            this.formatter.setTimeZone(timeZone != null ? TimeZone.getTimeZone(timeZone) : TimeZone.getDefault());
        }
        if (this.timeChangeListener != null) {
            this.timeChangeListener.onTimeZoneChanged(timeZone);
        }
    }

    @ViewDebug.ExportedProperty
    public CharSequence getFormat12Hour() {
        return this.format12Hour;
    }

    public void setFormat12Hour(CharSequence format) {
        this.format12Hour = format;
        // Stores the pattern, picks the active pattern again, then re-runs the locale and seconds
        // check and redraws the text.
        updateFormat();
        refreshFormat();
        updateTime();
    }

    @ViewDebug.ExportedProperty
    public CharSequence getFormat24Hour() {
        return this.format24Hour;
    }

    public void setFormat24Hour(CharSequence format) {
        this.format24Hour = format;
        updateFormat();
        refreshFormat();
        updateTime();
    }

    public boolean is24Hour() {
        return DateFormat.is24HourFormat(getContext());
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public void setTimeZone(String timezone) {
        this.timeZone = timezone;
        // Both the requested zone and the applied zone are updated. A non-null value also stops
        // time zone broadcasts from overriding it.
        applyTimeZone(timezone);
        updateTime();
    }

    private void refreshFormat() {
        refresh(true);
    }

    public CharSequence getFormat() {
        return this.format;
    }

    private void refresh(boolean handleTicker) {
        // The locale is tracked for change detection. A change forces the formatter to be rebuilt
        // and notifies the listener.
        Locale newLocale = getContext().getResources().getConfiguration().locale;
        if (this.locale == null || !newLocale.equals(this.locale)) {
            this.locale = newLocale;
            this.formatter = null;
            if (this.timeChangeListener != null) {
                this.timeChangeListener.onLocaleChanged(this.locale);
            }
        }
        boolean hadSeconds = this.hasSeconds;
        this.hasSeconds = containsSeconds(this.format);
        // The ticker is changed only when called with handleTicker while attached, and only when
        // seconds appear in or disappear from the pattern.
        if (handleTicker && this.attached && hadSeconds != this.hasSeconds) {
            if (hadSeconds) {
                // Seconds went away: the pending tick is cancelled, and minute updates now come
                // from TIME_TICK.
                getHandler().removeCallbacks(this.ticker);
            } else {
                // Seconds appeared: running the ticker once draws now and schedules itself at each
                // following second boundary.
                this.ticker.run();
            }
        }
    }

    public static boolean containsSeconds(CharSequence inFormat) {
        return containsChar(inFormat, 's');
    }

    // Characters inside quoted text are not matched.
    public static boolean containsChar(CharSequence s, char c) {
        if (s == null) {
            return false;
        }
        int count = s.length();
        int step;
        // step is usually 1, but an opening quote advances past the whole quoted run. For "h 'at'
        // s", the quote at index 2 gives step 4, so i jumps to 6 and the 's' at 7 is found.
        for (int i = 0; i < count; i += step) {
            char current = s.charAt(i);
            step = 1;
            if (current == '\'') {
                step = skipQuotedText(s, i, count);
            } else if (current == c) {
                return true;
            }
        }
        return false;
    }

    // Returns the length of the quoted section starting at i, quotes included.
    private static int skipQuotedText(CharSequence s, int i, int count) {
        int pos = i + 1;
        // Two adjacent quotes form an escaped literal quote, which is two characters long.
        if (pos < count && s.charAt(pos) == '\'') {
            return 2;
        }
        int length = 1;
        // Counts characters until a closing quote that is not followed by another quote.
        while (pos < count) {
            if (s.charAt(pos) != '\'') {
                pos++;
                length++;
            } else {
                length++;
                pos++;
                if (pos >= count || s.charAt(pos) != '\'') {
                    return length;
                }
            }
        }
        // With no closing quote, the rest of the string is treated as quoted.
        return length;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTicking();
    }

    public void startTicking() {
        if (!this.attached) {
            this.attached = true;
            registerTimeReceiver();
            registerSettingsObserver();
            // The zone is re-applied on every attach so that the listener and formatter match
            // timeZone.
            applyTimeZone(this.timeZone);
            // When seconds are shown, the ticker draws now and keeps rescheduling itself.
            // Otherwise one redraw is done and TIME_TICK covers each minute.
            if (this.hasSeconds) {
                this.ticker.run();
            } else {
                updateTime();
            }
        }
    }

    public void stopTicking() {
        if (this.attached) {
            unregisterTimeReceiver();
            unregisterSettingsObserver();
            // The handler can be null once the view has left its window, so the tick is only
            // cancelled when there is one.
            Handler handler = getHandler();
            if (handler != null) {
                handler.removeCallbacks(this.ticker);
            }
            this.attached = false;
        }
    }

    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Broadcasts are delivered on the view's handler, so timeReceiver runs on the same thread
        // as the ticker.
        getContext().registerReceiver(this.timeReceiver, filter, null, getHandler());
    }

    private void registerSettingsObserver() {
        // Watches only the 12/24-hour system setting, with descendant URIs included.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.TIME_12_24), true, this.settingsObserver);
    }

    private void unregisterTimeReceiver() {
        getContext().unregisterReceiver(this.timeReceiver);
    }

    private void unregisterSettingsObserver() {
        getContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
    }

    private void updateTime() {
        // The same Date object is reused on every tick and handed to the listener, so the listener
        // sees it change later.
        this.time.setTime(System.currentTimeMillis());
        setText(getFormatter().format(this.time));
        if (this.timeChangeListener != null) {
            this.timeChangeListener.onTimeTick(this.time);
        }
    }

    private SimpleDateFormat getFormatter() {
        if (this.formatter == null) {
            // The formatter always uses Locale.US whatever locale was detected. Its zone comes
            // from timeZoneId, or the device default when that is null.
            this.formatter = new SimpleDateFormat(this.format.toString(), Locale.US);
            this.formatter.setTimeZone(this.timeZoneId != null ? TimeZone.getTimeZone(this.timeZoneId) : TimeZone.getDefault());
        }
        return this.formatter;
    }

    public void setOnTimeChangeListener(TimeChangeListener listener) {
        // Replaces any earlier listener. Null turns off all callbacks.
        this.timeChangeListener = listener;
    }
}
