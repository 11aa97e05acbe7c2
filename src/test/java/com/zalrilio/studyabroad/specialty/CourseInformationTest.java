package com.zalrilio.studyabroad.specialty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalInformationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalInformationDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalInformationUploadActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CourseInformationTest extends SpecialtyTestBase {

    private ProfessionalInformationActivity courses(String specialtyId, String name) {
        return start(ProfessionalInformationActivity.class,
                new Intent().putExtra("specialty_id", specialtyId).putExtra("profession_name", name));
    }

    /** Job 28: course notes of a specialty, page by page, each opening its record. */
    @Test
    public void listsCoursesPageByPage() throws Exception {
        ProfessionalInformationActivity a = courses("1", "计算机科学");
        LinearLayout list = (LinearLayout) a.findViewById(R.id.professionalInformation_list);
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("斯坦福大学", text(list.getChildAt(0), R.id.introduction_courseInformation_schoolName));
        assertEquals("小明 分享", text(list.getChildAt(0), R.id.introduction_courseInformation_user));
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) a.findViewById(R.id.observableScrollView);
        pull(pull);
        waitFor(() -> list.getChildCount() == 6);
        pull(pull);
        waitFor(() -> "已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));

        list.getChildAt(5).performClick();
        Intent record = nextStarted();
        assertEquals(ProfessionalInformationDetailsActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("1", record.getStringExtra("specialty_id"));

        pick(a, R.id.professionalInformation_professionalselect, 1, 2);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("小趣没有找到相关课程信息", ((android.widget.TextView) list.getChildAt(0)).getText().toString());
    }

    /** Job 29: share a course note for a specialty at a school; the form must be complete. */
    @Test
    public void uploadsACourseNote() throws Exception {
        login("Lily", "abcdef");
        ProfessionalInformationActivity a = courses("4", "工商管理");
        a.findViewById(R.id.professionalInformation_add).performClick();
        ProfessionalInformationUploadActivity form = follow(ProfessionalInformationUploadActivity.class);
        assertEquals("工商管理", text(form, R.id.professionalinformationupload_tab1_text_down));
        ((EditText) form.findViewById(R.id.professionalinformationupload_edittext)).setText("案例分析课：每周两个案例。");
        form.findViewById(R.id.title_text_ok).performClick();
        assertEquals("请将信息填写完整后再上传", ShadowToast.getTextOfLatestToast());

        pick(form, R.id.professionalinformationupload_tab2, 0, 2);
        assertEquals("哈佛大学", text(form, R.id.professionalinformationupload_tab2_text_down));
        form.findViewById(R.id.title_text_ok).performClick();
        waitFor(form::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        List<JSONObject> all = server.store().all("courses");
        JSONObject added = all.get(all.size() - 1);
        assertEquals(7, added.getInt("school_id"));
        assertEquals(4, added.getInt("specialty_id"));
        assertEquals(3, added.getInt("mid"));
        assertEquals("案例分析课：每周两个案例。", added.getString("content"));
    }

    /** Job 30: a course record; thank its sharer and take it back; favourite it. */
    @Test
    public void thanksAndFavouritesACourse() throws Exception {
        login("demo", "123456");
        ProfessionalInformationDetailsActivity a = start(ProfessionalInformationDetailsActivity.class,
                new Intent().putExtra("specialty_id", "2"));
        waitFor(() -> text(a, R.id.professionalinformationdetails_content).length() > 0);
        assertEquals("6.824 分布式系统：实现Raft等经典协议，编程实验很有挑战。", text(a, R.id.professionalinformationdetails_content));
        assertEquals("麻省理工学院", text(a, R.id.professionalinformationdetails_nameCh));
        assertEquals("byLily分享", text(a, R.id.professionalinformationdetails_byShare));
        assertEquals("0", text(a, R.id.professionalinformationdetails_thanksNum));

        LinearLayout thankers = (LinearLayout) a.findViewById(R.id.professionalinformationdetails_list);
        a.findViewById(R.id.professionalinformationdetails_thank).performClick();
        waitFor(() -> "感谢成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(a, R.id.professionalinformationdetails_thanksNum));
        assertEquals(1, thankers.getChildCount());
        assertEquals(1, server.store().get("courses", 2).getJSONArray("thanks").getInt(0));
        a.findViewById(R.id.professionalinformationdetails_thank).performClick();
        waitFor(() -> "已取消感谢".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(a, R.id.professionalinformationdetails_thanksNum));
        assertEquals(0, server.store().get("courses", 2).getJSONArray("thanks").length());

        a.findViewById(R.id.title_picture_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().hasFavor(1, "specialty_course", 2));
        a.findViewById(R.id.title_picture_collect).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.store().hasFavor(1, "specialty_course", 2));
    }
}
