/*
 * Tests specialty orientation, where a current school and major yield recommended specialties. It
 * also covers the screens its cards and the postgraduate page jump to: departments, choice by
 * career, and the spring-intake guide. Robolectric only records started intents, so screens meant
 * to return a result are started by hand from the captured intent, and deliver passes their result
 * back. Paging is checked the same way each time: a failed pull-up, a good one adding the rest,
 * then a last-page toast.
 */
package com.zalrilio.studyabroad.specialty;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.*;
import com.zalrilio.studyabroad.locationselection.postgraduate.ApplyPostgraduateActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.*;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.*;

import org.junit.Test;

/** Specialty orientation and the screens cards jump to. */
public class SpecialtyOrientationTest extends SpecialtyTestBase {

    /** Job 9: an added school and the saved major give specialties, paged past a failed pull; a new evaluation starts at page 1. */
    @Test
    public void evaluatesSpecialtiesForAnAddedSchoolPageByPage() throws Exception {
        login("Lily", "abcdef");
        click(start(ProfessionalOrientationActivity.class, new Intent()), R.id.orientation_tab1);
        SelecteStudyingschoolActivity schools = openNext(SelecteStudyingschoolActivity.class);
        ListView groups = (ListView) schools.findViewById(R.id.selectestudyingschool_firstmenu);
        waitFor(() -> groups.getAdapter() != null);
        // After the last group is chosen, the add-other button asks AddOtherSoftpowerActivity for
        // a result.
        clickItem(groups, groups.getAdapter().getCount() - 1);
        click(schools, R.id.selectestudyingschool_other_layout_add);
        Intent addRequest = opened(AddOtherSoftpowerActivity.class);
        // The captured request is started by hand, filled and confirmed, and its result is
        // delivered back to the school list.
        AddOtherSoftpowerActivity add = start(AddOtherSoftpowerActivity.class, addRequest);
        ((EditText) add.findViewById(R.id.writecontent_edittext)).setText("北京某学院");
        click(add, R.id.title_textandpicture_ok);
        deliver(schools, addRequest, add);

        ColleageOrientationSelectActivity select = openNext(ColleageOrientationSelectActivity.class);
        // The typed school shows in the view whose id says professional, and the saved major in
        // the one whose id says school.
        assertEquals("北京某学院", text(select, R.id.colleageorentation_select_professional_down));
        assertEquals("数学与应用数学", text(select, R.id.colleageorentation_select_school_down));
        click(select, R.id.colleageorentation_button1);

        ProfessionalOrientationActivity result = openNext(ProfessionalOrientationActivity.class);
        ViewGroup list = rows(result, R.id.orientation_list);
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("统计学", text(list.getChildAt(0), R.id.item_professionalorientation_text_chinese));
        // The evaluation saved the typed-in school as 0 and the major as 108 on user 3.
        assertEquals(0, server.store().user(3).getInt("graduate_institutions"));
        assertEquals(108, server.store().user(3).getInt("major_specialty"));
        failedPullUp(result, R.id.orientation_scrollview);
        pullUp(result, R.id.orientation_scrollview);
        waitFor(() -> list.getChildCount() == 6);
        pullUp(result, R.id.orientation_scrollview);
        waitForToast("已经是最后一页");
        // Reevaluation works the same way: the select screen is started from the captured intent,
        // confirmed, and its result delivered. The list then reloads from page 1, back to five
        // rows.
        click(result, R.id.orientation_button);
        Intent again = opened(ColleageOrientationSelectActivity.class);
        ColleageOrientationSelectActivity reevaluate = start(ColleageOrientationSelectActivity.class, again);
        click(reevaluate, R.id.colleageorentation_button1);
        deliver(result, again, reevaluate);
        waitFor(() -> list.getChildCount() == 5);
        list.getChildAt(0).performClick();
        // The first recommended card opens the introduction for specialty 7.
        assertEquals("7", opened(ProfessionalIntroductionActivity.class).getStringExtra("specialty_id"));
    }

