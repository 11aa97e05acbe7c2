package com.zalrilio.studyabroad.postgraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrilio.studyabroad.AppTestBase;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps the postgraduate, degree and time-planning tests share. */
public abstract class PlanSteps extends AppTestBase {

    /** Logs in as the seed user demo/123456 (mid 1) and saves the user as LoginActivity does. */
    protected static void loginDemo(BaseActivity any) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write("action=login&username=demo&passwd=123456".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            any.saveUser(reply.getJSONObject("retinfo").getJSONObject("data").getJSONObject("userinfo"));
        }
    }

    /** Builds the screen the app started last and checks it is the expected one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent next = nextStarted();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the cards of a list and returns them. */
    protected static LinearLayout cards(Activity a, int id) throws Exception {
        LinearLayout list = (LinearLayout) a.findViewById(id);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Titles of a stored menu. */
    protected static String[] menuTitles(String name) throws Exception {
        JSONArray m = server.store().root().getJSONObject("menus").getJSONArray(name);
        String[] t = new String[m.length()];
        for (int i = 0; i < t.length; i++) {
            t[i] = m.getJSONObject(i).getString("title");
        }
        return t;
    }

    protected static void assertCardTitles(String[] titles, LinearLayout cards) {
        assertEquals(titles.length, cards.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(cards.getChildAt(i), R.id.introducelist_title_name));
        }
    }

    /** Waits for the picker's options and taps the one with this title. */
    protected static void pick(TabSelectedActivity tab, String title) throws Exception {
        ListView options = (ListView) tab.findViewById(R.id.tab_secondtmenu);
        waitFor(() -> options.getAdapter() != null);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (((TabDomain) options.getAdapter().getItem(i)).getTitle().equals(title)) {
                options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
                return;
            }
        }
        throw new AssertionError("no option " + title);
    }

    /** Opens a picker the screen started for a result, taps an option and hands the result back. */
    protected static void pickForResult(Activity screen, String title) throws Exception {
        Intent request = nextStarted();
        TabSelectedActivity tab = Robolectric.buildActivity(TabSelectedActivity.class, request).setup().get();
        pick(tab, title);
        assertEquals(Activity.RESULT_OK, shadowOf(tab).getResultCode());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(tab).getResultIntent());
    }
}
