/*
 * Tests the college-evaluation form and its pickers by driving the real activities and handing
 * each picker's result back by hand. The helpers chain together: choose opens a two-level tab
 * picker, and score opens the score screen and fills its visible fields in focus order. Both
 * return through open and deliver from CollegeTestBase, so the form receives the request code it
 * used. Results are checked against the form's labels, the toasts and the server store's user
 * records 1, 2 and 3, which are the profiles behind the three logins used here.
 */
package com.zalrilio.studyabroad.college;

import static com.zalrilio.studyabroad.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrilio.studyabroad.domain.ScoreDomain;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 10-12: the college-evaluation profile, its test scores and soft background. */
public class CollegeOrientationTest extends CollegeTestBase {

    /**
     * The text colour these tests expect on a selected picker item; an unselected item shows any
     * other colour.
     */
    private static final int PINK = Color.parseColor("#f29196");

    private static ColleageOrientationSelectActivity form(String name, String pw) throws Exception {
        return start(ColleageOrientationSelectActivity.class, new Intent().putExtra("type", "CollegeOrientationActivity"), name, pw);
    }

    private static void choose(ColleageOrientationSelectActivity form, int row, String group, String title) throws Exception {
        // row is a view id on the form; tapping it starts the picker for a result, which open then
        // picks up together with its request code.
        click(form, row);
        TabSelectedActivity tab = open(form, TabSelectedActivity.class);
        // group is matched in the first menu and title in the second, and deliver then hands the
        // pick back to the form.
        pick(tab, tab_firstmenu, group);
        pick(tab, tab_secondtmenu, title);
        deliver(form, tab);
    }

    /** The i-th score field shown on a score screen. */
    private static EditText field(MoreFilteringcriteriActivity s, int i) {
        List<EditText> shown = new ArrayList<>();
        // A ViewGroup only collects focusables from visible children, so fields the screen hides
        // for other score types are skipped and index 0 is the first field actually shown.
        for (View v : s.getWindow().getDecorView().getFocusables(View.FOCUS_FORWARD)) {
            if (v instanceof EditText) {
                shown.add((EditText) v);
            }
        }
        // Throws IndexOutOfBoundsException when the screen shows fewer than i+1 fields.
        return shown.get(i);
    }

    /** Opens a score row, fills the shown fields in their order, confirms and hands the score back. */
    private static MoreFilteringcriteriActivity score(ColleageOrientationSelectActivity form, int row, String... values) {
        click(form, row);
        MoreFilteringcriteriActivity s = open(form, MoreFilteringcriteriActivity.class);
        // Values fill the fields in order, so a TOEFL row takes four values and an IELTS row five;
        // a shorter list leaves the remaining fields empty.
        for (int i = 0; i < values.length; i++) {
            field(s, i).setText(values[i]);
        }
        // The confirm button sets the screen's result, which deliver passes on; the screen itself
        // is returned so callers can read the totals it shows.
        click(s, title_textandpicture_ok);
        deliver(form, s);
        return s;
    }

