/*
 * Walks the degree-orientation flow: choosing education and graduation time, evaluating which
 * degrees are open to the user, the default list when there is nothing to evaluate, and one
 * degree's result screen. pickEducation prepares the select screen that every evaluation test
 * starts from. The graduation time is then chosen through PlanSteps.pickForResult. The evaluate
 * button leads on only when both values are set and a user is logged in. Fixed strings check
 * single fields, while menu-driven lists are compared with the stored menus so they follow the
 * store's data.
 */
package com.zalrilio.studyabroad.postgraduate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.ApplyPostgraduateActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationSelectActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.timeplanning.TimePlanningActivity;
import com.zalrilio.studyabroad.locationselection.understandapply.ApplyResultsDegreeActivity;
import com.zalrilio.studyabroad.locationselection.understandapply.DegreeOrientationActivity;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DegreeOrientationTest extends PlanSteps {

    /** Picks 学历 本科毕业 on a fresh degree screen and returns the select screen it leads to. */
    private static ColleageOrientationSelectActivity pickEducation() throws Exception {
        DegreeOrientationActivity degree = Robolectric.buildActivity(DegreeOrientationActivity.class).setup().get();
        // Waits for the screen's cards to load before using its tabs.
        cards(degree, R.id.orientation_list);
        degree.findViewById(R.id.orientation_tab1).performClick();
        // The picker itself starts the select screen, so unlike the graduation time, no result is
        // handed back here.
        pick(openNext(TabSelectedActivity.class), R.id.tab_secondtmenu, "本科毕业");
        ColleageOrientationSelectActivity select = openNext(ColleageOrientationSelectActivity.class);
        assertEquals("学位定位", text(select, R.id.title_text_name));
        assertEquals("本科毕业", text(select, R.id.colleageorentation_select_professional_down));
        return select;
    }

    /** Job 7: pick education and graduation time, see difficulty and earliest time on each card. */
    @Test
    public void evaluatingShowsTheDegreesOpenToMe() throws Exception {
        login("demo", "123456");
        ColleageOrientationSelectActivity select = pickEducation();
        select.findViewById(R.id.colleageorentation_select_school).performClick();
        // pickForResult reads the last started intent, so it must follow the tap that opened the
        // time picker.
        pickForResult(select, "2026年6月");
        assertEquals("2026年6月", text(select, R.id.colleageorentation_select_school_down));

        select.findViewById(R.id.colleageorentation_button1).performClick();
        DegreeOrientationActivity result = openNext(DegreeOrientationActivity.class);
        LinearLayout list = cards(result, R.id.orientation_list);
        assertEquals("重新评估", text(result, R.id.orientation_button));
        String[] titles = {"硕士", "博士", "MBA", "专业硕士"};
        // With a June 2026 graduation, MBA is the one degree that starts two years later; the
        // single-card test shows the same two-year gap for a 2025 graduation.
        String[] earliest = {"2026年秋季入学", "2026年秋季入学", "2028年秋季入学", "2026年秋季入学"};
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            View card = list.getChildAt(i);
            assertEquals(titles[i], text(card, R.id.introducelist_title_name));
            assertEquals(View.VISIBLE, card.findViewById(R.id.introducelist_text).getVisibility());
            assertEquals(earliest[i], text(card, R.id.introducelist_text_timeofadmission));
        }
        // Only the second card, 博士, is checked for difficulty.
        assertEquals("较难", text(list.getChildAt(1), R.id.introducelist_text_degreeofdiffculty));

        JSONObject demo = server.store().user(1);
        // Evaluating also saves the choices to the user's server profile: 本科毕业 is stored as
        // degree_id 2, next to the time text.
        assertEquals(2, demo.getInt("degree_id"));
        assertEquals("2026年6月", demo.getString("graduation_time"));
        // The result screen's member data reports the same education by its title.
        assertEquals("本科毕业", result.member.getString("degree_id_title"));
    }

    /** Job 7's checks: a missing graduation time, and the evaluate button when logged out. */
    @Test
    public void evaluatingNeedsBothValuesAndALogin() throws Exception {
        ColleageOrientationSelectActivity select = pickEducation();
        // The time row still shows its default label, so the button refuses with a toast and
        // starts no screen.
        assertEquals("选择时间", text(select, R.id.colleageorentation_select_school_down));
        select.findViewById(R.id.colleageorentation_button1).performClick();
        assertEquals("请选择查看条件后再进行了解", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());

        select.findViewById(R.id.colleageorentation_select_school).performClick();
        pickForResult(select, "2027年6月");
        select.findViewById(R.id.colleageorentation_button1).performClick();
        // This test never logged in, so once both values are set the button sends the user to log
        // in.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Job 7: a profile without a degree and a "from" extra alone get the default list, not an evaluation. */
    @Test
    public void noDegreeInTheProfileListsTheDefaultDegrees() throws Exception {
        login("Lily", "abcdef");
        Intent from = new Intent().putExtra("from", "middle");
        // A from extra alone, with no content_tab values, gives the plain degree list instead of
        // an evaluation.
        DegreeOrientationActivity degree = Robolectric.buildActivity(DegreeOrientationActivity.class, from).setup().get();
        assertCardTitles(menuTitles("degree_orientation"), cards(degree, R.id.orientation_list));
    }

    /** Job 8: one degree's result screen, its link rows and its button to the hub. */
    @Test
    public void aDegreeCardShowsItsApplicationResult() throws Exception {
        login("demo", "123456");
        // These extras carry an evaluation already made: the education, the graduation time and
        // degree_id 4.
        Intent committed = new Intent().putExtra("from", "middle").putExtra("content_tab1", "硕士毕业")
                .putExtra("content_tab2", "2025年6月").putExtra("degree_id", 4);
        DegreeOrientationActivity degree = Robolectric.buildActivity(DegreeOrientationActivity.class, committed).setup().get();
        // Card 2 is MBA in the evaluated order.
        cards(degree, R.id.orientation_list).getChildAt(2).performClick();
        ApplyResultsDegreeActivity result = openNext(ApplyResultsDegreeActivity.class);
        LinearLayout rows = cards(result, R.id.applyresult_addList);

        assertEquals("硕士毕业 → MBA", text(result, R.id.applyresult_degree));
        assertEquals("较难", text(result, R.id.applyresult_diffultynum));
        // Worked: graduation in June 2025 plus MBA's two years gives autumn 2027, matching the
        // 2028 seen for a 2026 graduation.
        assertEquals("2027年秋季入学", text(result, R.id.applyresult_timeofadmission));
        assertEquals("入学前一年的9月至次年1月，分多轮", text(result, R.id.applyresult_committime));
        assertTrue(text(result, R.id.applyresult_call_remark).contains("工作经验"));
        String[] links = menuTitles("degree_result");
        // The result's link rows come from the stored degree_result menu and are compared by count
        // and by first title.
        assertEquals(links.length, rows.getChildCount());
        assertEquals(links[0], text(rows.getChildAt(0), R.id.item_applyresult_text));

        rows.getChildAt(0).performClick();
        // The first link row opens the time-planning screen.
        assertEquals(TimePlanningActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("去申请研究生", text(result, R.id.applyresult_button));
        result.findViewById(R.id.applyresult_button).performClick();
        assertEquals(ApplyPostgraduateActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
