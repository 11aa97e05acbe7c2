/*
 * Drives the profile editor end to end. It logs in as demo, opens the editor from the user-centre
 * header, and replaces both the head picture and the background picture with one 400×300 JPEG
 * answered to an album pick. It then changes the e-mail and phone and saves. It checks the fake
 * server's stored user, the size of the uploaded head, the refreshed header bitmap and the user
 * info handed to the next editor launch. Last, it checks that an editor built without a user still
 * handles taps on its rows.
 */
package com.zalrilio.studyabroad.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.zalrilio.studyabroad.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 57: edit the profile (picture, e-mail, phone). */
public class ProfileTest extends UserTestBase {

    @Test
    public void editTheProfile() throws Exception {
        logIn("demo", "123456");
        UsercenterActivity uc = openUserCentre();
        // Waiting for the name means the user info has loaded; UsercenterTest shows the header
        // starts nothing when tapped before that, so an earlier click would leave nextStarted
        // empty.
        waitFor(() -> "demo".equals(text(uc, R.id.usercenter_name)));
        click(uc, R.id.usercenter_head_layout);
        // The editor is built from the intent the header tap started, so it receives the same user
        // info the app would pass.
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, nextStarted()).setup().get();
        assertEquals("demo@example.com", text(edit, R.id.editinfo_email_edit));

        click(edit, R.id.editinfo_head);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.editinfo_uploadphoto).getVisibility());
        click(edit, R.id.editinfo_uploadphoto_album);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picture is 400×300, deliberately not 250×250, so the later 250×250 check on the
        // stored upload shows the head was resized on the way.
        File photo = new File(edit.getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The app's picture folder (HttpUrl.PIC_SAVEPATH on a device), where face.jpg is written;
        // the first picture download makes it.
        new File(Environment.getExternalStorageDirectory(), "ZalrilioStudyabroad").mkdirs();
        // Answering the captured pick intent with RESULT_OK and the file URI is what sets the head
        // picture.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The background tap opens the same album choice, so a second pick with the same file sets
        // the theme picture.
        click(edit, R.id.editinfo_background);
        click(edit, R.id.editinfo_uploadphoto_album);
        shadowOf(edit).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        type(edit, R.id.editinfo_email_edit, "demo@new.example");
        type(edit, R.id.editinfo_num_edit, "13911112222");
        click(edit, R.id.title_textandpicture_ok);
        // Saving involves uploads; the toast is read only once the editor has finished.
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());

        JSONObject user = storedUser("demo");
        assertEquals("demo@new.example", user.getString("email"));
        assertEquals("13911112222", user.getString("mobile"));
        String face = user.getString("face");
        // face is the assertion message, so a failure prints the stored value.
        assertTrue(face, face.startsWith("upload/"));
        assertTrue(user.getString("theme").startsWith("upload/"));
        // substring(7) drops the seven characters of "upload/" to get the key the store holds the
        // upload under; the stored image is 250×250 although 400×300 was picked.
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(server.store().upload(face.substring(7)).data));
        assertEquals(250, stored.getWidth());
        assertEquals(250, stored.getHeight());

        // Pausing and resuming home is the user returning; the loop then waits until the header
        // holds a bitmap 250 pixels wide, i.e. the new head.
        backToHome();
        ImageView head = (ImageView) uc.findViewById(R.id.usercenter_head);
        waitFor(() -> {
            Drawable d = head.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 250;
        });
        click(uc, R.id.usercenter_head_layout);
        // The second header tap passes the current user as JSON in the "userinfo" extra, whose
        // face_url ends with the stored face path.
        JSONObject shown = new JSONObject(nextStarted().getStringExtra("userinfo"));
        assertEquals("demo@new.example", shown.getString("email"));
        assertEquals("13911112222", shown.getString("mobile"));
        assertTrue(shown.getString("face_url").endsWith(face));

        // Opened without a user, its e-mail and phone rows still take taps.
        EditInfoActivity bare = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        click(bare, R.id.editinfo_email);
        click(bare, R.id.editinfo_num);
        // In the bare editor the phone row's clear button stays hidden after the taps.
        assertEquals(View.GONE, bare.findViewById(R.id.editinfo_num_edit_exit).getVisibility());
    }
}
