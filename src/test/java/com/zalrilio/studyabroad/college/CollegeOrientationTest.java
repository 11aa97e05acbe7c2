package com.zalrilio.studyabroad.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.ScoreDomain;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.AddOtherSoftpowerActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationResultActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationSelectActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.CollegeOrientationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.MoreFilteringcriteriActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.SelecteSoftpowerActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.SelecteStudyingschoolActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Jobs 10-12: the college-evaluation profile, its test scores and soft background. */
public class CollegeOrientationTest extends CollegeTestBase {

    private static ColleageOrientationSelectActivity form(String name, String pw) throws Exception {
        Intent i = new Intent().putExtra("type", "CollegeOrientationActivity");
        return start(ColleageOrientationSelectActivity.class, i, name, pw);
    }

    private static void choose(ColleageOrientationSelectActivity form, String group, String title) throws Exception {
        TabSelectedActivity tab = open(form, TabSelectedActivity.class);
        pick((ListView) tab.findViewById(R.id.tab_firstmenu), group);
        pick((ListView) tab.findViewById(R.id.tab_secondtmenu), title);
        deliver(form, tab);
    }

    /** Opens a score row, fills the fields with the values, confirms and hands the score back. */
    private static MoreFilteringcriteriActivity score(ColleageOrientationSelectActivity form, int row, int[] ids, String... values) {
        click(form, row);
        MoreFilteringcriteriActivity s = open(form, MoreFilteringcriteriActivity.class);
        for (int i = 0; i < ids.length; i++) {
            type(s, ids[i], values[i]);
        }
        click(s, R.id.title_textandpicture_ok);
        deliver(form, s);
        return s;
    }

    @Test
    public void theEvaluationProfileGivesTieredColleges() throws Exception {
        CollegeOrientationActivity home = start(CollegeOrientationActivity.class, new Intent(), "demo", "123456");
        LinearLayout cards = (LinearLayout) home.findViewById(R.id.orientation_list);
        waitFor(() -> cards.getChildCount() > 0);
        assertEquals("计算机科学与技术", text(home, R.id.orientation_tab1_text_down));
        click(home, R.id.orientation_button);
        ColleageOrientationSelectActivity form = follow(ColleageOrientationSelectActivity.class);
        assertEquals("复旦大学", text(form, R.id.colleageorentation_select_school_down));

        click(form, R.id.colleageorentation_select_school);
        SelecteStudyingschoolActivity school = open(form, SelecteStudyingschoolActivity.class);
        pick((ListView) school.findViewById(R.id.selectestudyingschool_firstmenu), "其他");
        click(school, R.id.selectestudyingschool_other_layout_add);
        AddOtherSoftpowerActivity add = open(school, AddOtherSoftpowerActivity.class);
        type(add, R.id.writecontent_edittext, " 东海大学 ");
        click(add, R.id.title_textandpicture_ok);
        deliver(school, add);
        deliver(form, school);
        assertEquals("东海大学", text(form, R.id.colleageorentation_select_school_down));

        click(form, R.id.colleageorentation_select_plan_degree);
        choose(form, "申请学位", "硕士");
        click(form, R.id.colleageorentation_select_plan_profession);
        choose(form, "工程学", "计算机科学");
        score(form, R.id.colleageorentation_select_GPA, new int[] { R.id.collegeorientation_writescore_GPA_edit }, "85");
        score(form, R.id.colleageorentation_select_TOELF, new int[] { R.id.collegeorientation_writescore_TI_reading,
                R.id.collegeorientation_writescore_TI_listening, R.id.collegeorientation_writescore_TI_speaking,
                R.id.collegeorientation_writescore_TI_writing }, "25", "28", "22", "26");
        click(form, R.id.colleageorentation_button);
        waitFor(() -> form.isFinishing());

        JSONObject demo = server.store().user(1);
        assertEquals("东海大学", demo.getString("add_school"));
        assertEquals(0, demo.getInt("graduate_institutions"));
        assertEquals(1, demo.getInt("applying_specialty"));
        assertEquals("3.50", demo.getString("gpa_average"));
        assertEquals("101", demo.getString("toefl_total"));

        CollegeOrientationActivity result = follow(CollegeOrientationActivity.class);
        assertEquals("重新评估", text(result, R.id.orientation_button));
        LinearLayout tiers = (LinearLayout) result.findViewById(R.id.item_schoolorientation_list_hasresult_list);
        assertEquals(3, tiers.getChildCount());
        assertEquals("冲刺院校", text(tiers.getChildAt(0), R.id.item_collegeorientation_result_type));
        assertEquals("专业排名 1-6", text(tiers.getChildAt(0), R.id.item_collegeorientation_result_title));
        tiers.getChildAt(0).performClick();
        ColleageOrientationResultActivity list = follow(ColleageOrientationResultActivity.class);
        assertEquals("计算机科学", list.getIntent().getStringExtra("plan_profession"));
        LinearLayout rows = (LinearLayout) list.findViewById(R.id.orientationresult_list);
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("麻省理工学院", text(rows.getChildAt(0), R.id.item_orientationresult_nameCh));
        assertEquals(View.GONE, list.findViewById(R.id.orientationresult_layout).getVisibility());
    }

