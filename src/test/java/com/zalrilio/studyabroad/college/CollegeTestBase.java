package com.zalrilio.studyabroad.college;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrilio.studyabroad.AppTestBase;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.tools.HttpUrl;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

/** Helpers for the college screens: log in, follow started screens, pick in pickers, hand results back. */
public abstract class CollegeTestBase extends AppTestBase {

    private static final Map<Activity, Integer> requests = new WeakHashMap<>();

    /** Logs in through the login action and saves the user as the app does. */
    static void login(BaseActivity a, String name, String pw) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HttpUrl.APIURL).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("action=login&username=" + URLEncoder.encode(name, "UTF-8") + "&passwd=" + pw).getBytes("UTF-8"));
        }
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        a.saveUser(reply.getJSONObject("retinfo").getJSONObject("data").getJSONObject("userinfo"));
    }

    /** Starts a screen, logged in as name first when name is not null. */
    static <T extends BaseActivity> T start(Class<T> cls, Intent i, String name, String pw) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(cls, i);
        if (name != null) {
            login(c.get(), name, pw);
        }
        return c.setup().get();
    }

    /** The screen the app started last, built from its Intent. */
    static <T extends Activity> T follow(Class<T> cls) {
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, new Intent(i)).setup().get();
    }

    /** The picker the caller started for a result; its request code is kept for deliver. */
    static <T extends Activity> T open(Activity caller, Class<T> cls) {
        ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        T picker = follow(cls);
        requests.put(picker, r.requestCode);
        assertEquals(r.intent.getComponent(), picker.getIntent().getComponent());
        return picker;
    }

    /** Hands the result the picker set back to the caller. */
    static void deliver(Activity caller, Activity picker) {
        shadowOf(caller).callOnActivityResult(requests.get(picker), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Runs the main looper with the clock moving until the condition holds. */
    static void settle(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Waits for a list to fill, then taps the row whose TabDomain has this title. */
    static void pick(ListView lv, String title) throws Exception {
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (title.equals(((TabDomain) lv.getAdapter().getItem(i)).getTitle())) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Moves a finger on a view from (x1, y1) to (x2, y2). */
    static void drag(View v, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 20, y1 + (y2 - y1) * i / 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
