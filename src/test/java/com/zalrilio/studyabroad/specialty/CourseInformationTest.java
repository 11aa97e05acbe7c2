/*
 * Tests the course-note screens of a specialty: a paged list, an upload form, and a detail page
 * with thanks and favourites. Each screen is started straight from an intent and checked in its
 * views and in the test server's store. Every paged list takes a failed pull-up before a good one,
 * so the second page must still arrive after a failure. Five rows followed by six means a full
 * first page and one record left.
 */
package com.zalrilio.studyabroad.specialty;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.*;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class CourseInformationTest extends SpecialtyTestBase {

    /**
     * The list screen reads the specialty id and the display name from its intent.
     */
    private ProfessionalInformationActivity courses(String specialtyId, String name) {
        return start(ProfessionalInformationActivity.class, new Intent().putExtra("specialty_id", specialtyId).putExtra("profession_name", name));
    }

    /** Job 28: courses, paged past a failed pull, opening a record; another specialty from page 1; none for a third. */
    @Test
    public void listsCoursesPageByPage() throws Exception {
        ProfessionalInformationActivity a = courses("1", "计算机科学");
        ViewGroup list = rows(a, R.id.professionalInformation_list);
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("小明 分享", text(list.getChildAt(0), R.id.introduction_courseInformation_user));
        failedPullUp(a, R.id.observableScrollView);
        pullUp(a, R.id.observableScrollView);
        waitFor(() -> list.getChildCount() == 6);
        pullUp(a, R.id.observableScrollView);
        waitForToast("已经是最后一页");
        list.getChildAt(5).performClick();
        assertEquals("1", opened(ProfessionalInformationDetailsActivity.class).getStringExtra("specialty_id"));
        // Switching specialty reloads from the first page. The wait checks for a real course row,
        // not the empty-message row.
        pick(a, R.id.professionalInformation_professionalselect, 1, 0);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.introduction_courseInformation_user) != null);
        assertEquals("工商管理", text(list.getChildAt(0), R.id.introduction_courseInformation_professionalName));
        // The third choice has no courses, leaving one row whose first child shows the empty
        // message.
        pick(a, R.id.professionalInformation_professionalselect, 1, 2);
        waitFor(() -> list.getChildCount() == 1 && text(list.getChildAt(0), 0).equals("小趣没有找到相关课程信息"));
    }

    /** Job 29: upload a course note; the form must be complete. */
    @Test
    public void uploadsACourseNote() throws Exception {
        // The add button opens the upload form. Text without a chosen school is refused with the
        // fill-everything toast.
        login("Lily", "abcdef");
        click(courses("4", "工商管理"), R.id.professionalInformation_add);
        ProfessionalInformationUploadActivity form = openNext(ProfessionalInformationUploadActivity.class);
        ((EditText) form.findViewById(R.id.professionalinformationupload_edittext)).setText("案例分析课");
        click(form, R.id.title_text_ok);
        assertEquals("请将信息填写完整后再上传", toast());
        pick(form, R.id.professionalinformationupload_tab2, 0, 2);
        assertEquals("哈佛大学", text(form, R.id.professionalinformationupload_tab2_text_down));
        click(form, R.id.title_text_ok);
        waitFor(form::isFinishing);
        assertEquals("上传成功", toast());
        // The new course is the last one in the store. Its school, specialty, mid and content are
        // joined so one assertion checks them all.
        List<JSONObject> all = server.store().all("courses");
        JSONObject c = all.get(all.size() - 1);
        assertEquals("7 4 3 案例分析课", c.get("school_id") + " " + c.get("specialty_id") + " " + c.get("mid") + " " + c.get("content"));
    }

    /** Job 30: a course record, thanks given and withdrawn, favourite. */
    @Test
    public void thanksAndFavouritesACourse() throws Exception {
        // Thanks toggles: the first tap adds user id 1 to the course's thanks array and the count
        // shows 1, and the second tap empties it. The favourite is stored under type
        // specialty_course.
        login("demo", "123456");
        ProfessionalInformationDetailsActivity a = start(ProfessionalInformationDetailsActivity.class, new Intent().putExtra("specialty_id", "2"));
        waitFor(() -> text(a, R.id.professionalinformationdetails_content).startsWith("6.824 分布式系统"));
        assertEquals("byLily分享", text(a, R.id.professionalinformationdetails_byShare));
        click(a, R.id.professionalinformationdetails_thank);
        waitForToast("感谢成功");
        assertEquals("1", text(a, R.id.professionalinformationdetails_thanksNum));
        assertEquals("[1]", server.store().get("courses", 2).get("thanks").toString());
        click(a, R.id.professionalinformationdetails_thank);
        waitForToast("已取消感谢");
        assertEquals("[]", server.store().get("courses", 2).get("thanks").toString());
        click(a, R.id.title_picture_collect);
        waitForToast("收藏成功");
        assertTrue(server.store().hasFavor(1, "specialty_course", 2));
    }
}
