/*
 * Drives the login screens under Robolectric against the test server. The flows covered are name
 * and password login, the remembered password in the local userinfo table, third-party login
 * through ShareSDK local accounts, SettingUserInfoActivity's register and bind modes, and the
 * welcome screen. Each flow types into fields, clicks, waits for the screen to finish after a
 * server reply, and then checks the toast, result code, getMid and the server Store. Messages read
 * with toast() right after a click come from input checks, while those that need a reply are
 * awaited with waitForToast.
 */
package com.zalrilio.studyabroad.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.zalrilio.studyabroad.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 53 (name and password) and 54 (WeChat, QQ, Weibo); SettingUserInfoActivity; LoginWelcomeActivity. */
public class LoginTest extends UserTestBase {

    @Test
    public void logInFromTheUserCentreAndRememberThePassword() throws Exception {
        UsercenterActivity uc = openUserCentre();
        // Tapping the header while logged out starts the login screen, which is built from that
        // intent.
        click(uc, R.id.usercenter_head_layout);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        type(login, R.id.login_name, "小明");
        type(login, R.id.login_psword, "654321");
        // The remember option is toggled on before logging in, so the name and password are
        // written to userinfo.
        click(login, R.id.login_layout_aboutpsword_rember);
        click(login, R.id.login_button);
        waitFor(login::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Member id 2 is the Store account these credentials belong to.
        assertEquals("2", login.getMid());
        Cursor c = login.getDB().rawQuery("select password from userinfo where name=?", new String[] { "小明" });
        assertTrue(c.moveToFirst());
        assertEquals("654321", c.getString(0));

        // Back in the user centre, the shown name updates and member-only entries become enabled.
        backToHome();
        waitFor(() -> "小明".equals(text(uc, R.id.usercenter_name)));
        assertTrue(uc.findViewById(R.id.usercenter_mine_topic).isEnabled());

        // The next login screen offers the remembered name, and typing it fills its password.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("小明", text(again, R.id.login_name));
        // Clearing the name also clears the password it had filled in.
        click(again, R.id.login_name_exit);
        assertEquals("", text(again, R.id.login_psword));
        type(again, R.id.login_name, "小明");
        assertEquals("654321", text(again, R.id.login_psword));

        // The eye keeps the cursor inside an edited password; a second remembered login keeps one row.
        type(again, R.id.login_psword, "654");
        // The password is cut to three characters before toggling, and the cursor must stay at 3,
        // the text length.
        click(again, R.id.login_psword_exit);
        assertEquals(3, ((EditText) again.findViewById(R.id.login_psword)).getSelectionStart());
        type(again, R.id.login_psword, "654321");
        click(again, R.id.login_button);
        waitFor(again::isFinishing);
        // The second remembered login updates the existing row, so the count stays 1.
        c = again.getDB().rawQuery("select count(*) from userinfo where name=?", new String[] { "小明" });
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));