    @Test
    public void theEvaluationProfileGivesTieredColleges() throws Exception {
        // Logs in as demo, the profile stored as user 1 that the final assertions read.
        CollegeOrientationActivity home = start(CollegeOrientationActivity.class, new Intent(), "demo", "123456");
        LinearLayout cards = home.findViewById(orientation_list);
        waitFor(() -> cards.getChildCount() > 0);
        click(home, orientation_button);
        ColleageOrientationSelectActivity form = openNext(ColleageOrientationSelectActivity.class);
        // The current major is prefilled from the demo profile, so no picker is needed for it.
        assertEquals("计算机科学与技术", text(form, colleageorentation_select_professional_down));

        click(form, colleageorentation_select_school);
        SelecteStudyingschoolActivity school = open(form, SelecteStudyingschoolActivity.class);
        // The other-school group offers an add row that opens a free-text screen. Its result goes
        // to the school picker first, and the picker's result then goes to the form, in that
        // order.
        pick(school, selectestudyingschool_firstmenu, "其他");
        click(school, selectestudyingschool_other_layout_add);
        AddOtherSoftpowerActivity add = open(school, AddOtherSoftpowerActivity.class);
        // The surrounding spaces are deliberate: the add_school value asserted below has none.
        type(add, writecontent_edittext, " 东海大学 ");
        click(add, title_textandpicture_ok);
        deliver(school, add);
        deliver(form, school);
        choose(form, colleageorentation_select_plan_degree, "申请学位", "硕士");
        choose(form, colleageorentation_select_plan_profession, "工程学", "计算机科学");
        score(form, colleageorentation_select_GPA, "85");
        // 25+28+22+26 gives the 101 stored as toefl_total, and the 85 typed for GPA is stored as
        // 3.50.
        score(form, colleageorentation_select_TOELF, "25", "28", "22", "26");
        click(form, colleageorentation_button);
        // Submitting saves the profile, and the form finishes before the result screen opens.
        waitFor(() -> form.isFinishing());

        JSONObject demo = server.store().user(1);
        assertEquals("东海大学", demo.getString("add_school"));
        assertEquals(1, demo.getInt("applying_specialty"));
        assertEquals("3.50", demo.getString("gpa_average"));
        assertEquals("101", demo.getString("toefl_total"));

        CollegeOrientationActivity result = openNext(CollegeOrientationActivity.class);
        assertEquals("重新评估", text(result, orientation_button));
        click(result, item_schoolorientation_list_call);
        // The call row starts an intent whose data ends with the group key from the server's
        // config.
        assertTrue(nextStarted().getDataString().endsWith(server.store().conf().getString("qq_group_key_android")));
        LinearLayout tiers = result.findViewById(item_schoolorientation_list_hasresult_list);
        // The result comes in three tiers; the first shows its ranking band and opens a list of
        // five colleges.
        assertEquals(3, tiers.getChildCount());
        assertEquals("冲刺院校", text(tiers.getChildAt(0), item_collegeorientation_result_type));
        assertEquals("专业排名 1-6", text(tiers.getChildAt(0), item_collegeorientation_result_title));
        tiers.getChildAt(0).performClick();
        ColleageOrientationResultActivity list = openNext(ColleageOrientationResultActivity.class);
        LinearLayout rows = list.findViewById(orientationresult_list);
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("麻省理工学院", text(rows.getChildAt(0), item_orientationresult_nameCh));
    }

    @Test
    public void theFormNamesTheFirstMissingItemInItsOrder() throws Exception {
        // There is no login and the form is empty, so each click stops at the first item still
        // missing.
        ColleageOrientationSelectActivity form = form(null, null);
        // The order in which the form checks its items; the last toast is reached only when every
        // item is filled but nobody is logged in.
        String[] toasts = { "请选择在读专业", "请选择在读学校", "请选择申请学位", "请选择申请专业", "请填写GPA成绩", "托福成绩与雅思成绩必须填一个", "请先登录" };
        for (int i = 0; i < toasts.length; i++) {
            click(form, colleageorentation_button);
            String expected = toasts[i];
            waitFor(() -> expected.equals(toast()));
            TabDomain d = new TabDomain();
            d.setId(i + 1);
            d.setTitle("选项" + i);
            ScoreDomain s = new ScoreDomain();
            s.setScore_gpa_average("3.50");
            s.setScore_tl_totle("101");
            // Each pass fills the item just named, relying on request code 5+i belonging to item
            // i; -1 is Activity.RESULT_OK, and the same domain and score objects serve every item.
            shadowOf(form).callOnActivityResult(5 + i, -1, new Intent().putExtra("content", d).putExtra("score", s));
        }
        // After the last check, no progress dialog may be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aProfileWithoutASchoolTitleStillAsksForTheSchool() throws Exception {
        // User 3 loses its school id and added school, and the expected toast is the second in the
        // order, so the rest of that profile must supply the current major.
        server.store().user(3).put("graduate_institutions", 0).put("add_school", "");
        click(form("Lily", "abcdef"), colleageorentation_button);
        assertEquals("请选择在读学校", toast());
    }

