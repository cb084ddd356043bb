/*
 * Replaces the view's click listener with one that records the uptime of each of the last times
 * clicks and calls the listener when they all fall within duration milliseconds.
 */
package cn.lm.sdk.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Arrays;

/**
 * 在规定时间内连续点击指定次数后触发
 */
public class ViewClickTimes {

    public interface ViewClickListene {
        void setOnClickListener();
    }

    public static void setClickTimes(View view, int times, final long duration, final ViewClickListene listener) {
        final long[] hits = new long[times];
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.arraycopy(hits, 1, hits, 0, hits.length - 1);
                hits[hits.length - 1] = SystemClock.uptimeMillis();
                // hits[0] is non-zero only after times clicks. With times 3, duration 1000 and
                // clicks at 100, 400 and 900 ms, 900 - 100 = 800 fires, and clearing makes the
                // next trigger need three fresh clicks.
                if (hits[0] > 0 && hits[hits.length - 1] - hits[0] <= duration) {
                    Arrays.fill(hits, 0);
                    listener.setOnClickListener();
                }
            }
        });
    }
}
