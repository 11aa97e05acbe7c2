package com.zalrilio.studyabroad.college;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageInformationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationResultActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.SelecteRankingActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.TabStateSelectedActivity;
import com.zalrilio.studyabroad.tools.RangeSeekBar;

import org.junit.Test;

/** Job 13: a college list filtered by state, city, specialty and ranking range, re-sorted and paged. */
public class CollegeListTest extends CollegeTestBase {

    /** Scrolls to the end of the page and pulls it up with the finger. */
    static void pullUp(PullToRefreshBase<?> p) {
        ScrollView sv = (ScrollView) p.getRefreshableView();
        sv.scrollTo(0, sv.getChildAt(0).getHeight());
        drag(p, p.getWidth() / 2f, p.getHeight() * 0.9f, p.getWidth() / 2f, p.getHeight() * 0.1f);
    }

    private static String name(LinearLayout rows, int i) {
        return text(rows.getChildAt(i), R.id.item_orientationresult_nameCh);
    }

    @Test
    public void theListIsFilteredSortedAndPaged() throws Exception {
        Intent i = new Intent().putExtra("where", "state").putExtra("apply_specialty_id", "1").putExtra("profession_name", "计算机科学");
        ColleageOrientationResultActivity list = start(ColleageOrientationResultActivity.class, i, null, null);
        LinearLayout rows = (LinearLayout) list.findViewById(R.id.orientationresult_list);
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("麻省理工学院", name(rows, 0));
        assertEquals("1", text(rows.getChildAt(0), R.id.item_orientationresult_professional_rankingNum));
        assertEquals("GPA 3.81", text(((LinearLayout) rows.getChildAt(2).findViewById(R.id.item_orientationresult_professional_list))
                .getChildAt(0), R.id.colleageprofessionaldetails_score));

        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) list.findViewById(R.id.orientationresult_scrollView);
        pullUp(pull);
        settle(() -> rows.getChildCount() == 10);
        pullUp(pull);
        settle(() -> rows.getChildCount() == 11 && !pull.isRefreshing());
        pullUp(pull);
        settle(() -> "已经是最后一页".equals(toast()));

        click(list, R.id.title_picture_hide);
        assertEquals(View.VISIBLE, list.findViewById(R.id.orientationresult_filter).getVisibility());
        LinearLayout orders = (LinearLayout) list.findViewById(R.id.orientationresult_filter_list);
        assertEquals("专业排名", text(orders.getChildAt(1), R.id.item_orientationresult_filtertv));
        orders.getChildAt(1).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.orientationresult_filter).getVisibility());
        waitFor(() -> rows.getChildCount() == 5 && "卡内基梅隆大学".equals(name(rows, 1)));

        click(list, R.id.orientationresult_tab1);
        TabStateSelectedActivity state = open(list, TabStateSelectedActivity.class);
        pick((ListView) state.findViewById(R.id.tab_secondtmenu), "加利福尼亚州");
        deliver(list, state);
        assertEquals("加利福尼亚州", text(list, R.id.orientationresult_tab1_text_down));
        click(list, R.id.orientationresult_tab3);
        SelecteRankingActivity ranking = open(list, SelecteRankingActivity.class);
        RangeSeekBar<?> bar = (RangeSeekBar<?>) ranking.findViewById(R.id.selecteranking_professionranking);
        float pad = 12 * bar.getResources().getDisplayMetrics().density, w = bar.getWidth() - 2 * pad, y = bar.getHeight() / 2f;
        drag(bar, pad + w, y, pad + w * 3 / 15, y);
        click(ranking, R.id.title_textandpicture_ok);
        deliver(list, ranking);
        assertEquals("专排1-4", text(list, R.id.orientationresult_tab3_text_down));
        click(list, R.id.orientationresult_button);
        waitFor(() -> rows.getChildCount() == 2 && "加州大学伯克利分校".equals(name(rows, 1)));
        assertEquals("斯坦福大学", name(rows, 0));

        rows.getChildAt(0).performClick();
        assertEquals("1", follow(ColleageInformationActivity.class).getIntent().getStringExtra("school_id"));
    }

    @Test
    public void aCityListTakesAnotherCityAndSaysWhenNothingIsFound() throws Exception {
        Intent i = new Intent().putExtra("city_id", 10).putExtra("where", "city");
        ColleageOrientationResultActivity list = start(ColleageOrientationResultActivity.class, i, null, null);
        LinearLayout rows = (LinearLayout) list.findViewById(R.id.orientationresult_list);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("所在城市", text(list, R.id.orientationresult_tab1_text_up));
        assertEquals("麻省理工学院", name(rows, 0));
        assertEquals("美国,马萨诸塞州,剑桥", text(rows.getChildAt(1), R.id.item_orientationresult_address));

        click(list, R.id.orientationresult_tab1);
        TabSelectedActivity city = open(list, TabSelectedActivity.class);
        pick((ListView) city.findViewById(R.id.tab_firstmenu), "马萨诸塞州");
        pick((ListView) city.findViewById(R.id.tab_secondtmenu), "波士顿");
        deliver(list, city);
        click(list, R.id.orientationresult_button);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("小趣没有找到相关的院校信息", ((android.widget.TextView) rows.getChildAt(0)).getText().toString());
    }
}