    @Test
    public void testScoresAreEnteredAndTheGpaComesBackWhenReopened() throws Exception {
        ColleageOrientationSelectActivity form = form("Lily", "abcdef");
        score(form, colleageorentation_select_GPA, "85");
        MoreFilteringcriteriActivity s = score(form, colleageorentation_select_TOELF, "25", "28", "22", "26");
        // The screen adds up the four TOEFL parts: 25+28+22+26=101.
        assertEquals("101", text(s, collegeorientation_writescore_TI_total));
        score(form, colleageorentation_select_IELTS, "7", "7.5", "6.5", "6", "7");
        s = score(form, colleageorentation_select_GRE, "155", "160", "4");
        // The GRE total is 155+160=315, and the third value is shown separately as the writing
        // score.
        assertEquals("315", text(s, collegeorientation_writescore_GRE_total));
        assertEquals("4", text(s, collegeorientation_writescore_GRE_write));
        score(form, colleageorentation_select_GMAT, "700");
        // The form shows 85 as 3.50, yet the screen reopened below still holds the 85 that was
        // typed.
        assertEquals("3.50", text(form, colleageorentation_select_GPA_down));
        assertEquals("7", text(form, colleageorentation_select_IELTS_down));
        assertEquals("700", text(form, colleageorentation_select_GMAT_down));

        // Reopening the GPA row starts a new score screen, which must be refilled from the form's
        // earlier result.
        click(form, colleageorentation_select_GPA);
        s = open(form, MoreFilteringcriteriActivity.class);
        assertEquals("85", text(s, collegeorientation_writescore_GPA_edit));
    }

    /** Types into the i-th field of a score screen and checks the toast and what is left in the field. */
    private static void typed(MoreFilteringcriteriActivity s, int i, String value, String toast, String left) {
        // Setting the text runs the screen's input check at once, so the toast and the trimmed or
        // cleared field can be read straight away.
        field(s, i).setText(value);
        assertEquals(toast, toast());
        assertEquals(left, field(s, i).getText().toString());
    }

    private static MoreFilteringcriteriActivity scoreScreen(int type) throws Exception {
        // Starts without login; scoreType picks GPA (1), TOEFL (2), IELTS (3), GRE (4) or GMAT
        // (5), as the toasts below show.
        return start(MoreFilteringcriteriActivity.class, new Intent().putExtra("scoreType", type), null, null);
    }

    @Test
    public void scoresOutOfRangeAreRefusedAndIncompleteScoresAreNotTaken() throws Exception {
        MoreFilteringcriteriActivity s = scoreScreen(1);
        click(s, title_textandpicture_ok);
        assertEquals("请填写GPA成绩", toast());
        // 120 is above 100, so it is refused and the field cleared; 85.55 has two decimals, so it
        // is cut back to 85.5.
        typed(s, 0, "120", "请确保输入成绩在0~100之间", "");
        typed(s, 0, "85.55", "请确保输入成绩在0~100之间,且保留一位小数", "85.5");
        // A lone decimal point followed by clearing the field must leave the GPA unset.
        field(s, 0).setText(".");
        field(s, 0).setText("");
        click(s, title_textandpicture_ok);
        assertEquals("请填写GPA成绩", toast());
        s = scoreScreen(2);
        typed(s, 0, "31", "请确保输入成绩在0~30之间", "");
        // Only one TOEFL part out of four is filled, which is not a full score.
        field(s, 0).setText("25");
        click(s, title_textandpicture_ok);
        assertEquals("请填写完整托福成绩", toast());
        s = scoreScreen(3);
        // Index 4 is the fifth IELTS field, and 9.5 is above its 9.0 cap.
        typed(s, 4, "9.5", "请确保输入成绩在0~9.0之间", "");
        field(s, 0).setText("7");
        click(s, title_textandpicture_ok);
        assertEquals("请填写完整雅思成绩", toast());
        s = scoreScreen(4);
        // GRE fields 1 and 2 hold parts capped at 170 and 6.0.
        typed(s, 1, "171", "请确保输入成绩在0~170之间", "");
        typed(s, 2, "6.5", "请确保输入成绩在0~6.0之间", "");
        typed(scoreScreen(5), 0, "801", "请确保输入成绩在0~800之间", "");
    }

