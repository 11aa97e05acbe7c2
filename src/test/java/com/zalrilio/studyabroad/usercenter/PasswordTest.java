/*
 * Walks through password recovery, by email or by SMS code, and the password change from the
 * profile, against the test server's Store and SMSSDK. Recovery by phone runs
 * ForgetpswordActivity, UploadCodeActivity and SettingNewPasswordActivity in turn, each built from
 * the intent the previous one started, and ends on the login screen. Each flow is confirmed by
 * logging in with the new password and, for the change, by the old one being refused.
 */
package com.zalrilio.studyabroad.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.zalrilio.studyabroad.R;

import cn.smssdk.SMSSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 56 (recover the password) and 58 (change it). */
public class PasswordTest extends UserTestBase {

    @Test
    public void recoverThePasswordByEmailAndByPhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_layout_aboutpsword_forget);
        // The same intent is used to build two recovery screens, one per route.
        Intent forget = nextStarted();

        ForgetpswordActivity byMail = Robolectric.buildActivity(ForgetpswordActivity.class, forget).setup().get();
        type(byMail, R.id.forgetpsword_edit, "xiaoming@example.com");
        click(byMail, R.id.forgetpsword_button);
        waitFor(byMail::isFinishing);
        assertEquals("重置密码邮件已发送至xiaoming@example.com,请查收", toast());
        // The first mail in the Store must be addressed to member 2, the owner of the typed email.
        JSONObject mail = server.store().all("mails").get(0);
        assertEquals(2, mail.getInt("mid"));

        ForgetpswordActivity byPhone = Robolectric.buildActivity(ForgetpswordActivity.class, forget).setup().get();
        type(byPhone, R.id.forgetpsword_edit, "13800000002");
        click(byPhone, R.id.forgetpsword_button);
        waitFor(byPhone::isFinishing);
        UploadCodeActivity code = smsScreen(UploadCodeActivity.class, nextStarted());
        // The masked number keeps the first three and last three digits, so 13800000002 shows as
        // 138*****002.
        assertEquals("138*****002", text(code, R.id.uploadcode_text));
        // Types the code SMSSDK reports as issued to this number.
        type(code, R.id.uploadcode_edit, SMSSDK.getIssuedCode("13800000002"));
        click(code, R.id.uploadcode_button);
        waitFor(code::isFinishing);

        Intent next = nextStarted();
        assertEquals("13800000002", next.getStringExtra("phone"));
        SettingNewPasswordActivity newPassword = Robolectric.buildActivity(SettingNewPasswordActivity.class, next).setup().get();
        type(newPassword, R.id.forgetpsword_edit, "newpass1");
        click(newPassword, R.id.forgetpsword_button);
        waitFor(newPassword::isFinishing);
        assertEquals("密码重置成功,请重新登录", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        logIn("小明", "newpass1");
    }

    @Test
    public void recoveryMistakes() throws Exception {
        ForgetpswordActivity forget = Robolectric.buildActivity(ForgetpswordActivity.class).setup().get();
        // Each malformed entry gets the message for the kind of address it resembles, from a check
        // made before any request.
        type(forget, R.id.forgetpsword_edit, "abc@");
        click(forget, R.id.forgetpsword_button);
        assertEquals("请输入正确的邮箱地址", toast());
        type(forget, R.id.forgetpsword_edit, "12345");
        click(forget, R.id.forgetpsword_button);
        assertEquals("请输入正确的手机号码", toast());

        UploadCodeActivity code = smsScreen(UploadCodeActivity.class, new Intent().putExtra("phone", "13800000001"));
        click(code, R.id.uploadcode_button);
        assertEquals("请输入验证码", toast());
        // Appending a digit makes the code wrong. That needs a check, so the toast is awaited and
        // the screen must stay open.
        type(code, R.id.uploadcode_edit, SMSSDK.getIssuedCode("13800000001") + "9");
        click(code, R.id.uploadcode_button);
        waitForToast("验证码错误");
        assertFalse(code.isFinishing());

        SettingNewPasswordActivity newPassword = Robolectric.buildActivity(SettingNewPasswordActivity.class,
                new Intent().putExtra("phone", "13800000001")).setup().get();
        click(newPassword, R.id.forgetpsword_button);
        assertEquals("密码不能为空", toast());
        type(newPassword, R.id.forgetpsword_edit, "abc");
        click(newPassword, R.id.forgetpsword_button);
        // Three characters are below the six-character minimum.
        assertEquals("密码不能少于6位", toast());
    }

    @Test
    public void changeThePasswordFromTheProfile() throws Exception {
        logIn("Lily", "abcdef");
        UsercenterActivity uc = openUserCentre();
        waitFor(() -> "Lily".equals(text(uc, R.id.usercenter_name)));
        click(uc, R.id.usercenter_head_layout);
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, nextStarted()).setup().get();
        click(edit, R.id.editinfo_psword);
        ModifypswordActivity modify = Robolectric.buildActivity(ModifypswordActivity.class, nextStarted()).setup().get();

        // With the old password empty, the tip view shows at once, and the wrong-old-password
        // toast follows the server reply.
        click(modify, R.id.modifypsword_button);
        assertEquals(View.VISIBLE, modify.findViewById(R.id.modifypsword_tip).getVisibility());
        waitForToast("原密码错误");
        type(modify, R.id.modifypsword_oldps, "abcdef");
        type(modify, R.id.modifypsword_newps, "abc");
        click(modify, R.id.modifypsword_button);
        // The length rule is checked locally once the old password is filled in.
        assertEquals("密码长度小于6个字符", toast());

        type(modify, R.id.modifypsword_newps, "lily2024");
        click(modify, R.id.modifypsword_button);
        waitFor(modify::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("lily2024", storedUser("Lily").getString("passwd"));

        // The password field starts empty, so no remembered password fills it, and the old
        // password is now refused.
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("", text(old, R.id.login_psword));
        type(old, R.id.login_name, "Lily");
        type(old, R.id.login_psword, "abcdef");
        click(old, R.id.login_button);
        waitForToast("密码错误");
        logIn("Lily", "lily2024");
    }
}
