/*
 * Checks TextClock against SimpleDateFormat output for the current time. Each case sets the system
 * 12/24 setting, attaches a clock built from attributes to an activity, idles or advances the main
 * looper, and compares the clock's text. A listener records ticks and zone changes in order, so
 * the tests can count ticks over looper time and check how a zone broadcast is handled. The last
 * test checks how containsSeconds reads a pattern.
 */
package com.taldario.locker.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextClockTest {
    /**
     * Each test gets a fresh activity, and heard keeps the listener calls in the order they came.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> heard = new ArrayList<>();

    /**
     * Formats the current instant with the pattern, in the given zone or in the default zone when
     * the zone is null.
     */
    private static String now(String pattern, String zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone != null ? TimeZone.getTimeZone(zone) : TimeZone.getDefault());
        return format.format(new Date());
    }

    private void set24Hour(boolean on) {
        // "24" or "12" in TIME_12_24 selects which of the clock's two patterns must show.
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, on ? "24" : "12");
    }

    private TextClock attach(AttributeSet attrs) {
        TextClock clock = new TextClock(activity, attrs);
        clock.setOnTimeChangeListener(new TextClock.TimeChangeListener() {
            @Override
            public void onLocaleChanged(Locale locale) {
            }

            @Override
            public void onTimeTick(Date date) {
                heard.add("tick");
            }

            @Override
            public void onTimeZoneChanged(String timeZone) {
                heard.add("zone " + timeZone);
            }
        });
        activity.setContentView(clock);
        // Idling after attaching lets the clock's attach work run before its text is read.
        shadowOf(getMainLooper()).idle();
        return clock;
    }

    private void idleSeconds(long seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void showsThePatternOfTheSystemSettingInTheGivenZone() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.format12Hour, "hh:mm a")
                .addAttribute(android.R.attr.format24Hour, "HH:mm 'h'")
                .addAttribute(android.R.attr.timeZone, "Asia/Tokyo")
                .build();
        set24Hour(true);
        TextClock clock = attach(attrs);
        // With 24-hour time on, the format24Hour pattern shows in the zone given by the attribute.
        assertEquals(now("HH:mm 'h'", "Asia/Tokyo"), clock.getText().toString());
        clock.setFormat24Hour("H:mm");
        assertEquals(now("H:mm", "Asia/Tokyo"), clock.getText().toString());
        set24Hour(false);
        // The setting is changed before a new clock is attached, which then must show the 12-hour
        // pattern.
        clock = attach(attrs);
        assertEquals(now("hh:mm a", "Asia/Tokyo"), clock.getText().toString());
        clock.setFormat12Hour("h:mm:ss");
        assertEquals(now("h:mm:ss", "Asia/Tokyo"), clock.getText().toString());
        heard.clear();
        idleSeconds(2);
        // The pattern now has seconds, so two seconds of looper time bring two ticks.
        assertEquals(List.of("tick", "tick"), heard);
        clock.setTimeZone("UTC");
        // setTimeZone replaces the zone given by the attribute, and the text follows at once.
        assertEquals(now("h:mm:ss", "UTC"), clock.getText().toString());
    }

    @Test
    public void patternWithSecondsTicksEachSecondOnlyWhileAttached() {
        set24Hour(true);
        TextClock clock = attach(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.format24Hour, "HH:mm:ss").build());
        heard.clear();
        idleSeconds(3);
        assertEquals(List.of("tick", "tick", "tick"), heard);
        // Ticks come once a second, and the text keeps up with each one.
        assertEquals(now("HH:mm:ss", null), clock.getText().toString());
        ((ViewGroup) clock.getParent()).removeView(clock);
        heard.clear();
        idleSeconds(3);
        // Once removed from its parent the clock hears no ticks.
        assertTrue(heard.isEmpty());

        clock = attach(null);
        heard.clear();
        idleSeconds(3);
        // Without attributes the pattern has no seconds, so no tick is expected within these three
        // seconds.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void zoneBroadcastMovesTheClockOnlyWhenNoZoneWasSet() {
        set24Hour(true);
        TextClock clock = attach(null);
        // The broadcast carries the new zone in its "time-zone" extra.
        Intent zoneChanged = new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo");
        heard.clear();
        activity.sendBroadcast(zoneChanged);
        shadowOf(getMainLooper()).idle();
        // The zone change is reported first, then a tick for the refreshed text.
        assertEquals(List.of("zone Asia/Tokyo", "tick"), heard);
        assertEquals(now("H:mm", "Asia/Tokyo"), clock.getText().toString());

        clock.setTimeZone("America/New_York");
        activity.sendBroadcast(zoneChanged);
        shadowOf(getMainLooper()).idle();
        // Once a zone has been set, the same broadcast leaves the text in that zone.
        assertEquals(now("H:mm", "America/New_York"), clock.getText().toString());
    }

    @Test
    public void secondsInsideQuotedTextDoNotCount() {
        assertTrue(TextClock.containsSeconds("h:mm:ss"));
        assertFalse(TextClock.containsSeconds("h 'seconds'"));
        // Only quoted text is skipped; the s outside the quotes still counts.
        assertTrue(TextClock.containsSeconds("h 'at' s"));
        // '' is an escaped quote, not a quoted section, so the s after it counts.
        assertTrue(TextClock.containsSeconds("h''s"));
        // A null pattern has no seconds.
        assertFalse(TextClock.containsSeconds(null));
    }
}
