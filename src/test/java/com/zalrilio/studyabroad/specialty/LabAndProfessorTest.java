package com.zalrilio.studyabroad.specialty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageInformationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.LabProfessorDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.LabandProfessorInfoActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalIntroductionActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.UploadLaborProfessorInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

public class LabAndProfessorTest extends SpecialtyTestBase {

    private LabandProfessorInfoActivity labs(String specialtyId, String name) {
        return start(LabandProfessorInfoActivity.class,
                new Intent().putExtra("specialty_id", specialtyId).putExtra("profession_name", name));
    }

    /** Job 31: labs and professors of a specialty, page by page; a row opens its detail; another specialty has none. */
    @Test
    public void listsLabsAndProfessors() throws Exception {
        LabandProfessorInfoActivity a = labs("1", "计算机科学");
        LinearLayout list = (LinearLayout) a.findViewById(R.id.softpower_list);
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("Intelligent Systems Lab", text(list.getChildAt(0), R.id.introduction_laboratoryteachingInformation_title));
        assertEquals("斯坦福大学", text(list.getChildAt(0), R.id.introduction_laboratoryteachingInformation_schoolName));
        assertEquals("Professor", text(list.getChildAt(3), R.id.introduction_laboratoryteachingInformation_smalltitle));
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) a.findViewById(R.id.softpower_scrollview);
        pull(pull);
        waitFor(() -> list.getChildCount() == 6);
        pull(pull);
        waitFor(() -> "已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));

        list.getChildAt(4).performClick();
        Intent detail = nextStarted();
        assertEquals(LabProfessorDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("ltid"));
        assertEquals(2, detail.getIntExtra("obj_type", 0));

        LabandProfessorInfoActivity other = labs("1", "计算机科学");
        LinearLayout otherList = (LinearLayout) other.findViewById(R.id.softpower_list);
        waitFor(() -> otherList.getChildCount() == 5);
        pick(other, R.id.softpower_professionalselect, 0, 2);
        waitFor(() -> otherList.getChildCount() == 1);
        assertEquals("小趣没有找到相关实验室教授信息", ((TextView) otherList.getChildAt(0)).getText().toString());
    }

    private static int shownPixel(ImageView iv) {
        return ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static int pixelAt(String url) throws Exception {
        return BitmapFactory.decodeStream(new URL(url).openStream()).getPixel(0, 0);
    }

    /** Job 32: a professor's details, photos flipped both ways to their ends, links and the favourite. */
    @Test
    public void showsAProfessorAndFlipsPhotos() throws Exception {
        login("demo", "123456");
        LabProfessorDetailsActivity a = start(LabProfessorDetailsActivity.class,
                new Intent().putExtra("ltid", "5").putExtra("obj_type", 2));
        ImageView photo = (ImageView) a.findViewById(R.id.laborprofessor_showimage_image);
        int first = pixelAt(server.baseUrl() + "/pic/lab_5_a.png"), second = pixelAt(server.baseUrl() + "/pic/lab_5_b.png");
        assertNotEquals(first, second);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && shownPixel(photo) == first);
        assertEquals("Prof. Linda Zhou", text(a, R.id.laborprofessor_title_english));
        assertEquals("伊利诺伊大学香槟分校,计算机科学", text(a, R.id.laborprofessor_title_chinese));
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.laborprofessor_infolist);
        assertEquals(4, rows.getChildCount());
        assertEquals("联系方式", text(rows.getChildAt(2), R.id.item_laborprofessorinfo_title));

        a.findViewById(R.id.laborprofessor_showimage_last).performClick();
        assertEquals("已经是第一张了", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.laborprofessor_showimage_next).performClick();
        waitFor(() -> shownPixel(photo) == second);
        a.findViewById(R.id.laborprofessor_showimage_next).performClick();
        assertEquals("已经是最后一张", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.laborprofessor_showimage_last).performClick();
        waitFor(() -> shownPixel(photo) == first);

