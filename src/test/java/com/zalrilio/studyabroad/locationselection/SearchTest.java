/*
 * Drives the search screen end to end against the test server: keyword search, hot tags, stored
 * history and the empty-result placeholder. openSearch must run before find or tag, because it
 * sets the search and rows fields they read. Each later openSearch starts a fresh activity and
 * replaces both fields. Search history is kept in a file under DIR, which historyDir creates
 * before each test and dropHistory removes after it, so one test's history never reaches the next.
 */
package com.zalrilio.studyabroad.locationselection;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.state.CityInformationActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class SearchTest extends PlaceTestBase {

    /** The app keeps its history here, relative to the working directory ("/" on a device). */
    private static final File DIR = new File("data/data/com.zalrilio.studyabroad");

    private SearchActivity search;
    private ViewGroup rows;

    @Before
    public void historyDir() {
        DIR.mkdirs();
    }

    @After
    public void dropHistory() {
        new File(DIR, "SearchDomain").delete();
        // Walks up from DIR deleting each directory. File.delete only removes empty ones, so the
        // loop stops at the first directory that still holds something, or after the relative
        // top-level data directory, whose parent is null.
        for (File d = DIR; d != null && d.delete(); d = d.getParentFile()) {
        }
    }

    private ViewGroup openSearch() throws Exception {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        rows = search.findViewById(R.id.search_refreshListView);
        ViewGroup hot = search.findViewById(R.id.search_hotcareer_tag);
        waitFor(() -> hot.getChildCount() > 0);
        return hot;
    }

    private void find(String word) throws Exception {
        // Clearing the old rows first means the wait below ends only once rows for this word are
        // shown, not the previous word's rows.
        rows.removeAllViews();
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText(word);
        // The keyboard's send action is what runs the search, as a user pressing that key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> rows.getChildCount() > 0);
    }

    private int views(String type, int objId) throws Exception {
        // Scans the server's search_index records for a matching type and id. The -1 for no record
        // never equals the counts the tests wait for.
        for (JSONObject e : server.store().all("search_index"))
            if (e.getString("type").equals(type) && e.getInt("obj_id") == objId)
                return e.getInt("views");
        return -1;
    }

    private String tag(int i) {
        return text(((ViewGroup) search.findViewById(R.id.search_historylist_tag)).getChildAt(i), R.id.tag_btn);
    }

    @Test
    public void searchByKeywordHotTagAndHistoryThenOpenTheResult() throws Exception {
        ViewGroup hot = openSearch();
        assertEquals(8, hot.getChildCount());
        assertEquals("斯坦福大学", text(hot.getChildAt(0), R.id.tag_btn));

        find("纽约");
        assertEquals(2, rows.getChildCount());
        assertEquals("纽约", text(rows.getChildAt(0), R.id.item_search_titleCh));
        assertEquals("城市", text(rows.getChildAt(0), R.id.item_search_type));
        assertEquals("纽约州", text(rows.getChildAt(1), R.id.item_search_titleCh));
        assertEquals(View.GONE, search.findViewById(R.id.search_initlayout).getVisibility());
        rows.getChildAt(0).performClick();
        Intent city = nextStarted();
        assertEquals(CityInformationActivity.class.getName(), city.getComponent().getClassName());
        assertEquals("city_id=7", city.getStringExtra("params"));
        // Opening a result raises its view count on the server asynchronously, so the test waits
        // for the stored counter instead of asserting it at once.
        waitFor(() -> views("city", 7) == 71);

        hot.getChildAt(0).performClick();
        assertEquals("1", nextStarted().getStringExtra("school_id"));
        waitFor(() -> views("school", 1) == 121);

        // The new activity must read the history back from the file, so the word searched above
        // shows as the first tag.
        openSearch();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_historylist_layout).getVisibility());
        assertEquals("纽约", tag(0));
        ((ViewGroup) search.findViewById(R.id.search_historylist_tag)).getChildAt(0).performClick();
        // Tapping a history tag reruns that word's search into the new rows, giving the same two
        // results as before.
        waitRows(rows, 2);
    }

    @Test
    public void emptyResultShowsItsTextAndHistoryKeepsTenNewestDistinctWords() throws Exception {
        openSearch();
        find("火星");
        assertEquals("小趣没有找到相关词汇信息!\n亲,再换个词吧!", ((TextView) rows.getChildAt(0)).getText().toString());
        // An empty keyword still produces a row: the same placeholder text as an unmatched word.
        find("");
        assertEquals("小趣没有找到相关词汇信息!\n亲,再换个词吧!", text(rows.getChildAt(0), 0));
        search.findViewById(R.id.search_close_layout).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_initlayout).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());

        // Worked trace, newest first: the repeated 大学 moves to the front instead of appearing
        // twice. 波音 back to Google then fill slots 1 to 9, and 纽约 and the earlier 火星 fall past the
        // tenth slot, so tag(9) is Google.
        for (String w : new String[] { "纽约", "大学", "Google", "波士顿", "芝加哥", "金融", "会计", "苹果", "微软", "高盛", "波音", "大学" })
            find(w);
        openSearch();
        assertEquals(10, ((ViewGroup) search.findViewById(R.id.search_historylist_tag)).getChildCount());
        assertEquals("大学", tag(0));
        assertEquals("Google", tag(9));
    }
}
