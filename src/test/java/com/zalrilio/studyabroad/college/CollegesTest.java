/*
 * Tests college lists, a college's detail pages, its specialty pages and the admission-score
 * search, starting each screen with start or reaching it through clicks and openNext. Lists are
 * paged five rows at a time: failedPullUp runs before each first pullUp, then each pullUp adds a
 * page until the last-page toast appears. Pickers go through open and deliver from
 * CollegeTestBase, and the expected names, ids and counts are those of the server store's data.
 */
package com.zalrilio.studyabroad.college;

import static com.zalrilio.studyabroad.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalrilio.studyabroad.domain.AdmissionDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.*;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.*;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.LabProfessorDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalInformationActivity;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import org.junit.Test;

import java.lang.reflect.Field;

/** Jobs 13-18 and 49: college lists, a college's pages, its specialties, admission scores. */
public class CollegesTest extends CollegeTestBase {

    /**
     * Reads the Chinese name of row i, so it needs a college row rather than the empty-result
     * message.
     */
    private static String name(LinearLayout rows, int i) {
        return text(rows.getChildAt(i), item_orientationresult_nameCh);
    }

    @Test
    public void aCollegeListIsFilteredSortedAndPaged() throws Exception {
        Intent i = new Intent().putExtra("where", "state").putExtra("apply_specialty_id", "1").putExtra("profession_name", "计算机科学");
        ColleageOrientationResultActivity list = start(ColleageOrientationResultActivity.class, i, null, null);
        LinearLayout rows = list.findViewById(orientationresult_list);
        // There are 11 colleges in all: pages of 5, 5 and 1, after which one more pull only
        // toasts.
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("麻省理工学院", name(rows, 0));
        failedPullUp(list, orientationresult_scrollView);
        pullUp(list, orientationresult_scrollView);
        waitFor(() -> rows.getChildCount() == 10);
        pullUp(list, orientationresult_scrollView);
        waitFor(() -> rows.getChildCount() == 11);
        pullUp(list, orientationresult_scrollView);
        waitFor(() -> "已经是最后一页".equals(toast()));

        // The title button opens the ordering panel, whose item 1 orders by specialty ranking.
        click(list, title_picture_hide);
        LinearLayout orders = list.findViewById(orientationresult_filter_list);
        assertEquals("专业排名", text(orders.getChildAt(1), item_orientationresult_filtertv));
        orders.getChildAt(1).performClick();
        // Choosing an order closes the panel and reloads from the first page.
        assertEquals(View.GONE, list.findViewById(orientationresult_filter).getVisibility());
        waitFor(() -> rows.getChildCount() == 5 && "卡内基梅隆大学".equals(name(rows, 1)));

        click(list, orientationresult_tab1);
        TabStateSelectedActivity state = open(list, TabStateSelectedActivity.class);
        pick(state, tab_secondtmenu, "加利福尼亚州");
        deliver(list, state);
        click(list, orientationresult_tab3);
        SelecteRankingActivity ranking = open(list, SelecteRankingActivity.class);
        // Moves the upper thumb of the 1-16 ranking bar down to 4, so the range becomes 1-4, which
        // the tab label shows.
        slide(ranking, selecteranking_professionranking, 1, 16, 16, 4);
        click(ranking, title_textandpicture_ok);
        deliver(list, ranking);
        assertEquals("专排1-4", text(list, orientationresult_tab3_text_down));
        // The filters take effect only when the button is pressed; two colleges then match.
        click(list, orientationresult_button);
        waitFor(() -> rows.getChildCount() == 2 && "加州大学伯克利分校".equals(name(rows, 1)));
        assertEquals("斯坦福大学", name(rows, 0));
        rows.getChildAt(0).performClick();
        // A row opens the college's info screen, passing its school id as a string extra.
        assertEquals("1", openNext(ColleageInformationActivity.class).getIntent().getStringExtra("school_id"));
    }

