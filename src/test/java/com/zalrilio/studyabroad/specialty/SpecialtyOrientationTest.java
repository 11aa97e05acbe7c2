package com.zalrilio.studyabroad.specialty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.AddOtherSoftpowerActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationSelectActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.SelecteStudyingschoolActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalIntroductionActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalOrientationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SpecialtyOrientationTest extends SpecialtyTestBase {

    /** Job 9: a school the user adds plus the saved major give recommended US specialties, two pages. */
    @Test
    public void evaluatesSpecialtiesForAnAddedSchoolPageByPage() throws Exception {
        login("Lily", "abcdef");
        ProfessionalOrientationActivity first = start(ProfessionalOrientationActivity.class, new Intent());
        assertEquals("数学与应用数学", text(first, R.id.orientation_tab2_text_down));

        first.findViewById(R.id.orientation_tab1).performClick();
        SelecteStudyingschoolActivity schools = follow(SelecteStudyingschoolActivity.class);
        ListView groups = (ListView) schools.findViewById(R.id.selectestudyingschool_firstmenu);
        waitFor(() -> groups.getAdapter() != null);
        clickItem(groups, groups.getAdapter().getCount() - 1);
        schools.findViewById(R.id.selectestudyingschool_other_layout_add).performClick();
        Intent addRequest = started(schools, AddOtherSoftpowerActivity.class);
        AddOtherSoftpowerActivity add = start(AddOtherSoftpowerActivity.class, addRequest);
        ((EditText) add.findViewById(R.id.writecontent_edittext)).setText("北京某学院");
        add.findViewById(R.id.title_textandpicture_ok).performClick();
        deliver(schools, addRequest, add);

        ColleageOrientationSelectActivity select = follow(ColleageOrientationSelectActivity.class);
        assertEquals("北京某学院", text(select, R.id.colleageorentation_select_professional_down));
        assertEquals("数学与应用数学", text(select, R.id.colleageorentation_select_school_down));
        select.findViewById(R.id.colleageorentation_button1).performClick();

        ProfessionalOrientationActivity result = follow(ProfessionalOrientationActivity.class);
        LinearLayout list = (LinearLayout) result.findViewById(R.id.orientation_list);
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("统计学", text(list.getChildAt(0), R.id.item_professionalorientation_text_chinese));
        assertEquals("重新评估", text(result, R.id.orientation_button));
        JSONObject lily = server.store().user(3);
        assertEquals(0, lily.getInt("graduate_institutions"));
        assertEquals(108, lily.getInt("major_specialty"));

        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) result.findViewById(R.id.orientation_scrollview);
        pull(pull);
        waitFor(() -> list.getChildCount() == 6);
        assertEquals("计算机科学", text(list.getChildAt(1), R.id.item_professionalorientation_text_chinese));
        pull(pull);
        waitFor(() -> "已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));

        list.getChildAt(0).performClick();
        Intent intro = nextStarted();
        assertEquals(ProfessionalIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("7", intro.getStringExtra("specialty_id"));
    }

    /** Job 9's mistake: a major picked without a school; a guest is sent to log in. */
    @Test
    public void asksForBothConditionsAndALogin() throws Exception {
        ProfessionalOrientationActivity first = start(ProfessionalOrientationActivity.class, new Intent());
        first.findViewById(R.id.orientation_tab2).performClick();
        TabSelectedActivity majors = follow(TabSelectedActivity.class);
        ListView options = (ListView) majors.findViewById(R.id.tab_secondtmenu);
        waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() > 0);
        clickItem(options, 0);
        ColleageOrientationSelectActivity select = follow(ColleageOrientationSelectActivity.class);
        assertEquals("选择院系", text(select, R.id.colleageorentation_select_professional_down));
        select.findViewById(R.id.colleageorentation_button1).performClick();
        assertEquals("请选择查看条件后再进行了解", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