        // A login with remember unchecked forgets the name and password.
        LoginActivity forget = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This screen opens with the remembered values, and this click unchecks the remember
        // option. The login then uses the prefilled name and password. Afterwards the row is gone,
        // so the next screen offers no name and fills no password.
        click(forget, R.id.login_layout_aboutpsword_rember);
        click(forget, R.id.login_button);
        waitFor(forget::isFinishing);
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("", text(next, R.id.login_name));
        type(next, R.id.login_name, "小明");
        assertEquals("", text(next, R.id.login_psword));
    }

    @Test
    public void loginMistakes() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields are rejected before any request, so that toast is read at once. The wrong
        // password and the unknown user need a server reply and are awaited.
        click(login, R.id.login_button);
        assertEquals("用户名或是密码不能为空", toast());
        type(login, R.id.login_name, "demo");
        type(login, R.id.login_psword, "wrong1");
        click(login, R.id.login_button);
        waitForToast("密码错误");
        type(login, R.id.login_name, "nobody");
        click(login, R.id.login_button);
        waitForToast("用户不存在");
        assertFalse(login.isFinishing());
        // getMid stays 0 after these failures, against 1 after the later success.
        assertEquals("0", login.getMid());

        // After a failed WeChat login the name and password still log in.
        ShareSDK.setLocalAccount(Wechat.NAME, "uid-9", "微信昵称", server.baseUrl() + "/pic/a9.png", "token-9", 1700000000000L);
        offline(true);
        click(login, R.id.login_thrid_wechat);
        waitFor(() -> ShadowToast.showedToast("第三方账号登录") && !ShadowDialog.getLatestDialog().isShowing());
        offline(false);
        type(login, R.id.login_name, "demo");
        type(login, R.id.login_psword, "123456");
        click(login, R.id.login_button);
        waitFor(login::isFinishing);
        assertEquals("1", login.getMid());
    }

    @Test
    public void logInWithWechatQqAndWeibo() throws Exception {
        // The three arrays share an index: button, ShareSDK platform name, and the apptype the
        // server must record. So WeChat is 2, QQ is 1 and Weibo is 0.
        int[] buttons = { R.id.login_thrid_wechat, R.id.login_thrid_qq, R.id.login_thrid_sina };
        String[] platforms = { Wechat.NAME, QZone.NAME, SinaWeibo.NAME };
        String[] apptypes = { "2", "1", "0" };
        for (int i = 0; i < 3; i++) {
            // Gives the platform a local account whose nickname and uid the server must record for
            // the new member.
            ShareSDK.setLocalAccount(platforms[i], "uid-" + i, platforms[i] + "昵称", server.baseUrl() + "/pic/a" + i + ".png",
                    "token-" + i, 1700000000000L);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, buttons[i]);
            waitFor(login::isFinishing);
            assertTrue(ShadowToast.showedToast("授权成功"));
            assertEquals("登录成功", toast());
            JSONObject user = server.store().user(Integer.parseInt(login.getMid()));
            assertEquals(platforms[i] + "昵称", user.getString("username"));
            JSONObject app = user.getJSONArray("apps").getJSONObject(0);
            assertEquals(apptypes[i], app.getString("apptype"));
            assertEquals("uid-" + i, app.getString("wb_uid"));
        }
    }

    @Test
    public void settingUserInfoRegistersAPhoneUserAndBindsAThirdPartyAccount() throws Exception {
        // Register mode: the tag and phone extras make the screen create a member for that number,
        // which is found afterwards in the Store by phone.
        Intent phone = new Intent().putExtra("tag", "register").putExtra("phoneNum", "13700000007").putExtra("title", "设置账户");
        SettingUserInfoActivity reg = Robolectric.buildActivity(SettingUserInfoActivity.class, phone).setup().get();
        type(reg, R.id.login_name, "阿强");
        // Three characters fail the six-character minimum locally, before any request.
        type(reg, R.id.login_psword, "123");
        click(reg, R.id.login_button);
        assertEquals("密码不能少于6个字符", toast());
        type(reg, R.id.login_psword, "qiang123");
        click(reg, R.id.login_button);
        waitFor(reg::isFinishing);
        assertEquals("注册成功", toast());
        JSONObject user = storedUser("13700000007");
        assertEquals("阿强", user.getString("username"));
        assertEquals(String.valueOf(user.getInt("mid")), reg.getMid());

        // Bind mode: the extras describe a QQ account, apptype 1, to attach to a member created
        // with the typed name and password.
        Intent app = new Intent().putExtra("apptype", "1").putExtra("wb_name", "QQ昵称")
                .putExtra("u_avator_url", server.baseUrl() + "/pic/qq.png").putExtra("wb_uid", "qq-77")
                .putExtra("wb_token", "t77").putExtra("wb_token_expire_time", "1700000000000");
        SettingUserInfoActivity bind = Robolectric.buildActivity(SettingUserInfoActivity.class, app).setup().get();
        // A name already in the Store is refused by the server, so that toast is awaited.
        type(bind, R.id.login_name, "demo");
        type(bind, R.id.login_psword, "whatever1");
        click(bind, R.id.login_button);
        waitForToast("用户名已存在");
        type(bind, R.id.login_name, "小强");
        type(bind, R.id.login_psword, "qiang456");
        click(bind, R.id.login_button);
        waitFor(bind::isFinishing);
        assertEquals("登录成功", toast());
        JSONObject bound = storedUser("小强");
        assertEquals("qiang456", bound.getString("passwd"));
        assertEquals("qq-77", bound.getJSONArray("apps").getJSONObject(0).getString("wb_uid"));
        assertEquals(String.valueOf(bound.getInt("mid")), bind.getMid());
    }

    @Test
    public void loginWelcomeOpensLoginAndRegisterAndClosesAfterALogin() throws Exception {
        LoginWelcomeActivity welcome = Robolectric.buildActivity(LoginWelcomeActivity.class).setup().get();
        click(welcome, R.id.loginwelcome_register);
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(welcome, R.id.loginwelcome_login);
        Intent toLogin = nextStarted();
        LoginActivity login = logIn(toLogin, "demo", "123456");
        // Passes the login screen's result code back with no data, and a successful login result
        // makes the welcome screen finish.
        shadowOf(welcome).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        assertTrue(welcome.isFinishing());
    }
}
