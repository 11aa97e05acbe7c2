/*
 * Checks the specialty introduction page, its favourite toggle and the scholarship screen. Each
 * activity is started with a specialty id, and the test follows the intents its rows and buttons
 * fire. open waits until the scholarship text is non-empty, and uses that as the sign that the
 * page data has been bound.
 */
package com.zalrilio.studyabroad.specialty;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.WebViewActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.*;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import org.junit.Test;

public class SpecialtyIntroductionTest extends SpecialtyTestBase {

    private ProfessionalIntroductionActivity open(String specialtyId) throws Exception {
        ProfessionalIntroductionActivity a = start(ProfessionalIntroductionActivity.class, new Intent().putExtra("specialty_id", specialtyId));
        waitFor(() -> text(a, R.id.introduction_scholarship_details).length() > 0);
        return a;
    }

    /**
     * Reads the first row of a list. The employment and salary lists share the same row text id.
     */
    private static String first(ProfessionalIntroductionActivity a, int listId) {
        return text(rows(a, listId).getChildAt(0), R.id.introduction_employmentorientation_tv);
    }

    /** Job 19: a specialty's facts, lists and links; no questions says so; an empty specialty_id in params. */
    @Test
    public void showsTheSpecialtyWithItsListsAndLinks() throws Exception {
        ProfessionalIntroductionActivity a = open("1");
        assertEquals("计算机科学", text(a, R.id.introduction_title));
        assertEquals("软件工程师  Software Engineer", first(a, R.id.introduction_employmentorientation_list));
        assertEquals("Software Engineer: $110,000", first(a, R.id.introduction_employmentsalary_list));
        assertEquals(2, rows(a, R.id.introduction_questionAndAnswerArea_list).getChildCount());
        assertEquals(6, rows(a, R.id.introduction_courseInformation_list).getChildCount());
        ViewGroup labs = rows(a, R.id.introduction_laboratoryteachingInformation_list);
        assertEquals(6, labs.getChildCount());
        // The first lab row opens its detail with ltid 1.
        labs.getChildAt(0).performClick();
        assertEquals("1", opened(LabProfessorDetailsActivity.class).getStringExtra("ltid"));
        // Specialty 3 has no questions, so its list holds one row whose first child shows the
        // no-data message.
        assertEquals("暂时没有数据", text(rows(open("3"), R.id.introduction_questionAndAnswerArea_list).getChildAt(0), 0));
        // There is no assertion here: starting with an empty specialty_id in the params string
        // must simply not throw.
        start(ProfessionalIntroductionActivity.class, new Intent().putExtra("params", "specialty_id="));
    }

    /** Job 20: favourite and unfavourite; a guest must log in; a tap before the page has come does nothing. */
    @Test
    public void favouritesTheSpecialty() throws Exception {
        // A guest tap toasts and opens the login screen.
        click(open("2"), R.id.introduction_addfavor);
        waitForToast("收藏失败,请先登录");
        opened(LoginActivity.class);
        login("小明", "654321");
        ProfessionalIntroductionActivity a;
        synchronized (server.store()) { // the server answers once the store is free: the page comes after the tap
            a = start(ProfessionalIntroductionActivity.class, new Intent().putExtra("specialty_id", "2"));
            click(a, R.id.introduction_addfavor);
        }
        waitFor(() -> text(a, R.id.introduction_title).equals("电子工程"));
        // The tap came before the page, so nothing was stored for user 2.
        assertFalse(server.store().hasFavor(2, "specialty", 2));
        click(a, R.id.introduction_addfavor);
        waitForToast("收藏成功");
        assertTrue(server.store().hasFavor(2, "specialty", 2));
        // The title-bar button removes the favourite that the introduction button added, both
        // under type specialty.
        click(a, R.id.title_picture_add_college);
        waitForToast("已取消收藏");
        assertFalse(server.store().hasFavor(2, "specialty", 2));
    }

    /** Job 34: scholarships, the grid opening articles, the FAQ. */
    @Test
    public void showsScholarshipsWithArticlesAndQuestions() throws Exception {
        // The FAQ holds three rows. The grid's first cell is read by asking its adapter for a view
        // rather than from laid-out children.
        click(open("1"), R.id.introduction_scholarship);
        ScholarshipActivity s = openNext(ScholarshipActivity.class);
        GridView grid = (GridView) s.findViewById(R.id.scholarship_gridview);
        ViewGroup faq = rows(s, R.id.scholarship_help_list);
        waitFor(() -> faq.getChildCount() == 3);
        assertTrue(text(s, R.id.scholarship_content).startsWith("美国研究生奖学金主要有助教"));
        assertEquals("助教奖学金", text(grid.getAdapter().getView(0, null, grid), R.id.item_scholarship_gridview_ch));
        clickItem(grid, 0);
        // The grid article's URL ends with article 7 and has_favored=0. The help title opens the
        // question area with faqcid 11.
        assertTrue(opened(WebViewActivity.class).getStringExtra("APP_JUMP_URL").endsWith("&articleid=7&has_favored=0"));
        faq.getChildAt(0).performClick();
        opened(QuestionAndAnswerAreaDetailsActivity.class);
        click(s, R.id.scholarship_help_title);
        assertEquals("11", opened(QuestionAndAnswerAreaActivity.class).getStringExtra("faqcid"));
    }
}
