package com.zalrilio.studyabroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrilio.studyabroad.server.ApiServer;
import com.zalrilio.studyabroad.tools.HttpUrl;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Starts the API replacement on a free loopback port and points the app at it; helpers to let the
 * main looper run until a reply has been handled, and the small steps every area's tests share:
 * starting screens, logging in, tapping, typing, reading texts and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        HttpUrl.APIURL = server.apiUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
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
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the screen and runs it to resumed. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the screen the app started last, checking it is the expected one. */
    protected static <T extends Activity> T openNext(Class<T> type) {
        Intent next = nextStarted();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /**
     * Logs in as LoginActivity does: sends the login action to the API replacement and saves the
     * reply's retinfo and userinfo.
     */
    protected static void login(String name, String password) throws Exception {
        try (InputStream in = new URL(server.apiUrl() + "?action=login&username="
                + URLEncoder.encode(name, "UTF-8") + "&passwd=" + password).openStream()) {
            JSONObject retinfo = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("retinfo");
            BaseActivity a = Robolectric.buildActivity(BaseActivity.class).get();
            a.saveSiteinfo(retinfo);
            a.saveUser(retinfo.getJSONObject("data").getJSONObject("userinfo"));
        }
    }

    protected static void click(Activity a, int id) {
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
}
