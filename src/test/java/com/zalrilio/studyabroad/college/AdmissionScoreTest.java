package com.zalrilio.studyabroad.college;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.AdmissionDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.AdmissionScoreActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.ApplyPostgraduateActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.SelectAdmissionScoreActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageInformationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationSelectActivity;
import com.zalrilio.studyabroad.tools.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

/** Job 49: admission averages by specialty and test-score range, reached through a server jump. */
public class AdmissionScoreTest extends CollegeTestBase {

    /** The filter is an in-memory singleton; each test starts as a fresh app would. */
    @Before
    public void freshFilter() throws Exception {
        Field f = AdmissionDomain.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static AdmissionScoreActivity fromTheServerJump() throws Exception {
        ApplyPostgraduateActivity home = start(ApplyPostgraduateActivity.class, new Intent(), null, null);
        LinearLayout items = (LinearLayout) home.findViewById(R.id.post_introduceList);
        waitFor(() -> items.getChildCount() > 2);
        assertEquals("录取分数", text(items.getChildAt(2), R.id.introducelist_title_name));
        items.getChildAt(2).performClick();
        AdmissionScoreActivity scores = follow(AdmissionScoreActivity.class);
        assertEquals("where=score&country_id=1", scores.getIntent().getStringExtra("content_score"));
        return scores;
    }

    /** Moves the thumb of a score bar at value `from` to value `to`. */
    private static void slide(RangeSeekBar<?> bar, double min, double max, double from, double to) {
        float pad = 12 * bar.getResources().getDisplayMetrics().density, w = bar.getWidth() - 2 * pad, y = bar.getHeight() / 2f;
        drag(bar, (float) (pad + w * (from - min) / (max - min)), y, (float) (pad + w * (to - min) / (max - min)), y);
    }

    @Test
    public void admissionScoresAreListedForTheChosenSpecialtyAndScoreRange() throws Exception {
        AdmissionScoreActivity scores = fromTheServerJump();
        assertEquals("选择专业", text(scores, R.id.orientation_tab1_text_down));
        click(scores, R.id.orientation_tab1);
        TabSelectedActivity tab = follow(TabSelectedActivity.class);
        pick((ListView) tab.findViewById(R.id.tab_firstmenu), "工程学");
        pick((ListView) tab.findViewById(R.id.tab_secondtmenu), "计算机科学");
        ColleageOrientationSelectActivity form = follow(ColleageOrientationSelectActivity.class);
        assertEquals("录取成绩", text(form, R.id.title_text_name));
        assertEquals("计算机科学", text(form, R.id.colleageorentation_select_professional_down));

        click(form, R.id.colleageorentation_select_school);
        SelectAdmissionScoreActivity range = open(form, SelectAdmissionScoreActivity.class);
        slide((RangeSeekBar<?>) range.findViewById(R.id.selecteranking_toelfranking), 70, 120, 70, 100);
        click(range, R.id.title_textandpicture_ok);
        deliver(form, range);
        assertEquals("TOELF", text(form, R.id.colleageorentation_select_school_up));
        assertEquals("100-120", text(form, R.id.colleageorentation_select_school_down));

        click(form, R.id.colleageorentation_button1);
        assertEquals(true, scores.isFinishing());
        AdmissionScoreActivity list = follow(AdmissionScoreActivity.class);
        assertEquals("100-120", text(list, R.id.orientation_tab2_text_down));
        LinearLayout rows = (LinearLayout) list.findViewById(R.id.orientation_list);
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("麻省理工学院", text(rows.getChildAt(0), R.id.item_orientationresult_nameCh));
        LinearLayout lines = (LinearLayout) rows.getChildAt(0).findViewById(R.id.item_orientationresult_professional_list);
        assertEquals("TOEFL 111", text(lines.getChildAt(1), R.id.colleageprofessionaldetails_score));
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) list.findViewById(R.id.orientation_scrollview);
        CollegeListTest.pullUp(pull);
        settle(() -> rows.getChildCount() == 10 && !pull.isRefreshing());
        CollegeListTest.pullUp(pull);
        settle(() -> rows.getChildCount() == 11 && !pull.isRefreshing());
        CollegeListTest.pullUp(pull);
        settle(() -> "已经是最后一页".equals(toast()));

        rows.getChildAt(0).performClick();
        assertEquals("6", follow(ColleageInformationActivity.class).getIntent().getStringExtra("school_id"));
    }

    @Test
    public void aScoreRangeAndASpecialtyAreBothNeeded() throws Exception {
        AdmissionScoreActivity scores = fromTheServerJump();
        click(scores, R.id.orientation_tab2);
        SelectAdmissionScoreActivity range = follow(SelectAdmissionScoreActivity.class);
        click(range, R.id.title_textandpicture_ok);
        assertEquals("请托福或雅思至少选择一个", toast());
        slide((RangeSeekBar<?>) range.findViewById(R.id.selecteranking_ieltsranking), 5, 9, 5, 6.5);
        click(range, R.id.title_textandpicture_ok);
        ColleageOrientationSelectActivity form = follow(ColleageOrientationSelectActivity.class);
        assertEquals("IELTS", text(form, R.id.colleageorentation_select_school_up));
        assertEquals("6.5-9.0", text(form, R.id.colleageorentation_select_school_down));
        click(form, R.id.colleageorentation_button1);
        assertEquals("请选择专业", toast());
    }
}
