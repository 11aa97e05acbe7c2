/*
 * Covers the labs and professors of a specialty. It tests a paged list with specialty switching, a
 * detail page whose photo carousel flips both ways, and an upload form that saves a professor and
 * then optionally a lab. Photos are told apart by the top-left pixel of the decoded bitmaps, using
 * images fetched from the test server. The upload test walks the validation messages in the form's
 * order, shows that a guest upload leaves the store unchanged, then checks the stored record and
 * that the served photo bytes equal the file sent.
 */
package com.zalrilio.studyabroad.specialty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.ImageView;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

public class LabAndProfessorTest extends SpecialtyTestBase {

    /**
     * Only the specialty id varies; the display name is fixed.
     */
    private LabandProfessorInfoActivity labs(String specialtyId) {
        return start(LabandProfessorInfoActivity.class, new Intent().putExtra("specialty_id", specialtyId).putExtra("profession_name", "计算机科学"));
    }

    /** Job 31: labs and professors, paged past a failed pull, opening a detail; another specialty from page 1; none for a third. */
    @Test
    public void listsLabsAndProfessors() throws Exception {
        LabandProfessorInfoActivity a = labs("1");
        ViewGroup list = rows(a, R.id.softpower_list);
        waitFor(() -> list.getChildCount() == 5);
        failedPullUp(a, R.id.softpower_scrollview);
        pullUp(a, R.id.softpower_scrollview);
        waitFor(() -> list.getChildCount() == 6);
        pullUp(a, R.id.softpower_scrollview);
        waitForToast("已经是最后一页");
        // The fifth row opens a detail with obj_type 2, the same value a stored professor gets in
        // the upload test.
        list.getChildAt(4).performClick();
        assertEquals(2, opened(LabProfessorDetailsActivity.class).getIntExtra("obj_type", 0));
        pick(a, R.id.softpower_professionalselect, 0, 1);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.introduction_laboratoryteachingInformation_title) != null);
        assertEquals("Integrated Circuits Lab", text(list.getChildAt(0), R.id.introduction_laboratoryteachingInformation_title));
        pick(a, R.id.softpower_professionalselect, 0, 2);
        waitFor(() -> list.getChildCount() == 1 && text(list.getChildAt(0), 0).equals("小趣没有找到相关实验室教授信息"));
    }

    /**
     * Given an ImageView, reads pixel (0,0) of its BitmapDrawable. Given anything else, treats it
     * as a picture name and decodes /pic/<name>.png from the server. A non-bitmap drawable would
     * fail the cast, which is why the wait below tests instanceof first.
     */
    private static int pixel(Object picture) throws Exception {
        return (picture instanceof ImageView ? ((BitmapDrawable) ((ImageView) picture).getDrawable()).getBitmap()
                : BitmapFactory.decodeStream(new URL(server.baseUrl() + "/pic/" + picture + ".png").openStream())).getPixel(0, 0);
    }

    /** Job 32: a professor, photos flipped to both ends, a link, favourite. */
    @Test
    public void showsAProfessorAndFlipsPhotos() throws Exception {
        login("demo", "123456");
        LabProfessorDetailsActivity a = start(LabProfessorDetailsActivity.class, new Intent().putExtra("ltid", "5").putExtra("obj_type", 2));
        ImageView photo = (ImageView) a.findViewById(R.id.laborprofessor_showimage_image);
        // The two photos must differ at (0,0), or the flips below could not be told apart.
        int first = pixel("lab_5_a"), second = pixel("lab_5_b");
        assertNotEquals(first, second);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && pixel(photo) == first);
        assertEquals("伊利诺伊大学香槟分校,计算机科学", text(a, R.id.laborprofessor_title_chinese));
        assertEquals(4, rows(a, R.id.laborprofessor_infolist).getChildCount());
        // There are two photos: "last" on the first one only toasts, "next" moves to the second,
        // "next" again toasts the end, and "last" returns to the first.
        click(a, R.id.laborprofessor_showimage_last);
        assertEquals("已经是第一张了", toast());
        click(a, R.id.laborprofessor_showimage_next);
        waitFor(() -> pixel(photo) == second);
        click(a, R.id.laborprofessor_showimage_next);
        assertEquals("已经是最后一张", toast());
        click(a, R.id.laborprofessor_showimage_last);
        waitFor(() -> pixel(photo) == first);
        // More info opens the list for the school from the professor's data, here 9.
        click(a, R.id.laborprofessor_moreinfo);
        assertEquals("9", opened(LabandProfessorInfoActivity.class).getStringExtra("school_id"));
        click(a, R.id.title_picture_collect);
        waitForToast("收藏成功");
        assertTrue(server.store().hasFavor(1, "laboratory_teacher", 5));
    }

    /**
     * Taps upload and returns the latest toast, so each validation step reads its own message.
     */
    private static String upload(Activity form) {
        click(form, R.id.uploadinfo_upload);
        return toast();
    }

    private static JSONObject lastLab() {
        List<JSONObject> all = server.store().all("labs");
        return all.get(all.size() - 1);
    }

    /** Job 33: each mistake, a guest's failed upload, a professor with an album photo (a pick with no path adds none), then a lab whose photo, deleted after a failed upload, is not sent. */
    @Test
    public void uploadsAProfessorWithAPhotoThenALab() throws Exception {
        click(labs("2"), R.id.softpower_add);
        UploadLaborProfessorInfoActivity form = openNext(UploadLaborProfessorInfoActivity.class);
        // Messages come one at a time in the form's check order: school or specialty, name, title,
        // research, contact, source.
        assertEquals("请选择在读专业或是在读院校", upload(form));
        pick(form, R.id.uploadinfo_select_school, 1, 0);
        assertEquals("教授姓名不能为空", upload(form));
        write(form, R.id.uploadinfo_tab1, "Prof. Ada Reed");
        assertEquals("教授职称不能为空", upload(form));
        pick(form, R.id.uploadinfo_tab3, 0, 1);
        assertEquals("研究方向不能为空", upload(form));
        write(form, R.id.uploadinfo_tab5, "量子计算");
        assertEquals("联系方式不能为空", upload(form));
        write(form, R.id.uploadinfo_tab6, "reed@example.edu");
        // The source field is blanked explicitly, so its check fails whatever it held before.
        write(form, R.id.uploadinfo_tab8, "");
        assertEquals("信息来源不能为空", upload(form));
        write(form, R.id.uploadinfo_tab8, "http://example.edu/reed");
        // An 8x8 JPEG in the app's external files directory serves as the album pick.
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "reed.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        click(form, R.id.uploadinfo_tab2);
        click(form, R.id.uploadinfo_uploadphoto_album);
        Intent album = nextStarted();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Two results arrive for one request. The file URI adds a photo, but the content URI,
        // which has no file path, adds none, so the second slot stays gone.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(View.GONE, form.findViewById(R.id.uploadinfo_photo_show_two).getVisibility());
        // Still a guest here, the upload fails with a toast and the lab count stays the same.
        int before = server.store().all("labs").size();
        click(form, R.id.uploadinfo_upload);
        waitForToast("上传失败，请稍后再次尝试上传");
        assertEquals(before, server.store().all("labs").size());

        // After logging in, the same form uploads. The stored professor has obj_type 2, school 1,
        // specialty 2, title 2 and the typed contact.
        login("demo", "123456");
        click(form, R.id.uploadinfo_upload);
        waitFor(() -> form.findViewById(R.id.uploadinfo_notify).getVisibility() == View.VISIBLE);
        assertEquals("教授信息保存成功,等待审核,是否填写实验室信息", text(form, R.id.item_notify_text));
        JSONObject p = lastLab();
        assertEquals("2 1 2 2 reed@example.edu", p.get("obj_type") + " " + p.get("school_id") + " " + p.get("specialty_id") + " "
                + p.get("technical_title_id") + " " + p.get("contact_way"));
        // The first pics entry is a server path, and reading it back must give exactly the JPEG's
        // bytes.
        URL served = new URL(server.baseUrl() + "/" + p.getJSONArray("pics").getString(0));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), served.openStream().readAllBytes());

        // Yes turns the form to a lab, which has its own required fields: name, research, source.
        click(form, R.id.item_notify_yes);
        assertEquals("实验室名称不能为空", upload(form));
        write(form, R.id.uploadinfo_tab1, "Quantum Lab");
        assertEquals("研究方向不能为空", upload(form));
        write(form, R.id.uploadinfo_tab3, "量子算法");
        assertEquals("信息来源不能为空", upload(form));
        write(form, R.id.uploadinfo_tab8, "http://example.edu/qlab");
        click(form, R.id.uploadinfo_tab2);
        click(form, R.id.uploadinfo_uploadphoto_album);
        shadowOf(form).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A photo is picked and an upload tried offline, then the photo is deleted. The upload
        // that succeeds stores a lab with obj_type 1 and an empty pics array.
        offline(true);
        click(form, R.id.uploadinfo_upload);
        offline(false);
        click(form, R.id.uploadinfo_photo_show_one_delete);
        click(form, R.id.uploadinfo_upload);
        waitFor(form::isFinishing);
        assertEquals("提交成功,等待审核", toast());
        assertEquals("Quantum Lab 1 []", lastLab().get("en_name") + " " + lastLab().get("obj_type") + " " + lastLab().get("pics"));
    }
}