    private static int color(LinearLayout items, int i) {
        // Reads the colour of the item's Chinese title, which is what marks a selection.
        return ((TextView) items.getChildAt(i).findViewById(item_tabselected_secondmenu_chinese)).getCurrentTextColor();
    }

    @Test
    public void softBackgroundItemsStartFromTheProfileAndAClearedGroupIsDropped() throws Exception {
        // User 2's profile has soft-background item 11 selected, plus a GPA and a TOEFL total so
        // the form can be submitted without opening any score screen.
        server.store().user(2).put("soft_background", new JSONArray().put(11)).put("gpa_average", "3.50").put("toefl_total", "100");
        ColleageOrientationSelectActivity form = form("小明", "654321");
        click(form, colleageorentation_select_work);
        SelecteSoftpowerActivity soft = open(form, SelecteSoftpowerActivity.class);
        LinearLayout items = soft.findViewById(collegeorientation_selectsoft_second);
        // From the form the picker shows four items, the first being item 11 from the profile, so
        // it starts pink.
        waitFor(() -> items.getChildCount() == 4);
        assertEquals(PINK, color(items, 0));
        // Selecting the third item adds it, and the form then lists both titles joined by a comma.
        items.getChildAt(2).performClick();
        click(soft, title_textandpicture_ok);
        deliver(form, soft);
        assertEquals("实习经历,学生会干部", text(form, colleageorentation_select_work_down));

        click(form, colleageorentation_select_work);
        SelecteSoftpowerActivity reopened = open(form, SelecteSoftpowerActivity.class);
        LinearLayout again = reopened.findViewById(collegeorientation_selectsoft_second);
        assertEquals(4, again.getChildCount());
        assertEquals(PINK, color(again, 0));
        // The reopened picker rebuilds its selection from the form's last result: items 0 and 2
        // are selected and item 1 is not.
        assertNotEquals(PINK, color(again, 1));
        assertEquals(PINK, color(again, 2));
        // Tapping both selected items clears the group, and after submitting, the stored list is
        // empty.
        again.getChildAt(0).performClick();
        again.getChildAt(2).performClick();
        click(reopened, title_textandpicture_ok);
        deliver(form, reopened);
        click(form, colleageorentation_button);
        waitFor(form::isFinishing);
        assertEquals("[]", server.store().user(2).get("soft_background").toString());
    }

    @Test
    public void softBackgroundItemsOfAllGroupsKeepTheirOwnStateThroughAStopAndAReopen() throws Exception {
        // Same profile, but the picker is started on its own, where it shows all eleven items
        // across every group.
        server.store().user(2).put("soft_background", new JSONArray().put(11));
        login("小明", "654321");
        ActivityController<SelecteSoftpowerActivity> c = Robolectric.buildActivity(SelecteSoftpowerActivity.class).setup();
        LinearLayout items = c.get().findViewById(collegeorientation_selectsoft_second);
        waitFor(() -> items.getChildCount() == 11);
        // Item 0 came preselected, so this tap clears it, and the next tap selects item 4.
        items.getChildAt(0).performClick();
        items.getChildAt(4).performClick();
        assertNotEquals(PINK, color(items, 0));
        assertEquals(PINK, color(items, 4));
        // Pauses, stops and restarts the activity, so the selection must survive that before
        // confirming.
        c.pause().stop().restart().resume();
        click(c.get(), title_textandpicture_ok);
        Intent back = shadowOf(c.get()).getResultIntent();
        // addcontent carries all eleven items with their selection state; addone is passed back in
        // as the one extra.
        ArrayList<TabDomain> all = back.getParcelableArrayListExtra("addcontent");
        assertEquals(11, all.size());
        Intent i = new Intent().putExtra("work", all).putExtra("one", back.getParcelableArrayListExtra("addone"));
        // Item 4 comes back selected from the returned lists, so this tap deselects it.
        LinearLayout again = start(SelecteSoftpowerActivity.class, i).findViewById(collegeorientation_selectsoft_second);
        again.getChildAt(4).performClick();
        assertNotEquals(PINK, color(again, 4));
    }
}