        a.findViewById(R.id.laborprofessor_highschoolinfo).performClick();
        Intent school = nextStarted();
        assertEquals(ColleageInformationActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("9", school.getStringExtra("school_id"));
        a.findViewById(R.id.laborprofessor_professionalinfo).performClick();
        assertEquals(ProfessionalIntroductionActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.laborprofessor_moreinfo).performClick();
        Intent more = nextStarted();
        assertEquals(LabandProfessorInfoActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("9", more.getStringExtra("school_id"));

        a.findViewById(R.id.title_picture_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().hasFavor(1, "laboratory_teacher", 5));
    }

    private UploadLaborProfessorInfoActivity openForm() {
        LabandProfessorInfoActivity list = labs("2", "电子工程");
        list.findViewById(R.id.softpower_add).performClick();
        return follow(UploadLaborProfessorInfoActivity.class);
    }

    private static String toast(Activity form) {
        form.findViewById(R.id.uploadinfo_upload).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Job 33: a professor with a photo picked from the album, then the lab the prompt offers. */
    @Test
    public void uploadsAProfessorWithAPhotoThenALab() throws Exception {
        login("demo", "123456");
        UploadLaborProfessorInfoActivity form = openForm();
        assertEquals("电子工程", text(form, R.id.uploadinfo_select_professional_down));
        pick(form, R.id.uploadinfo_select_school, 1, 0);
        write(form, R.id.uploadinfo_tab1, "Prof. Ada Reed");
        pick(form, R.id.uploadinfo_tab3, 0, 1);
        write(form, R.id.uploadinfo_tab5, "量子计算");
        write(form, R.id.uploadinfo_tab6, "reed@example.edu");
        write(form, R.id.uploadinfo_tab8, "http://example.edu/reed");

        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "reed.jpg");
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x336699);
        assertTrue(ImageIO.write(image, "jpg", picture));
        form.findViewById(R.id.uploadinfo_tab2).performClick();
        form.findViewById(R.id.uploadinfo_uploadphoto_album).performClick();
        Intent album = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.uploadinfo_photo_show_one).getVisibility());

        form.findViewById(R.id.uploadinfo_upload).performClick();
        View notify = form.findViewById(R.id.uploadinfo_notify);
        waitFor(() -> notify.getVisibility() == View.VISIBLE);
        assertEquals("教授信息保存成功,等待审核,是否填写实验室信息", text(form, R.id.item_notify_text));
        List<JSONObject> all = server.store().all("labs");
        JSONObject professor = all.get(all.size() - 1);
        assertEquals(2, professor.getInt("obj_type"));
        assertEquals(1, professor.getInt("school_id"));
        assertEquals(2, professor.getInt("technical_title_id"));
        assertEquals("reed@example.edu", professor.getString("contact_way"));
        String pic = professor.getJSONArray("pics").getString(0);
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                new URL(server.baseUrl() + "/" + pic).openStream().readAllBytes());

        form.findViewById(R.id.item_notify_yes).performClick();
        assertEquals("实验室具体信息", text(form, R.id.uploadinfo_detailsinfo));
        write(form, R.id.uploadinfo_tab1, "Quantum Lab");
        write(form, R.id.uploadinfo_tab3, "量子算法");
        write(form, R.id.uploadinfo_tab8, "http://example.edu/qlab");
        form.findViewById(R.id.uploadinfo_upload).performClick();
        waitFor(form::isFinishing);
        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());
        all = server.store().all("labs");
        assertEquals("Quantum Lab", all.get(all.size() - 1).getString("en_name"));
        assertEquals(1, all.get(all.size() - 1).getInt("obj_type"));
    }

    /** Job 33's mistakes, field by field for both kinds, and a failed upload for a guest. */
    @Test
    public void checksEveryRequiredField() throws Exception {
        UploadLaborProfessorInfoActivity form = openForm();
        assertEquals("请选择在读专业或是在读院校", toast(form));
        pick(form, R.id.uploadinfo_select_school, 1, 1);
        assertEquals("教授姓名不能为空", toast(form));
        write(form, R.id.uploadinfo_tab1, "Prof. Kim");
        assertEquals("教授职称不能为空", toast(form));
        pick(form, R.id.uploadinfo_tab3, 0, 0);
        assertEquals("研究方向不能为空", toast(form));
        write(form, R.id.uploadinfo_tab5, "图形学");
        assertEquals("联系方式不能为空", toast(form));
        write(form, R.id.uploadinfo_tab6, "kim@example.edu");
        write(form, R.id.uploadinfo_tab8, "");
        assertEquals("信息来源不能为空", toast(form));

        form.findViewById(R.id.uploadinfo_infotype_lab).performClick();
        assertEquals("实验室名称不能为空", toast(form));
        write(form, R.id.uploadinfo_tab1, "Graphics Lab");
        assertEquals("研究方向不能为空", toast(form));
        write(form, R.id.uploadinfo_tab3, "渲染");
        assertEquals("信息来源不能为空", toast(form));
        write(form, R.id.uploadinfo_tab8, "http://example.edu/g");
        int before = server.store().all("labs").size();
        form.findViewById(R.id.uploadinfo_upload).performClick();
        waitFor(() -> "上传失败，请稍后再次尝试上传".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.store().all("labs").size());
        assertFalse(form.isFinishing());
    }
}