    @Test
    public void theFormNamesTheFirstMissingItemInItsOrder() throws Exception {
        ColleageOrientationSelectActivity form = form(null, null);
        String[] toasts = { "请选择在读专业", "请选择在读学校", "请选择申请学位", "请选择申请专业", "请填写GPA成绩", "托福成绩与雅思成绩必须填一个", "请先登录" };
        int[] requests = { 5, 6, 7, 8, 9, 10 };
        for (int i = 0; i < toasts.length; i++) {
            click(form, R.id.colleageorentation_button);
            final String expected = toasts[i];
            waitFor(() -> expected.equals(toast()));
            if (i < requests.length) {
                TabDomain d = new TabDomain();
                d.setId(i + 1);
                d.setTitle("选项" + i);
                ScoreDomain s = new ScoreDomain();
                s.setScore_gpa_average("3.50");
                s.setScore_tl_totle("101");
                Intent back = new Intent().putExtra("content", d).putExtra("score", s);
                org.robolectric.Shadows.shadowOf(form).callOnActivityResult(requests[i], -1, back);
            }
        }
    }

    @Test
    public void testScoresAreEnteredAndTheGpaComesBackWhenReopened() throws Exception {
        ColleageOrientationSelectActivity form = form("Lily", "abcdef");
        MoreFilteringcriteriActivity s = score(form, R.id.colleageorentation_select_GPA,
                new int[] { R.id.collegeorientation_writescore_GPA_edit }, "85");
        assertEquals("3.50", text(s, R.id.collegeorientation_writescore_GPA_average));
        assertEquals("3.50", text(form, R.id.colleageorentation_select_GPA_down));
        s = score(form, R.id.colleageorentation_select_TOELF, new int[] { R.id.collegeorientation_writescore_TI_reading,
                R.id.collegeorientation_writescore_TI_listening, R.id.collegeorientation_writescore_TI_speaking,
                R.id.collegeorientation_writescore_TI_writing }, "25", "28", "22", "26");
        assertEquals("101", text(s, R.id.collegeorientation_writescore_TI_total));
        assertEquals("101", text(form, R.id.colleageorentation_select_TOELF_down));
        score(form, R.id.colleageorentation_select_IELTS, new int[] { R.id.collegeorientation_writescore_ielts_reading,
                R.id.collegeorientation_writescore_ielts_listening, R.id.collegeorientation_writescore_ielts_speaking,
                R.id.collegeorientation_writescore_ielts_writing, R.id.collegeorientation_writescore_ielts_total }, "7", "7.5", "6.5", "6", "7");
        assertEquals("7", text(form, R.id.colleageorentation_select_IELTS_down));
        s = score(form, R.id.colleageorentation_select_GRE, new int[] { R.id.collegeorientation_writescore_GRE_mathscroe,
                R.id.collegeorientation_writescore_GRE_chinesescore, R.id.collegeorientation_writescore_GRE_writescore }, "160", "155", "4");
        assertEquals("315", text(s, R.id.collegeorientation_writescore_GRE_total));
        assertEquals("4", text(s, R.id.collegeorientation_writescore_GRE_write));
        assertEquals("315", text(form, R.id.colleageorentation_select_GRE_down));
        score(form, R.id.colleageorentation_select_GMAT, new int[] { R.id.collegeorientation_writescore_GMAT_totalscroe }, "700");
        assertEquals("700", text(form, R.id.colleageorentation_select_GMAT_down));

        click(form, R.id.colleageorentation_select_GPA);
        s = open(form, MoreFilteringcriteriActivity.class);
        assertEquals("85", text(s, R.id.collegeorientation_writescore_GPA_edit));
        assertEquals("3.50", text(s, R.id.collegeorientation_writescore_GPA_average));
    }

