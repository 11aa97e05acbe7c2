/*
 * Shared helpers for the postgraduate test classes: waiting for a list's cards, reading a stored
 * menu's titles and comparing them with the cards shown, and running a picker that a screen
 * started for a result. They build on AppTestBase's server store and UI helpers.
 */
package com.zalrilio.studyabroad.postgraduate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.zalrilio.studyabroad.AppTestBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;

import org.json.JSONArray;
import org.robolectric.Robolectric;

/** Steps the postgraduate, degree and time-planning tests share. */
public abstract class PlanSteps extends AppTestBase {

    /** Waits for the cards of a list and returns them. */
    protected static LinearLayout cards(Activity a, int id) throws Exception {
        LinearLayout list = (LinearLayout) a.findViewById(id);
        // Returns only once at least one card is shown, so callers may index into the list right
        // away.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Titles of a stored menu. */
    protected static String[] menuTitles(String name) throws Exception {
        JSONArray m = server.store().root().getJSONObject("menus").getJSONArray(name);
        String[] t = new String[m.length()];
        for (int i = 0; i < t.length; i++) {
            // Titles keep the stored array's order, which assertCardTitles treats as the card
            // order.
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

    /** Opens a picker the screen started for a result, taps an option and hands the result back. */
    protected static void pickForResult(Activity screen, String title) throws Exception {
        // Takes the most recently started intent, so this must be called right after the tap that
        // opened the picker.
        Intent request = nextStarted();
        TabSelectedActivity tab = Robolectric.buildActivity(TabSelectedActivity.class, request).setup().get();
        pick(tab, R.id.tab_secondtmenu, title);
        assertEquals(Activity.RESULT_OK, shadowOf(tab).getResultCode());
        // The result is fed back by hand with the original request, because Robolectric does not
        // pass it between activities.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(tab).getResultIntent());
    }
}
