/*
 * Shared helpers for the college tests. open pairs a picker activity with the request code its
 * caller used, and deliver later replays the picker's result into the caller under that code, so
 * open must run before deliver for each picker. drag and slide turn a value change on a range bar
 * into a sequence of touch events.
 */
package com.zalrilio.studyabroad.college;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalrilio.studyabroad.AppTestBase;
import com.zalrilio.studyabroad.BaseActivity;

import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.WeakHashMap;

/** Helpers for the college screens: log in, follow started screens and hand their results back, slide range bars. */
public abstract class CollegeTestBase extends AppTestBase {

    /**
     * Keys are picker activities held weakly, so pickers from earlier tests do not stay reachable
     * through this map.
     */
    private static final Map<Activity, Integer> requests = new WeakHashMap<>();

    /** Starts a screen; with a name, first logs in by the login action and saves the user as the app does. */
    static <T extends BaseActivity> T start(Class<T> cls, Intent i, String name, String pw) throws Exception {
        if (name != null) {
            login(name, pw);
        }
        return start(cls, i);
    }

    static <T extends Activity> T open(Activity caller, Class<T> cls) {
        // Takes the caller's next for-result start, so that start must be the one that opens cls.
        ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        T picker = openNext(cls);
        requests.put(picker, r.requestCode);
        return picker;
    }

    static void deliver(Activity caller, Activity picker) {
        // Throws NullPointerException on unboxing when picker never went through open.
        shadowOf(caller).callOnActivityResult(requests.get(picker), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void drag(View v, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Twenty moves, 10 ms apart, walk in equal steps from start to end; the up event at t+220
        // comes 20 ms after the last move.
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 20, y1 + (y2 - y1) * i / 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Slides a thumb of a range bar from value `from` to value `to` (bar range min..max). */
    static void slide(Activity a, int id, double min, double max, double from, double to) {
        View bar = a.findViewById(id);
        // Leaves 12dp at each end outside the value range and places the thumb at pad +
        // w*(value-min)/(max-min), at mid-height. For min 1, max 16, from 16 to 4, it starts at
        // pad+w and ends at pad+w*3/15 = pad+w/5.
        float pad = 12 * bar.getResources().getDisplayMetrics().density, w = bar.getWidth() - 2 * pad, y = bar.getHeight() / 2f;
        drag(bar, (float) (pad + w * (from - min) / (max - min)), y, (float) (pad + w * (to - min) / (max - min)), y);
    }
}
