/*
 * Drives the home screen through Robolectric. startHome builds HomePageActivity and takes the
 * activity running in its current tab. It then waits until that tab's card list has children and
 * stores the list in the cards field, which the tests and cardTitle read. The tests compare the
 * cards with the server store's home menu, add a menu entry and pull to refresh, start offline to
 * check that the progress dialog goes away, and tap the first two tabs, which only toast.
 */
package com.zalrilio.studyabroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrilio.studyabroad.locationselection.LocationSelectionActivity;
import com.zalrilio.studyabroad.locationselection.state.StateListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomePageTest extends AppTestBase {

    /**
     * Set by startHome and null until it runs, so cardTitle needs startHome to have run first.
     */
    private LinearLayout cards;

    private Activity startHome() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The home screen hosts its tabs as embedded activities; the test fails here if the
        // current tab is not location selection.
        Activity tab = home.getLocalActivityManager().getCurrentActivity();
        assertTrue(tab instanceof LocationSelectionActivity);
        cards = (LinearLayout) tab.findViewById(R.id.introduceList);
        waitFor(() -> cards.getChildCount() > 0);
        return tab;
    }

    private String cardTitle(int i) {
        return ((TextView) cards.getChildAt(i).findViewById(R.id.introducelist_title_name)).getText().toString();
    }

    @Test
    public void homeCardsComeFromTheServerAndOpenTheirScreen() throws Exception {
        startHome();
        JSONArray menu = server.store().root().getJSONObject("menus").getJSONArray("home");
        // There is one card per menu entry, in the same order, so card i carries the title of
        // entry i.
        assertEquals(menu.length(), cards.getChildCount());
        for (int i = 0; i < menu.length(); i++) {
            assertEquals(menu.getJSONObject(i).getString("title"), cardTitle(i));
        }

        cards.getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(StateListActivity.class.getName(), next.getComponent().getClassName());
        // These extras hold only if the store's first home entry is a list jump with country_id=1.
        assertEquals("list", next.getStringExtra("jumptype"));
        assertEquals("country_id=1", next.getStringExtra("params"));
    }

    @Test
    public void pullingDownReloadsTheCards() throws Exception {
        Activity tab = startHome();
        int before = cards.getChildCount();
        // The entry is appended to the live store after the first load, so only a reload can show
        // it; its to and param keys are given only to keep the entry's JSON shape.
        server.store().root().getJSONObject("menus").getJSONArray("home")
                .put(new JSONObject().put("title", "新栏目").put("to", "").put("param", ""));

        View pull = tab.findViewById(R.id.refresh_root);
        // Simulates a 600-pixel downward drag in two moves over 150 ms, then releases at the
        // bottom of the drag.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 700, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 700, 0));

        // The new card lands at index before, right after the cards that were already there.
        waitFor(() -> cards.getChildCount() == before + 1);
        assertEquals("新栏目", cardTitle(before));
    }

    @Test
    public void aFailedLoadTakesDownTheProgressBar() throws Exception {
        // Offline is set before the activity is built, so the very first load fails.
        offline(true);
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // The dialog shown for loading must end up dismissed even though the load failed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theFirstTwoLevelsAreNotOpenYet() throws Exception {
        Activity tab = startHome();
        tab.findViewById(R.id.tab1).performClick();
        assertEquals("功能马上推出", ShadowToast.getTextOfLatestToast());
        // Cleared so the second assertion cannot pass on the toast from the first tab.
        ShadowToast.reset();
        tab.findViewById(R.id.tab2).performClick();
        assertEquals("功能马上推出", ShadowToast.getTextOfLatestToast());
        // Neither tab starts another screen.
        assertEquals(null, nextStarted());
    }
}
