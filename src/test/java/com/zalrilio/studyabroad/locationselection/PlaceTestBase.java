/*
 * Shared helpers for the location-selection tests. They start screens from an Intent or a jump
 * request, send raw HTTP requests and return the body as text, read an ImageView's drawable
 * resource, and wait on text, row counts, toasts and picker options. Share records are cleared
 * before each test.
 */
package com.zalrilio.studyabroad.locationselection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrilio.studyabroad.AppTestBase;
import com.zalrilio.studyabroad.BaseActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.sharesdk.framework.ShareSDK;

/** Helpers shared by the search, article, state, city and enterprise tests. */
public abstract class PlaceTestBase extends AppTestBase {

    @Before
    public void clearShares() {
        // Clears ShareSDK's share records so shares from an earlier test don't carry into this
        // one.
        ShareSDK.clearShared();
    }

    /** Starts the screen the Intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        // The screen class comes from the Intent's component name. The cast is unchecked, so T
        // must match that class.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen a server jump (listJump2String, as a tapped feed item makes it) leads to. */
    protected static <T extends Activity> T jump(Class<T> type, String param) throws Exception {
        // A throwaway BaseActivity makes the jump request by simple class name, with a null first
        // argument and an empty last one. openNext then starts the screen that was requested.
        Robolectric.buildActivity(BaseActivity.class).setup().get().listJump2String(null, type.getSimpleName(), param, "");
        return openNext(type);
    }

    protected static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // With a form the body is written, which makes HttpURLConnection send a POST. Without one,
        // a plain GET is made.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            // The response body is decoded as UTF-8. An error status makes getInputStream throw
            // instead of returning a body.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The drawable resource an ImageView shows. */
    protected static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    protected static void waitText(Activity a, int id, String text) throws Exception {
        waitFor(() -> text(a, id).equals(text));
    }

    protected static void waitRows(ViewGroup list, int n) throws Exception {
        waitFor(() -> list.getChildCount() == n);
    }

    /** Waits for the toast, then clears the toasts, so that the next wait needs a new one. */
    protected static void waitToast(String text) throws Exception {
        waitForToast(text);
        // Clearing the toasts makes the next waitToast need a newly shown toast rather than
        // matching this one.
        ShadowToast.reset();
    }

    /** Waits for a picker's options, then taps one. */
    protected static void pick(Activity picker, int position, int count) throws Exception {
        ListView options = picker.findViewById(com.zalrilio.studyabroad.R.id.tab_secondtmenu);
        // Waits until the options list has exactly count entries, so a half-loaded list is never
        // clicked.
        waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() == count);
        clickItem(options, position);
    }
}
