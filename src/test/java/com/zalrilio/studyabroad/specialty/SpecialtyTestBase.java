package com.zalrilio.studyabroad.specialty;

import static org.junit.Assert.assertEquals;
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
import com.zalrilio.studyabroad.AppTestBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.WriteLabProfessorinfoActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Logging in, following started screens and reading views for the specialty screens' tests. */
public abstract class SpecialtyTestBase extends AppTestBase {

    /** Logs in on the server and saves the user as LoginActivity does. */
    protected static JSONObject login(String name, String passwd) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("action=login&username=" + URLEncoder.encode(name, "UTF-8") + "&passwd=" + passwd)
                    .getBytes(StandardCharsets.UTF_8));
        }
        JSONObject user = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("retinfo").getJSONObject("data").getJSONObject("userinfo");
        Robolectric.buildActivity(WriteLabProfessorinfoActivity.class).create().get().saveUser(user);
        return user;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the screen the app started next, which must be of the given type. */
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The screen the app started for a result, built; the caller delivers the result. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Finishes a screen opened for a result and hands its result back to the caller. */
    protected static void deliver(Activity caller, Intent request, Activity result) {
        assertEquals(true, result.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Pulls a list up past its end with the finger, as the user does to load the next page. */
    protected static void pull(PullToRefreshBase<?> view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        view.getRefreshableView().scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        int h = view.getHeight() - 10;
        int[] ys = { h, h - 20, h - 22, h - 800 };
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, h - 800, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens a picker with a click, chooses its first-menu group and option, and hands the choice back. */
    protected static void pick(Activity caller, int clickId, int group, int option) throws Exception {
        pick(caller, clickId, TabSelectedActivity.class, group, option);
    }

    protected static void pick(Activity caller, int clickId, Class<? extends Activity> type, int group, int option)
            throws Exception {
        caller.findViewById(clickId).performClick();
        Intent request = started(caller, type);
        Activity picker = start(type, request);
        ListView groups = (ListView) picker.findViewById(R.id.tab_firstmenu);
        ListView options = (ListView) picker.findViewById(R.id.tab_secondtmenu);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > group);
        clickItem(groups, group);
        clickItem(options, option);
        deliver(caller, request, picker);
    }

    /** Opens the text editor with a click, types the text and hands it back. */
    protected static void write(Activity caller, int clickId, String value) {
        caller.findViewById(clickId).performClick();
        Intent request = started(caller, WriteLabProfessorinfoActivity.class);
        WriteLabProfessorinfoActivity editor = start(WriteLabProfessorinfoActivity.class, request);
        ((EditText) editor.findViewById(R.id.writecontent_edittext)).setText(value);
        editor.findViewById(R.id.title_textandpicture_ok).performClick();
        deliver(caller, request, editor);
    }

    protected static void clickItem(AdapterView<?> list, int position) {
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
