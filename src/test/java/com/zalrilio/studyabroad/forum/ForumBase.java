/*
 * Shared steps for the forum tests: building a screen from string extras, clicking a view and
 * checking which screen it starts, firing the refresh listener a pull-to-refresh view holds,
 * reading and seeding the server's "topics" records, and driving the two-list option picker. The
 * helpers build on each other: pick uses click to capture the picker request, starts the picker
 * with that same request, then replays the picker's result on the calling screen so the screen
 * reacts as if the picker had finished.
 */
package com.zalrilio.studyabroad.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.AppTestBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.List;

/** Steps shared by the forum tests. */
abstract class ForumBase extends AppTestBase {

    /** What releasing a pull does: hands the view to the listener the screen registered. */
    @SuppressWarnings("unchecked")
    static void pull(Activity a, int id, boolean down) throws Exception {
        PullToRefreshBase view = (PullToRefreshBase) a.findViewById(id);
        // The listener sits in a private field, so it is read by reflection and called directly
        // rather than by simulating a drag gesture.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 l2 = (PullToRefreshBase.OnRefreshListener2) f.get(view);
        // When the two-way listener is set, down chooses pull-down (reload) and otherwise pull-up
        // (next page) is fired.
        if (l2 != null && down) {
            l2.onPullDownToRefresh(view);
        } else if (l2 != null) {
            l2.onPullUpToRefresh(view);
        } else {
            // With no two-way listener, the single-direction listener is used and down has no
            // effect.
            f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
            f.setAccessible(true);
            ((PullToRefreshBase.OnRefreshListener) f.get(view)).onRefresh(view);
        }
    }

    static <T extends Activity> T build(Class<T> type, String... extras) {
        Intent intent = new Intent();
        // Extras are read as key, value pairs: ("faqcid", "9", "school_id", "1") puts faqcid=9 and
        // school_id=1. An odd count fails on the last key with an index error.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(type, intent);
    }

    static Intent click(Activity a, int view, Class<?> target) {
        return click(a.findViewById(view), target);
    }

    static Intent click(View view, Class<?> target) {
        view.performClick();
        // The click must have started an activity; its component is compared with target, and the
        // Intent is returned so the caller can start it.
        Intent next = nextStarted();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    static List<JSONObject> topics() {
        return server.store().all("topics");
    }

    static void addTopic(int faqcid, int mid, String title) throws Exception {
        // Seeded topics always get specialty 1, zero hits and an empty replies array, so reply
        // tests can append to it later.
        server.store().add("topics", new JSONObject().put("faqcid", faqcid).put("specialty_id", 1).put("mid", mid)
                .put("title", title).put("content", "内容").put("hits", 0).put("replies", new JSONArray()));
    }

    /** Opens TabSelectedActivity through view, picks the option titled title and hands the result back. */
    static void pick(Activity screen, int view, String action, String title) throws Exception {
        Intent request = click(screen, view, TabSelectedActivity.class);
        assertEquals(action, request.getStringExtra("action"));
        // The picker is started with the exact request Intent, so the result replayed below
        // matches the request the screen made.
        Activity picker = start(TabSelectedActivity.class, request);
        ListView first = (ListView) picker.findViewById(R.id.tab_firstmenu);
        ListView second = (ListView) picker.findViewById(R.id.tab_secondtmenu);
        // The second list gets an adapter only once the options have loaded.
        waitFor(() -> second.getAdapter() != null);
        // Each group in the first list is clicked in turn so that the second list shows that
        // group's options. The first option whose title matches wins.
        for (int g = 0; g < first.getAdapter().getCount(); g++) {
            first.performItemClick(first.getAdapter().getView(g, null, first), g, g);
            ListAdapter options = second.getAdapter();
            for (int i = 0; i < options.getCount(); i++) {
                if (((TabDomain) options.getItem(i)).getTitle().equals(title)) {
                    second.performItemClick(options.getView(i, null, second), i, i);
                    // Delivers the picker's result Intent to the calling screen with RESULT_OK.
                    shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
                    return;
                }
            }
        }
        // No group offered an option with that title.
        throw new AssertionError("no option " + title);
    }
}