    @Test
    public void theStatePickerOffersTheOptionsOfEveryGroupOfTheReply() throws Exception {
        // Started alone with an action asking for city options; the city must be among the
        // second-menu options, and picking it finishes the picker.
        TabStateSelectedActivity picker = start(TabStateSelectedActivity.class, new Intent().putExtra("action", "options_city"));
        pick(picker, tab_secondtmenu, "洛杉矶");
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aCityListTakesAnotherCityAndSaysWhenNothingIsFound() throws Exception {
        // Here city_id is an int extra, while school ids elsewhere are strings.
        Intent i = new Intent().putExtra("city_id", 10).putExtra("where", "city");
        ColleageOrientationResultActivity list = start(ColleageOrientationResultActivity.class, i, null, null);
        LinearLayout rows = list.findViewById(orientationresult_list);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("所在城市", text(list, orientationresult_tab1_text_up));
        click(list, orientationresult_tab1);
        TabSelectedActivity city = open(list, TabSelectedActivity.class);
        pick(city, tab_firstmenu, "马萨诸塞州");
        pick(city, tab_secondtmenu, "波士顿");
        deliver(list, city);
        click(list, orientationresult_button);
        waitFor(() -> rows.getChildCount() == 1);
        // With no match, the list holds a single TextView carrying a message instead of college
        // rows.
        assertEquals("小趣没有找到相关的院校信息", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    private static ColleageInformationActivity college(String name, String pw) throws Exception {
        // params carries a query string naming the school; the name check waits for the load to
        // finish.
        ColleageInformationActivity a = start(ColleageInformationActivity.class, new Intent().putExtra("params", "school_id=1"), name, pw);
        waitFor(() -> "斯坦福大学".equals(text(a, colleageinformation_schoolNameCh)));
        return a;
    }

    @Test
    public void aCollegeShowsItsProfileAndSections() throws Exception {
        // Blanks school 1's staff count before loading, so the staff section is hidden while the
        // tuition section stays visible.
        server.store().get("schools", 1).put("staff_num", "");
        ColleageInformationActivity a = college(null, null);
        assertEquals(View.GONE, a.findViewById(colleageinformation_colleageClergy_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(colleageinformation_tuition_layout).getVisibility());
        assertEquals("帕洛阿尔托", text(a, colleageinformation_address_city));
        assertEquals("私立大学", text(a, colleageinformation_colleageType));
        // Tuition and living costs are shown with a dollar sign, a thousands separator and a
        // per-year suffix.
        assertEquals("学费 $58,000/年", text(a, colleageinformation_tuition_content));
        assertEquals("生活费 $20,000/年", text(a, colleageinformation_tuition_life));
        LinearLayout specialties = a.findViewById(colleageinformation_colleage_list);
        // Six specialties appear on this page; the full, paged list is reached through the check
        // button.
        assertEquals(6, specialties.getChildCount());
        assertEquals("统计学", text(specialties.getChildAt(1), colleageorientation_professional_nameCh));
        LinearLayout asks = a.findViewById(colleageinformation_colleage_askList);
        assertEquals("斯坦福的校园生活怎么样？", text(asks.getChildAt(0), introduction_questionAndAnswerArea_title));

        // Each section button opens a web-text screen titled with that section.
        click(a, colleageinformation_schoolHonor);
        ColleageInformationInstructionActivity section = openNext(ColleageInformationInstructionActivity.class);
        assertEquals("学校荣誉", text(section, webview_title));
        assertEquals("在美国大学综合排名中位列第4名。", text(section, webview_content).trim());
        specialties.getChildAt(0).performClick();
        Intent details = nextStarted();
        assertEquals(ColleageProfessionalDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first specialty row starts its detail screen with school-specialty id 21.
        assertEquals("21", details.getStringExtra("school_specialty_id"));
    }

    @Test
    public void aCollegeIsAddedToAndTakenOutOfTheFavouritesAfterLoggingIn() throws Exception {
        // Without a login, adding fails with a toast and the login screen is started.
        click(college(null, null), colleageinformation_addfavor);
        waitFor(() -> "收藏失败,请先登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The second login is the store's user 3, whose favourites are checked below.
        ColleageInformationActivity a = college("Lily", "abcdef");
        click(a, colleageinformation_addfavor);
        waitFor(() -> "收藏成功".equals(toast()));
        assertTrue(server.store().hasFavor(3, "school", 1));
        // The title bar's button removes the favourite that the body button added.
        click(a, title_picture_add_college);
        waitFor(() -> "已取消收藏".equals(toast()));
        assertFalse(server.store().hasFavor(3, "school", 1));
    }

    @Test
    public void aCollegeIsShared() throws Exception {
        ColleageInformationActivity a = college(null, null);
        View panel = a.findViewById(colleageinformation_share_layout);
        // Clears recorded shares so that index 0 is this test's share.
        ShareSDK.clearShared();
        click(a, colleageinformation_share);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Choosing a platform closes the panel and records one share.
        click(a, share_item_wechat);
        assertEquals(View.GONE, panel.getVisibility());
        ShareSDK.Shared shared = ShareSDK.getShared().get(0);
        assertEquals(Wechat.NAME, shared.platform);
        assertEquals("斯坦福大学", shared.title);
        assertTrue(shared.url.endsWith("/share/school/1"));
    }

    @Test
    public void allTheSpecialtiesACollegeEnrolsArePaged() throws Exception {
        click(college(null, null), colleageinformation_check);
        AllEnrolStudentsActivity all = openNext(AllEnrolStudentsActivity.class);
        LinearLayout rows = all.findViewById(allenrolstudents_list);
        // Six specialties: five on the first page and one on the second.
        waitFor(() -> rows.getChildCount() == 5);
        failedPullUp(all, colleageinformation_refreshScrollView);
        pullUp(all, colleageinformation_refreshScrollView);
        waitFor(() -> rows.getChildCount() == 6);
        pullUp(all, colleageinformation_refreshScrollView);
        waitFor(() -> "已经是最后一页".equals(toast()));
        assertEquals("计算机科学", text(rows.getChildAt(4), colleageorientation_professional_nameCh));
        rows.getChildAt(4).performClick();
        // Row 4 passes school-specialty id 3 on to the next screen.
        assertEquals("3", nextStarted().getStringExtra("school_specialty_id"));
    }

    @Test
    public void oneSpecialtyAtACollegeShowsItsScoresLabsAndCourses() throws Exception {
        Intent i = new Intent().putExtra("school_specialty_id", "3").putExtra("school_name", "斯坦福大学").putExtra("ch_name", "计算机科学");
        ColleageProfessionalDetailsActivity d = start(ColleageProfessionalDetailsActivity.class, i, null, null);
        LinearLayout labs = d.findViewById(colleageprofessionaldetails_labList);
        LinearLayout courses = d.findViewById(colleageprofessionaldetails_coursesList);
        // Waits only for the courses; the other sections are read as soon as the courses are in.
        waitFor(() -> courses.getChildCount() == 2);
        assertEquals("3", text(d, colleageprofessionaldetails_professional_rankingNum));
        LinearLayout scores = d.findViewById(colleageprofessionaldetails_professional_list);
        assertEquals("TOEFL 109", text(scores.getChildAt(1), colleageprofessionaldetails_score));
        assertEquals("Intelligent Systems Lab", text(labs.getChildAt(0), introduction_laboratoryteachingInformation_title));
        labs.getChildAt(0).performClick();
        // A lab row opens the lab's professor screen with ltid 1.
        assertEquals("1", openNext(LabProfessorDetailsActivity.class).getIntent().getStringExtra("ltid"));
        click(d, colleageprofessionaldetails_coursesTitle);
        // The courses title opens the specialty's information screen, which shows the passed
        // ch_name.
        assertEquals("计算机科学", text(openNext(ProfessionalInformationActivity.class), professionalInformation_professionalselect_content));
    }

    /** Opens the admission scores through the server's jump on the graduate home, with a fresh filter. */
    private static AdmissionScoreActivity admissionScores() throws Exception {
        // The filter lives in a static instance field; setting it to null through reflection, with
        // a null receiver because the field is static, drops choices left by earlier tests.
        Field f = AdmissionDomain.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        ApplyPostgraduateActivity home = start(ApplyPostgraduateActivity.class, new Intent(), null, null);
        LinearLayout items = home.findViewById(post_introduceList);
        // Item 2 of the graduate home is the admission-score jump, so at least three items must be
        // loaded first.
        waitFor(() -> items.getChildCount() > 2);
        assertEquals("录取分数", text(items.getChildAt(2), introducelist_title_name));
        items.getChildAt(2).performClick();
        return openNext(AdmissionScoreActivity.class);
    }

    @Test
    public void admissionScoresAreListedForTheChosenSpecialtyAndScoreRange() throws Exception {
        AdmissionScoreActivity scores = admissionScores();
        click(scores, orientation_tab1);
        // Tab 1 opens the specialty picker directly, not for a result, and picking a specialty
        // moves on to the form.
        TabSelectedActivity tab = openNext(TabSelectedActivity.class);
        pick(tab, tab_firstmenu, "工程学");
        pick(tab, tab_secondtmenu, "计算机科学");
        ColleageOrientationSelectActivity form = openNext(ColleageOrientationSelectActivity.class);
        assertEquals("计算机科学", text(form, colleageorentation_select_professional_down));
        click(form, colleageorentation_select_school);
        SelectAdmissionScoreActivity range = open(form, SelectAdmissionScoreActivity.class);
        // Moves the lower thumb of the 70-120 TOEFL bar to 100, giving the range 100-120.
        slide(range, selecteranking_toelfranking, 70, 120, 70, 100);
        click(range, title_textandpicture_ok);
        deliver(form, range);
        assertEquals("100-120", text(form, colleageorentation_select_school_down));

        click(form, colleageorentation_button1);
        // Submitting the form finishes the first score screen and opens a new one with the chosen
        // filter.
        assertTrue(scores.isFinishing());
        AdmissionScoreActivity list = openNext(AdmissionScoreActivity.class);
        LinearLayout rows = list.findViewById(orientation_list);
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("麻省理工学院", name(rows, 0));
        LinearLayout lines = (LinearLayout) rows.getChildAt(0).findViewById(item_orientationresult_professional_list);
        // Each college row lists its programs' scores, and the second line is the TOEFL score.
        assertEquals("TOEFL 111", text(lines.getChildAt(1), colleageprofessionaldetails_score));
        // Only the programs whose last TOEFL lies in 100-120: 8 of the 11.
        failedPullUp(list, orientation_scrollview);
        pullUp(list, orientation_scrollview);
        waitFor(() -> rows.getChildCount() == 8);
        pullUp(list, orientation_scrollview);
        waitFor(() -> "已经是最后一页".equals(toast()));
        rows.getChildAt(0).performClick();
        // The first row opens its college with school id 6.
        assertEquals("6", openNext(ColleageInformationActivity.class).getIntent().getStringExtra("school_id"));
    }

    @Test
    public void admissionScoresNeedAScoreRangeAndASpecialtyChosenOnTheForm() throws Exception {
        // Tab 2 opens the score-range screen directly, and confirming it opens the form.
        click(admissionScores(), orientation_tab2);
        SelectAdmissionScoreActivity range = openNext(SelectAdmissionScoreActivity.class);
        click(range, title_textandpicture_ok);
        // Confirming with neither bar moved is refused.
        assertEquals("请托福或雅思至少选择一个", toast());
        // Moves the lower thumb of the 5-9 IELTS bar to 6.5, giving the range 6.5-9.0.
        slide(range, selecteranking_ieltsranking, 5, 9, 5, 6.5);
        click(range, title_textandpicture_ok);
        ColleageOrientationSelectActivity form = openNext(ColleageOrientationSelectActivity.class);
        assertEquals("6.5-9.0", text(form, colleageorentation_select_school_down));
        click(form, colleageorentation_button1);
        // The form will not search until a specialty is chosen.
        assertEquals("请选择专业", toast());
        click(form, colleageorentation_select_professional);
        TabSelectedActivity tab = open(form, TabSelectedActivity.class);
        pick(tab, tab_firstmenu, "理学");
        pick(tab, tab_secondtmenu, "统计学");
        deliver(form, tab);
        click(form, colleageorentation_button1);
        LinearLayout rows = openNext(AdmissionScoreActivity.class).findViewById(orientation_list);
        // The IELTS range leaves out the one program whose last IELTS was 6.0.
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals("斯坦福大学", name(rows, 0));
    }
}
