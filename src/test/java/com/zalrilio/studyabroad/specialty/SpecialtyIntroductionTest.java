package com.zalrilio.studyabroad.specialty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.WebViewActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.LabProfessorDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.LabandProfessorInfoActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalInformationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalInformationDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalIntroductionActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.QuestionAndAnswerAreaActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.QuestionAndAnswerAreaDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ScholarshipActivity;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SpecialtyIntroductionTest extends SpecialtyTestBase {

    private ProfessionalIntroductionActivity open(String specialtyId) throws Exception {
        ProfessionalIntroductionActivity a = start(ProfessionalIntroductionActivity.class,
                new Intent().putExtra("specialty_id", specialtyId));
        waitFor(() -> text(a, R.id.introduction_scholarship_details).length() > 0);
        return a;
    }

    private static LinearLayout list(ProfessionalIntroductionActivity a, int id) {
        return (LinearLayout) a.findViewById(id);
    }

    /** Job 19: names, scores, careers, salaries, the embedded lists and where they lead. */
    @Test
    public void showsTheSpecialtyWithItsListsAndLinks() throws Exception {
        ProfessionalIntroductionActivity a = open("1");
        assertEquals("计算机科学", text(a, R.id.introduction_title));
        assertEquals("Computer Science", text(a, R.id.introduction_title_fullname));
        assertEquals(3, list(a, R.id.introduction_requiredTestResults_list).getChildCount());
        assertEquals("软件工程师  Software Engineer",
                text(list(a, R.id.introduction_employmentorientation_list).getChildAt(0), R.id.introduction_employmentorientation_tv));
        assertEquals("Software Engineer: $110,000",
                text(list(a, R.id.introduction_employmentsalary_list).getChildAt(0), R.id.introduction_employmentorientation_tv));
        assertEquals(2, list(a, R.id.introduction_Softpower_details_list).getChildCount());
        assertEquals(2, list(a, R.id.introduction_questionAndAnswerArea_list).getChildCount());
        LinearLayout labs = list(a, R.id.introduction_laboratoryteachingInformation_list);
        assertEquals(6, labs.getChildCount());
        assertEquals(6, list(a, R.id.introduction_courseInformation_list).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.introduction_admissionScore_button).getVisibility());

        labs.getChildAt(0).performClick();
        Intent lab = nextStarted();
        assertEquals(LabProfessorDetailsActivity.class.getName(), lab.getComponent().getClassName());
        assertEquals(1, lab.getIntExtra("obj_type", 0));
        list(a, R.id.introduction_courseInformation_list).getChildAt(0).performClick();
        assertEquals(ProfessionalInformationDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.introduction_laboratory_layout).performClick();
        Intent labs2 = nextStarted();
        assertEquals(LabandProfessorInfoActivity.class.getName(), labs2.getComponent().getClassName());
        assertEquals("计算机科学", labs2.getStringExtra("profession_name"));
        a.findViewById(R.id.introduction_professionalInformation_layout).performClick();
        assertEquals(ProfessionalInformationActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.introduction_interactiveArea_layout).performClick();
        assertEquals("10", nextStarted().getStringExtra("faqcid"));
    }

    /** Sections without data are hidden or say so. */
    @Test
    public void hidesWhatASpecialtyLacks() throws Exception {
        ProfessionalIntroductionActivity a = open("3");
        assertEquals(View.GONE, a.findViewById(R.id.introduction_requiredProfessional).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.introduction_laboratoryteachingInformation_details_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.introduction_courseInformation_details_layout).getVisibility());
        assertEquals("暂时没有数据", ((android.widget.TextView) list(a, R.id.introduction_questionAndAnswerArea_list).getChildAt(0)).getText().toString());
    }

    /** Job 20: add to favourites and take it back; a guest is sent to log in. */
    @Test
    public void favouritesTheSpecialty() throws Exception {
        ProfessionalIntroductionActivity guest = open("2");
        guest.findViewById(R.id.introduction_addfavor).performClick();
        waitFor(() -> "收藏失败,请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login("小明", "654321");
        ProfessionalIntroductionActivity a = open("2");
        a.findViewById(R.id.introduction_addfavor).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().hasFavor(2, "specialty", 2));
        a.findViewById(R.id.title_picture_add_college).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.store().hasFavor(2, "specialty", 2));
    }

    /** Job 34: the scholarship overview from a specialty, its grid of articles and its FAQ. */
    @Test
    public void showsScholarshipsWithArticlesAndQuestions() throws Exception {
        open("1").findViewById(R.id.introduction_scholarship).performClick();
        ActivityController<ScholarshipActivity> c = Robolectric.buildActivity(ScholarshipActivity.class, nextStarted()).setup();
        ScholarshipActivity s = c.get();
        GridView grid = (GridView) s.findViewById(R.id.scholarship_gridview);
        LinearLayout faq = (LinearLayout) s.findViewById(R.id.scholarship_help_list);
        waitFor(() -> faq.getChildCount() > 0);
        assertEquals("美国研究生奖学金主要有助教、研究助理、全额奖学金和学费减免四种。", text(s, R.id.scholarship_content));
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("助教奖学金", text(grid.getAdapter().getView(0, null, grid), R.id.item_scholarship_gridview_ch));
        assertEquals(3, faq.getChildCount());

        clickItem(grid, 0);
        Intent article = nextStarted();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("APP_JUMP_URL").endsWith("&articleid=7&has_favored=0"));
        faq.getChildAt(0).performClick();
        assertEquals(QuestionAndAnswerAreaDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
        s.findViewById(R.id.scholarship_help_title).performClick();
        Intent help = nextStarted();
        assertEquals(QuestionAndAnswerAreaActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("11", help.getStringExtra("faqcid"));

        // A favourite changed in the article reloads the grid on return.
        login("demo", "123456");
        server.store().setFavor(1, "article", 7, true);
        c.pause();
        MyApplication.isChanged = true;
        c.resume();
        waitFor(() -> !MyApplication.isChanged && s.findViewById(R.id.scholarship_gridview) != null
                && ((com.zalrilio.studyabroad.domain.ScholarshipDomain) grid.getAdapter().getItem(0)).getApp_jump_url().endsWith("has_favored=1"));
    }
}
