/*
 * Exercises phone registration against the fake server and the SMSSDK test library, whose
 * getIssuedCode reveals the code sent to a number. One test registers from the login screen and
 * checks the stored user. The other walks through every local validation message in order, then a
 * wrong code, server rejections for a taken name and a taken phone, and the 16-character password
 * limit. The field reg holds the screen under test and must be set through smsScreen before fill
 * or requestCode run.
 */
package com.zalrilio.studyabroad.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zalrilio.studyabroad.R;

import cn.smssdk.SMSSDK;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 55: register with a phone number and an SMS code. */
public class RegisterTest extends UserTestBase {

    private RegisterActivity reg;

    private void fill(String phone, String code, String name, String password) {
        type(reg, R.id.register_phoneNumber, phone);
        type(reg, R.id.register_code, code);
        type(reg, R.id.register_userName, name);
        type(reg, R.id.register_psword, password);
    }

    /**
     * The code is issued asynchronously, so this polls until SMSSDK has one recorded for phone and
     * returns it; a test needing the code must call this rather than guess it.
     */
    private String requestCode(String phone) throws Exception {
        type(reg, R.id.register_phoneNumber, phone);
        click(reg, R.id.register_getCode);
        waitFor(() -> SMSSDK.getIssuedCode(phone) != null);
        return SMSSDK.getIssuedCode(phone);
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_register);
        reg = smsScreen(RegisterActivity.class, nextStarted());
        String code = requestCode("13912345678");
        // Right after the request the button is disabled, and its label then counts down as
        // "<seconds>s后重发".
        assertFalse(reg.findViewById(R.id.register_getCode).isEnabled());
        waitFor(() -> text(reg, R.id.register_getCode).matches("\\d+s后重发"));

        fill("13912345678", code, "新同学", "secret1");
        // This ticks the user agreement; without it registration stops with "请阅读用户协议", as the last
        // field-check case shows.
        click(reg, R.id.register_rememberLayout);
        click(reg, R.id.register_button);
        waitForToast("注册成功");
        // Success starts LoginActivity, and the store keeps the phone and the password exactly as
        // typed.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("13912345678", storedUser("新同学").getString("mobile"));
        assertEquals("secret1", storedUser("新同学").getString("passwd"));
    }

    @Test
    public void registerChecksItsFields() throws Exception {
        reg = smsScreen(RegisterActivity.class, new Intent());
        // With an empty phone, get-code is refused before any request is sent.
        click(reg, R.id.register_getCode);
        assertEquals("请填写正确的手机号", toast());
        // Each row is phone, code, name, password and the expected toast. Read in order, they fix
        // the check order: empty phone, empty code, empty password, empty name (checked after the
        // password), phone format (a three-digit number fails), password shorter than 6, then the
        // agreement.
        String[][] cases = {
                { "", "", "", "", "手机号不能为空" },
                { "139", "", "", "", "验证码不能为空" },
                { "139", "1234", "", "", "密码不能为空" },
                { "139", "1234", "", "abc", "用户名不能为空" },
                { "139", "1234", "小红", "abc", "请输入正确的手机号" },
                { "13911110000", "1234", "小红", "abc", "密码最少6位" },
                { "13911110000", "1234", "小红", "abcdef", "请阅读用户协议" } };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3]);
            click(reg, R.id.register_button);
            assertEquals(c[4], toast());
        }
        click(reg, R.id.register_userAgreement_bt);
        assertEquals("点击了用户协议", toast());

        // A wrong code: nothing is sent, and the user is told.
        click(reg, R.id.register_rememberLayout);
        String code = requestCode("13911110000");
        // The wrong code is whichever of "0000" and "1111" the issued code is not, so it can never
        // match by chance.
        fill("13911110000", code.equals("0000") ? "1111" : "0000", "小红", "abcdef");
        click(reg, R.id.register_button);
        waitForToast("验证码错误");
        assertNull(storedUser("小红"));

        // Server: a taken name (errorcode 100) needs no new code; a taken phone (1004) asks for one.
        fill("13911110000", code, "demo", "abcdef");
        click(reg, R.id.register_button);
        waitForToast("用户名已存在,请换一个用户名");
        // The taken-phone answer arrives although the code is "wrong", and it resets the get-code
        // button to enabled with its initial label so a new code can be requested.
        fill("13800000001", "wrong", "小红", "abcdef");
        click(reg, R.id.register_button);
        waitForToast("该手机号已注册,请更换手机号并重新获取验证码");
        assertTrue(reg.findViewById(R.id.register_getCode).isEnabled());
        assertEquals("获取验证码", text(reg, R.id.register_getCode));
        assertNull(storedUser("小红"));

        // Sixteen password characters are kept; a seventeenth typed at the end is refused.
        EditText pw = (EditText) reg.findViewById(R.id.register_psword);
        type(reg, R.id.register_psword, "abcdefghijklmno");
        // The cursor is put at the end (15) so the appended characters go where a user types; "p"
        // makes 16 and is kept, while "q" would make 17 and is dropped with the toast.
        pw.setSelection(15);
        pw.getText().append("p");
        pw.getText().append("q");
        assertEquals("abcdefghijklmnop", pw.getText().toString());
        assertEquals("最多16个字符", toast());
    }
}
