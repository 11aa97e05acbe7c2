package com.zalrilio.studyabroad.locationselection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.AppTestBase;
import com.zalrilio.studyabroad.BaseActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.sharesdk.framework.ShareSDK;

/** Helpers shared by the search, article, state, city and enterprise tests. */
public abstract class PlaceTestBase extends AppTestBase {

    @Before
    public void clearShares() {
        ShareSDK.clearShared();
    }

    /** Starts the screen the Intent names, as the app would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen started, checked to be of the given class, opened. */
    protected static <T extends Activity> T openNext(Class<T> type) throws Exception {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** A server jump (listJump2String), as a tapped item of the home feed makes it, opened. */
    protected static <T extends Activity> T jump(Class<T> type, String param) throws Exception {
        return jump(Robolectric.buildActivity(BaseActivity.class).setup().get(), type, param, "");
    }

    /** Taps a row of a ListView. */
    protected static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A server jump (listJump2String) from any screen, opened. */
    protected static <T extends Activity> T jump(BaseActivity from, Class<T> type, String param, String url) throws Exception {
        from.listJump2String(null, type.getSimpleName(), param, url);
        return openNext(type);
    }

    /** Saves the user a login reply gives, as LoginActivity does. */
    protected static void login(BaseActivity a, String name, String password) throws Exception {
        JSONObject reply = post("action=login&username=" + URLEncoder.encode(name, "UTF-8") + "&passwd=" + password);
        a.saveUser(reply.getJSONObject("retinfo").getJSONObject("data").getJSONObject("userinfo"));
    }

    protected static JSONObject post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(read(c));
    }

    protected static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static int icon(View root, int id) {
        Drawable d = ((ImageView) root.findViewById(id)).getDrawable();
        return shadowOf(d).getCreatedFromResId();
    }

    protected static void waitRows(ViewGroup list, int n) throws Exception {
        waitFor(() -> list.getChildCount() == n);
    }

    /** Scrolls to the bottom and drags the list up, as a user loads the next page. */
    protected static void pullUp(PullToRefreshBase<?> ptr) {
        shadowOf(Looper.getMainLooper()).idle();
        ptr.getRefreshableView().scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        int h = ptr.getHeight() - 5;
        int[] ys = { h, h - 10, h - 30, h - 60, h * 2 / 3, h / 3, 0 };
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++)
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
