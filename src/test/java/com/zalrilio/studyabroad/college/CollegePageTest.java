package com.zalrilio.studyabroad.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.AllEnrolStudentsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageInformationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageInformationInstructionActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageProfessionalDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.LabProfessorDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.LabandProfessorInfoActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalInformationDetailsActivity;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import org.junit.Test;

/** Jobs 14-18: a college's page, its favourite and share, its specialties and one specialty there. */
public class CollegePageTest extends CollegeTestBase {

    private static ColleageInformationActivity college(String name, String pw) throws Exception {
        ColleageInformationActivity a = start(ColleageInformationActivity.class, new Intent().putExtra("params", "school_id=1"), name, pw);
        waitFor(() -> "斯坦福大学".equals(text(a, R.id.colleageinformation_schoolNameCh)));
        return a;
    }

    @Test
    public void aCollegeShowsItsProfileAndSections() throws Exception {
        ColleageInformationActivity a = college(null, null);
        assertEquals("Stanford University", text(a, R.id.colleageinformation_schoolNameEn));
        assertEquals("4", text(a, R.id.colleageinformation_comprehensiveRanking_num));
        assertEquals("帕洛阿尔托", text(a, R.id.colleageinformation_address_city));
        assertEquals("私立大学", text(a, R.id.colleageinformation_colleageType));
        assertEquals("Die Luft der Freiheit weht", text(a, R.id.colleageinformation_colleage_motto));
        LinearLayout specialties = (LinearLayout) a.findViewById(R.id.colleageinformation_colleage_list);
        assertEquals(6, specialties.getChildCount());
        assertEquals("统计学", text(specialties.getChildAt(1), R.id.colleageorientation_professional_nameCh));
        LinearLayout asks = (LinearLayout) a.findViewById(R.id.colleageinformation_colleage_askList);
        assertEquals("斯坦福的校园生活怎么样？", text(asks.getChildAt(0), R.id.introduction_questionAndAnswerArea_title));

        click(a, R.id.colleageinformation_schoolHonor);
        ColleageInformationInstructionActivity section = follow(ColleageInformationInstructionActivity.class);
        assertEquals("学校荣誉", text(section, R.id.webview_title));
        assertEquals("在美国大学综合排名中位列第4名。", text(section, R.id.webview_content).trim());
        specialties.getChildAt(0).performClick();
        Intent details = nextStarted();
        assertEquals(ColleageProfessionalDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("21", details.getStringExtra("school_specialty_id"));
    }

    @Test
    public void aCollegeIsAddedToAndTakenOutOfTheFavourites() throws Exception {
        ColleageInformationActivity a = college("Lily", "abcdef");
        click(a, R.id.colleageinformation_addfavor);
        waitFor(() -> "收藏成功".equals(toast()));
        assertTrue(server.store().hasFavor(3, "school", 1));
        click(a, R.id.title_picture_add_college);
        waitFor(() -> "已取消收藏".equals(toast()));
        assertFalse(server.store().hasFavor(3, "school", 1));
    }

    @Test
    public void aGuestIsSentToLogInToFavourACollege() throws Exception {
        ColleageInformationActivity a = college(null, null);
        click(a, R.id.colleageinformation_addfavor);
        waitFor(() -> "收藏失败,请先登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCollegeIsShared() throws Exception {
        ColleageInformationActivity a = college(null, null);
        View panel = a.findViewById(R.id.colleageinformation_share_layout);
        click(a, R.id.title_picture_share_college);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(a, R.id.share_item_exit);
        assertEquals(View.GONE, panel.getVisibility());
        ShareSDK.clearShared();
        click(a, R.id.colleageinformation_share);
        click(a, R.id.share_item_wechat);
        assertEquals(View.GONE, panel.getVisibility());
        ShareSDK.Shared shared = ShareSDK.getShared().get(0);
        assertEquals(Wechat.NAME, shared.platform);
        assertEquals("斯坦福大学", shared.title);
        assertTrue(shared.url.endsWith("/share/school/1"));
    }

    @Test
    public void allTheSpecialtiesACollegeEnrolsArePaged() throws Exception {
        ColleageInformationActivity a = college(null, null);
        click(a, R.id.colleageinformation_check);
        AllEnrolStudentsActivity all = follow(AllEnrolStudentsActivity.class);
        assertEquals("斯坦福大学", text(all, R.id.allenrolstudents_schollNameCh));
        LinearLayout rows = (LinearLayout) all.findViewById(R.id.allenrolstudents_list);
        waitFor(() -> rows.getChildCount() == 5);
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) all.findViewById(R.id.colleageinformation_refreshScrollView);
        CollegeListTest.pullUp(pull);
        settle(() -> rows.getChildCount() == 6 && !pull.isRefreshing());
        CollegeListTest.pullUp(pull);
        settle(() -> "已经是最后一页".equals(toast()));
        assertEquals("计算机科学", text(rows.getChildAt(4), R.id.colleageorientation_professional_nameCh));
        rows.getChildAt(4).performClick();
        Intent details = nextStarted();
        assertEquals(ColleageProfessionalDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("school_specialty_id"));
    }

    @Test
    public void oneSpecialtyAtACollegeShowsItsScoresLabsAndCourses() throws Exception {
        Intent i = new Intent().putExtra("school_specialty_id", "3").putExtra("school_name", "斯坦福大学")
                .putExtra("ch_name", "计算机科学").putExtra("en_name", "Computer Science");
        ColleageProfessionalDetailsActivity d = start(ColleageProfessionalDetailsActivity.class, i, null, null);
        LinearLayout labs = (LinearLayout) d.findViewById(R.id.colleageprofessionaldetails_labList);
        LinearLayout courses = (LinearLayout) d.findViewById(R.id.colleageprofessionaldetails_coursesList);
        waitFor(() -> courses.getChildCount() > 0);
        assertEquals("3", text(d, R.id.colleageprofessionaldetails_professional_rankingNum));
        LinearLayout scores = (LinearLayout) d.findViewById(R.id.colleageprofessionaldetails_professional_list);
        assertEquals("TOEFL 109", text(scores.getChildAt(1), R.id.colleageprofessionaldetails_score));
        assertEquals(1, labs.getChildCount());
        assertEquals("Intelligent Systems Lab", text(labs.getChildAt(0), R.id.introduction_laboratoryteachingInformation_title));
        assertEquals(2, courses.getChildCount());

        labs.getChildAt(0).performClick();
        assertEquals("1", follow(LabProfessorDetailsActivity.class).getIntent().getStringExtra("ltid"));
        courses.getChildAt(1).performClick();
        assertEquals(ProfessionalInformationDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(d, R.id.colleageprofessionaldetails_labTitle);
        Intent labList = nextStarted();
        assertEquals(LabandProfessorInfoActivity.class.getName(), labList.getComponent().getClassName());
        assertEquals("1", labList.getStringExtra("school_id"));
        assertEquals("1", labList.getStringExtra("specialty_id"));
    }
}