    /** Job 9's mistake: a major picked without a school. */
    @Test
    public void asksForBothConditions() throws Exception {
        // A major chosen with no school is refused with the ask-for-conditions toast.
        click(start(ProfessionalOrientationActivity.class, new Intent()), R.id.orientation_tab2);
        TabSelectedActivity majors = openNext(TabSelectedActivity.class);
        ListView options = (ListView) majors.findViewById(R.id.tab_secondtmenu);
        waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() > 0);
        clickItem(options, 0);
        click(openNext(ColleageOrientationSelectActivity.class), R.id.colleageorentation_button1);
        assertEquals("请选择查看条件后再进行了解", toast());
    }

    /** Taps a screen's n-th card, which jumps where the server says. */
    private static void tapCard(Class<? extends android.app.Activity> screen, int listId, int n) throws Exception {
        // Starts a fresh screen with an empty intent, waits for more than n cards, and taps card
        // n. Where that leads depends on the server's data.
        ViewGroup cards = rows(start(screen, new Intent()), listId);
        waitFor(() -> cards.getChildCount() > n);
        cards.getChildAt(n).performClick();
    }

    /** Job 45: departments (also for an empty country_id), a department's specialties paged past a failed pull, an introduction. */
    @Test
    public void browsesDepartmentsAndTheirSpecialties() throws Exception {
        tapCard(ProfessionalOrientationActivity.class, R.id.orientation_list, 0);
        ViewGroup departments = rows(openNext(BigtypeOfprofessionalActivity.class), R.id.bigtypeofprofessional_list);
        waitFor(() -> departments.getChildCount() == 4);
        departments.getChildAt(0).performClick();
        // A second departments screen, given an empty country_id in its params, still lists four.
        ViewGroup all = rows(start(BigtypeOfprofessionalActivity.class, new Intent().putExtra("jumptype", "list").putExtra("params", "country_id=")), R.id.bigtypeofprofessional_list);
        waitFor(() -> all.getChildCount() == 4);
        // openNext picks up the specialties screen from the earlier department tap, made before
        // the second departments screen started.
        SmalltypeProfessionalActivity a = openNext(SmalltypeProfessionalActivity.class);
        ViewGroup list = rows(a, R.id.smalltypeprofessional_list);
        waitFor(() -> list.getChildCount() == 5);
        failedPullUp(a, R.id.smalltypeprofessional_scrollview);
        pullUp(a, R.id.smalltypeprofessional_scrollview);
        // The second page adds two rows, and this screen's last-page toast is worded differently.
        // The seventh row opens specialty 13.
        waitFor(() -> list.getChildCount() == 7);
        pullUp(a, R.id.smalltypeprofessional_scrollview);
        waitForToast("当前已经是最后一页内容");
        list.getChildAt(6).performClick();
        assertEquals("13", opened(ProfessionalIntroductionActivity.class).getStringExtra("specialty_id"));
    }

    /** Job 46: specialties for a career from the tags, paged past a failed pull, or the picker; an empty occupation_id. */
    @Test
    public void findsSpecialtiesByCareer() throws Exception {
        tapCard(ProfessionalOrientationActivity.class, R.id.orientation_list, 1);
        ProfessionalchoiceFromemployment a = openNext(ProfessionalchoiceFromemployment.class);
        ViewGroup tags = rows(a, R.id.professionchoicefromemployment_tag), result = rows(a, R.id.professionchoicefromemployment_result_list);
        waitFor(() -> tags.getChildCount() == 8);
        // The last of the eight career tags loads five specialties, and a pull-up after the failed
        // one adds three more.
        tags.getChildAt(7).performClick();
        waitFor(() -> result.getChildCount() == 5);
        failedPullUp(a, R.id.professionchoicefromemployment_scrollview);
        pullUp(a, R.id.professionchoicefromemployment_scrollview);
        waitFor(() -> result.getChildCount() == 8);
        assertEquals("经济学", text(result.getChildAt(5), R.id.item_professionalorientation_text_chinese));
        // A career from TabEmploymentSelectedActivity replaces the results with two rows. The
        // first opens specialty 2.
        pick(a, R.id.professionchoicefromemployment_button, TabEmploymentSelectedActivity.class, 2, 1);
        waitFor(() -> result.getChildCount() == 2 && "生物医学工程".equals(text(result.getChildAt(1), R.id.item_professionalorientation_text_chinese)));
        result.getChildAt(0).performClick();
        assertEquals("2", opened(ProfessionalIntroductionActivity.class).getStringExtra("specialty_id"));
        // There is no assertion: an empty occupation_id with result=0 must simply start.
        start(ProfessionalchoiceFromemployment.class, new Intent().putExtra("jumptype", "list").putExtra("params", "occupation_id=&result=0"));
    }

    private static ViewGroup springLinks() throws Exception {
        // Card 1 of the postgraduate page opens the spring guide. Its text and two links are
        // checked once, and the links are returned for both tests.
        tapCard(ApplyPostgraduateActivity.class, R.id.post_introduceList, 1);
        SpringenrollmentActivity a = openNext(SpringenrollmentActivity.class);
        ViewGroup links = rows(a, R.id.springenrollment_list);
        waitFor(() -> links.getChildCount() == 2);
        assertTrue(text(a, R.id.springenrollment_text).startsWith("部分美国大学"));
        return links;
    }

    /** Job 47: the spring-intake guide and its links. */
    @Test
    public void readsTheSpringGuide() throws Exception {
        ViewGroup links = springLinks();
        assertEquals("春季入学的利与弊", text(links.getChildAt(1), R.id.item_applyresult_text));
        links.getChildAt(1).performClick();
        // The second link opens article 6 in the web view.
        assertTrue(opened(WebViewActivity.class).getStringExtra("APP_JUMP_URL").contains("&articleid=6&"));
    }

    /** Job 48: colleges admitting in spring, the QQ group, the school list. */
    @Test
    public void listsCollegesAdmittingInSpring() throws Exception {
        springLinks().getChildAt(0).performClick();
        WhichcollegeSpringencollmentActivity a = openNext(WhichcollegeSpringencollmentActivity.class);
        waitFor(() -> text(a, R.id.whichcollegespringencollment_title).equals("哪些学校春季招生"));
        assertTrue(text(a, R.id.whichcollegespringencollment_content)
                .endsWith("春季招生院校：加州大学洛杉矶分校、德克萨斯大学奥斯汀分校、伊利诺伊大学香槟分校、华盛顿大学"));
        // The remark starts an intent whose data ends in the group key. The button opens the
        // college result with spring_admission_tag 1.
        click(a, R.id.whichcollegespringencollment_remark);
        assertTrue(nextStarted().getDataString().endsWith("zalrilio_demo_group_key"));
        click(a, R.id.whichcollegespringencollment_button);
        assertEquals(1, opened(ColleageOrientationResultActivity.class).getIntExtra("spring_admission_tag", 0));
    }
}