    private static MoreFilteringcriteriActivity scoreScreen(int type) throws Exception {
        return start(MoreFilteringcriteriActivity.class, new Intent().putExtra("scoreType", type), null, null);
    }

    private static void typed(MoreFilteringcriteriActivity s, int id, String value, String toast, String left) {
        type(s, id, value);
        assertEquals(toast, toast());
        assertEquals(left, text(s, id));
    }

    @Test
    public void scoresOutOfRangeAreRefusedAndIncompleteScoresAreNotTaken() throws Exception {
        MoreFilteringcriteriActivity s = scoreScreen(1);
        click(s, R.id.title_textandpicture_ok);
        assertEquals("请填写GPA成绩", toast());
        typed(s, R.id.collegeorientation_writescore_GPA_edit, "120", "请确保输入成绩在0~100之间", "");
        typed(s, R.id.collegeorientation_writescore_GPA_edit, "85.55", "请确保输入成绩在0~100之间,且保留一位小数", "85.5");

        s = scoreScreen(2);
        typed(s, R.id.collegeorientation_writescore_TI_reading, "31", "请确保输入成绩在0~30之间", "");
        type(s, R.id.collegeorientation_writescore_TI_reading, "25");
        click(s, R.id.title_textandpicture_ok);
        assertEquals("请填写完整托福成绩", toast());

        s = scoreScreen(3);
        typed(s, R.id.collegeorientation_writescore_ielts_total, "9.5", "请确保输入成绩在0~9.0之间", "");
        type(s, R.id.collegeorientation_writescore_ielts_reading, "7");
        click(s, R.id.title_textandpicture_ok);
        assertEquals("请填写完整雅思成绩", toast());

        s = scoreScreen(4);
        typed(s, R.id.collegeorientation_writescore_GRE_mathscroe, "171", "请确保输入成绩在0~170之间", "");
        typed(s, R.id.collegeorientation_writescore_GRE_writescore, "6.5", "请确保输入成绩在0~6.0之间", "");

        s = scoreScreen(5);
        typed(s, R.id.collegeorientation_writescore_GMAT_totalscroe, "801", "请确保输入成绩在0~800之间", "");
    }

    private static int color(LinearLayout items, int i) {
        return ((TextView) items.getChildAt(i).findViewById(R.id.item_tabselected_secondmenu_chinese)).getCurrentTextColor();
    }

    @Test
    public void chosenSoftBackgroundItemsAreKept() throws Exception {
        ColleageOrientationSelectActivity form = form("Lily", "abcdef");
        click(form, R.id.colleageorentation_select_work);
        SelecteSoftpowerActivity soft = open(form, SelecteSoftpowerActivity.class);
        LinearLayout items = (LinearLayout) soft.findViewById(R.id.collegeorientation_selectsoft_second);
        waitFor(() -> items.getChildCount() == 4);
        items.getChildAt(0).performClick();
        items.getChildAt(2).performClick();
        assertEquals(Color.parseColor("#f29196"), color(items, 2));
        click(soft, R.id.title_textandpicture_ok);
        deliver(form, soft);
        assertEquals("实习经历,学生会干部", text(form, R.id.colleageorentation_select_work_down));

        click(form, R.id.colleageorentation_select_work);
        soft = open(form, SelecteSoftpowerActivity.class);
        LinearLayout again = (LinearLayout) soft.findViewById(R.id.collegeorientation_selectsoft_second);
        assertEquals(4, again.getChildCount());
        assertEquals(Color.parseColor("#f29196"), color(again, 0));
        assertTrue(Color.parseColor("#f29196") != color(again, 1));
        assertEquals(Color.parseColor("#f29196"), color(again, 2));
    }

    @Test
    public void theStoredSoftBackgroundComesBackSelected() throws Exception {
        server.store().user(2).put("soft_background", new JSONArray().put(22));
        SelecteSoftpowerActivity soft = start(SelecteSoftpowerActivity.class, new Intent().putExtra("id", 2), "小明", "654321");
        LinearLayout items = (LinearLayout) soft.findViewById(R.id.collegeorientation_selectsoft_second);
        waitFor(() -> items.getChildCount() == 4);
        assertEquals("竞赛获奖", text(items.getChildAt(1), R.id.item_tabselected_secondmenu_chinese));
        assertEquals(Color.parseColor("#f29196"), color(items, 1));
        assertTrue(Color.parseColor("#f29196") != color(items, 0));
    }
}
