/*
 * Each test class starts one server on a port the system chooses and points the app's static API
 * URL at it before any test; the server is stopped after all of them. Tests move the app forward
 * with waitFor, which runs the main looper and polls a condition, so work posted to the main
 * thread gets to run. offline() switches the same static URL to a dead port, and the @After hook
 * restores it after every case. The remaining helpers wrap Robolectric calls for starting screens,
 * logging in, tapping and reading.
 */
package com.zalrilio.studyabroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.server.ApiServer;
import com.zalrilio.studyabroad.tools.HttpUrl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the API replacement on a free loopback port and points the app at it; helpers to let the
 * main looper run until a reply has been handled, and the small steps every area's tests share:
 * starting screens, logging in, tapping, typing, picking, pulling lists, reading texts and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, and apiUrl() then reports the real address.
        server = ApiServer.start(0);
        HttpUrl.APIURL = server.apiUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Points the app at a loopback port that nothing listens on, so its requests fail as with no
     * network; offline(false) points it back at the API replacement.
     */
    protected static void offline(boolean off) throws Exception {
        // The URL is always reset first, so calling offline(true) twice never stacks one port swap
        // on another.
        HttpUrl.APIURL = server.apiUrl();
        if (off) {
            // The socket only reserves a free loopback port and is closed when the try block ends,
            // so nothing listens there and connections are refused.
            try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                // The port text in the URL is swapped: a server at :41000 with a closed port 42000
                // gives the same URL with :42000.
                HttpUrl.APIURL = HttpUrl.APIURL.replace(":" + new URL(HttpUrl.APIURL).getPort(), ":" + closed.getLocalPort());
            }
        }
    }

    /** Points the app at the API replacement again, also after a case that failed while offline. */
    @After
    public void online() throws Exception {
        offline(false);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 seconds from the call. The condition is checked after each idle
        // round, so it returns after the first round if the condition already holds. The 20 ms
        // sleeps give other threads time between rounds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** The next screen the app started, or null. */
    protected static Intent nextStarted() {
        // Each call takes the next intent off the queue, so a second call returns the following
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the screen and runs it to resumed. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and making it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the screen the app started last, checking it is the expected one. */
    protected static <T extends Activity> T openNext(Class<T> type) {
        Intent next = nextStarted();
        assertNotNull("nothing started", next);
        // The started intent must name this exact class, or the assertion fails before anything is
        // built.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /**
     * Logs in as LoginActivity does: sends the login action to the API replacement and saves the
     * reply's retinfo and userinfo.
     */
    protected static void login(String name, String password) throws Exception {
        // The name is URL-encoded and the reply body is read whole as UTF-8 JSON.
        try (InputStream in = new URL(server.apiUrl() + "?action=login&username="
                + URLEncoder.encode(name, "UTF-8") + "&passwd=" + password).openStream()) {
            JSONObject retinfo = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("retinfo");
            // The activity is only built, not started, and is used just to call its saving methods
            // on the reply's parts.
            BaseActivity a = Robolectric.buildActivity(BaseActivity.class).get();
            a.saveSiteinfo(retinfo);
            a.saveUser(retinfo.getJSONObject("data").getJSONObject("userinfo"));
        }
    }

    protected static void click(Activity a, int id) {
        // performClick runs the listener at once. Results that arrive later need waitFor.
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of the view with this id under root; id 0 means root itself. */
    protected static String text(View root, int id) {
        // The view found must be a TextView or one of its subclasses, or the cast fails.
        return ((TextView) (id == 0 ? root : root.findViewById(id))).getText().toString();
    }

    /** The text of the latest toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the latest toast shows this text. */
    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(toast()));
    }

    /** Taps a list's row as a finger does. */
    protected static void clickItem(AdapterView<?> list, int position) {
        // populateItems makes the list create its row views. The row passed is a fresh view from
        // the adapter, with its id equal to the position.
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the row of a picker list whose TabDomain has this title, once the list has loaded. */
    protected static void pick(Activity a, int list, String title) throws Exception {
        ListView lv = a.findViewById(list);
        // The picker fills its list from a reply, so this waits until rows exist.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Every item must be a TabDomain, and the first row with an equal title wins.
            if (title.equals(((TabDomain) lv.getAdapter().getItem(i)).getTitle())) {
                clickItem(lv, i);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    protected static void pullUp(Activity a, int id) {
        pullUp((PullToRefreshBase<?>) a.findViewById(id));
    }

    /**
     * Lets an earlier refresh settle, scrolls to the end and drags the list up, as a user loads the
     * next page.
     */
    protected static void pullUp(PullToRefreshBase<?> ptr) {
        // Half a second of looper time lets an earlier refresh finish resetting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Scrolling far past the end leaves the list at its last row, so the upward drag counts as
        // pulling for the next page.
        ptr.getRefreshableView().scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        int h = ptr.getHeight() - 5;
        // The finger moves from near the bottom to the top. With a height of 805 the points are
        // 800, 790, 770, 740, 533, 266 and 0, with small steps first and then large ones, 20 ms
        // apart.
        int[] ys = { h, h - 10, h - 30, h - 60, h * 2 / 3, h / 3, 0 };
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++)
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        // The release comes at 200 ms, after the last move at 120 ms.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 0, 0));
        // One second of looper time lets the release and the refresh it starts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void failedPullUp(Activity a, int id) throws Exception {
        failedPullUp((PullToRefreshBase<?>) a.findViewById(id));
    }

    /** A pull-up whose request fails, as with no network; it must end the pull. */
    protected static void failedPullUp(PullToRefreshBase<?> ptr) throws Exception {
        // Going offline before the pull makes the page request fail. If waitFor throws,
        // offline(false) is skipped here, but the @After hook restores the URL.
        offline(true);
        pullUp(ptr);
        // The pull must end on its own after the failure. If it stays refreshing, waitFor fails
        // after 10 seconds.
        waitFor(() -> !ptr.isRefreshing());
        offline(false);
    }
}
