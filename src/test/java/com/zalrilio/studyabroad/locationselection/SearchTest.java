package com.zalrilio.studyabroad.locationselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageInformationActivity;
import com.zalrilio.studyabroad.locationselection.state.CityInformationActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class SearchTest extends PlaceTestBase {

    /** Where the app keeps its history: relative to the working directory, which is "/" on a device. */
    private static final File DIR = new File("data/data/com.zalrilio.studyabroad");

    private SearchActivity search;

    @Before
    public void historyDir() {
        DIR.mkdirs();
    }

    @After
    public void dropHistory() {
        new File(DIR, "SearchDomain").delete();
        for (File d = DIR; d != null && d.delete(); d = d.getParentFile()) {
        }
    }

    private ViewGroup openSearch() throws Exception {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.search_hotcareer_tag);
        waitFor(() -> hot.getChildCount() > 0);
        return hot;
    }

    private LinearLayout find(String word) throws Exception {
        LinearLayout rows = search.findViewById(R.id.search_refreshListView);
        rows.removeAllViews();
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> rows.getChildCount() > 0);
        return rows;
    }

    private int views(String type, int objId) throws Exception {
        for (JSONObject e : server.store().all("search_index"))
            if (e.getString("type").equals(type) && e.getInt("obj_id") == objId)
                return e.getInt("views");
        return -1;
    }

    private ViewGroup history() {
        return search.findViewById(R.id.search_historylist_tag);
    }

    @Test
    public void searchByKeywordHotTagAndHistoryThenOpenTheResult() throws Exception {
        ViewGroup hot = openSearch();
        assertEquals(8, hot.getChildCount());
        assertEquals("斯坦福大学", text(hot.getChildAt(0), R.id.tag_btn));

        LinearLayout rows = find("纽约");
        assertEquals(2, rows.getChildCount());
        assertEquals("纽约", text(rows.getChildAt(0), R.id.item_search_titleCh));
        assertEquals("New York City", text(rows.getChildAt(0), R.id.item_search_titleEn));
        assertEquals("城市", text(rows.getChildAt(0), R.id.item_search_type));
        assertEquals("纽约州", text(rows.getChildAt(1), R.id.item_search_titleCh));
        assertEquals(View.GONE, search.findViewById(R.id.search_initlayout).getVisibility());

        int before = views("city", 7);
        rows.getChildAt(0).performClick();
        Intent city = nextStarted();
        assertEquals(CityInformationActivity.class.getName(), city.getComponent().getClassName());
        assertEquals("city_id=7", city.getStringExtra("params"));
        waitFor(() -> views("city", 7) == before + 1);

        hot.getChildAt(0).performClick();
        Intent school = nextStarted();
        assertEquals(ColleageInformationActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("1", school.getStringExtra("school_id"));
        waitFor(() -> views("school", 1) == 121);

        openSearch();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_historylist_layout).getVisibility());
        assertEquals(1, history().getChildCount());
        assertEquals("纽约", text(history().getChildAt(0), R.id.tag_btn));
        LinearLayout rows2 = search.findViewById(R.id.search_refreshListView);
        history().getChildAt(0).performClick();
        waitRows(rows2, 2);
        assertEquals("纽约", ((EditText) search.findViewById(R.id.search_edit)).getText().toString());
    }

    @Test
    public void emptyResultShowsItsTextAndHistoryKeepsTenNewestDistinctWords() throws Exception {
        openSearch();
        LinearLayout rows = find("火星");
        assertEquals(1, rows.getChildCount());
        assertEquals("小趣没有找到相关词汇信息!\n亲,再换个词吧!", ((TextView) rows.getChildAt(0)).getText().toString());

        search.findViewById(R.id.search_close_layout).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_initlayout).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());

        String[] words = { "纽约", "大学", "Google", "波士顿", "芝加哥", "金融", "会计", "苹果", "微软", "高盛", "波音", "大学" };
        for (String w : words)
            find(w);
        openSearch();
        ViewGroup h = history();
        assertEquals(10, h.getChildCount());
        assertEquals("大学", text(h.getChildAt(0), R.id.tag_btn));
        assertEquals("波音", text(h.getChildAt(1), R.id.tag_btn));
        assertEquals("Google", text(h.getChildAt(9), R.id.tag_btn));
        for (int i = 0; i < 10; i++)
            assertTrue(!text(h.getChildAt(i), R.id.tag_btn).equals("火星"));
    }
}
