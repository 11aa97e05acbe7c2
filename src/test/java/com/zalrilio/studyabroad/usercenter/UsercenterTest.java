/*
 * Checks the user-centre tab against the fake server, both logged out and logged in. For a guest
 * it checks the header text and the disabled tabs. For demo it checks the favourites ring, the
 * topics and favourites lists and where their rows lead, and that a second account's login
 * replaces demo's data. It also checks that the header ignores taps until user info has loaded,
 * and logging out from settings, including a logout attempt with nobody logged in.
 */
package com.zalrilio.studyabroad.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalIntroductionActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.QuestionAndAnswerAreaDetailsActivity;
import com.zalrilio.studyabroad.tools.RoundProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 52 (the user centre) and job 69 (log out). */
public class UsercenterTest extends UserTestBase {

    @Test
    public void loggedOutTheUserCentreOffersTheLogin() {
        UsercenterActivity uc = openUserCentre();
        assertEquals("点击登录", text(uc, R.id.usercenter_name));
        // For a guest the empty-content view is shown and both list tabs are disabled, and a
        // header tap opens LoginActivity.
        assertEquals(View.VISIBLE, uc.findViewById(R.id.usercenter_nocontent).getVisibility());
        assertFalse(uc.findViewById(R.id.usercenter_mine_topic).isEnabled());
        assertFalse(uc.findViewById(R.id.usercenter_mine_collect).isEnabled());

        click(uc, R.id.usercenter_head_layout);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedInTheUserCentreShowsWhatTheServerHolds() throws Exception {
        logIn("demo", "123456");
        UsercenterActivity uc = openUserCentre();
        LinearLayout topics = (LinearLayout) uc.findViewById(R.id.usercenter_list_top);
        waitFor(() -> topics.getChildCount() > 0);
        assertEquals("demo", text(uc, R.id.usercenter_name));
        // demo's favourites: one city, one school, one specialty (and an article, which has no ring)
        RoundProgressBar city = (RoundProgressBar) uc.findViewById(R.id.usercenter_show_city);
        // The ring's private text and progress fields are read by reflection: text "1" and
        // progress 33 for demo's one favourite city.
        assertEquals("1", ReflectionHelpers.getField(city, "text"));
        assertEquals(33, (int) ReflectionHelpers.getField(city, "progress"));
        // demo's newest three topics
        assertEquals(3, topics.getChildCount());
        assertEquals("硕士能拿到奖学金吗？", text(topics.getChildAt(0), R.id.item_user_topic_title));
        topics.getChildAt(0).performClick();
        Intent topic = nextStarted();
        assertEquals(QuestionAndAnswerAreaDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("10", topic.getStringExtra("topicid"));

        click(uc, R.id.usercenter_mine_collect);
        LinearLayout favours = (LinearLayout) uc.findViewById(R.id.usercenter_list_down);
        // The favourites tab fills the lower list with three rows; the first is specialty 1 from
        // the store, and its row opens ProfessionalIntroductionActivity.
        waitFor(() -> favours.getChildCount() == 3);
        assertEquals(server.store().get("specialties", 1).getString("ch_name"),
                text(favours.getChildAt(0), R.id.item_user_collect_title));
        favours.getChildAt(0).performClick();
        assertEquals(ProfessionalIntroductionActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Another account's login shows that account's favourites (Lily has none), not demo's.
        click(uc, R.id.usercenter_mine_topic);
        logIn("Lily", "abcdef");
        // Lily logs in while home is in the background, and resuming home must replace demo's name
        // and favourites; the list ends empty with the no-content view shown.
        backToHome();
        waitFor(() -> "Lily".equals(text(uc, R.id.usercenter_name)));
        click(uc, R.id.usercenter_mine_collect);
        waitFor(() -> favours.getChildCount() == 0 && uc.findViewById(R.id.usercenter_nocontent).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theHeaderWaitsForTheUserInfo() throws Exception {
        logIn("demo", "123456");
        // With the network off, the load ends without user info; once the loading dialog has
        // closed, a header tap starts nothing, even back online.
        offline(true);
        UsercenterActivity uc = openUserCentre();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        offline(false);
        click(uc, R.id.usercenter_head_layout);
        assertNull(nextStarted());
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        logIn("Lily", "abcdef");
        UsercenterActivity uc = openUserCentre();
        waitFor(() -> "Lily".equals(text(uc, R.id.usercenter_name)));
        click(uc, R.id.usercenter_setting);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        // Logging out finishes the settings screen with "退出成功" and leaves getMid() as "0".
        click(setting, R.id.setting_exit);
        waitFor(setting::isFinishing);
        assertEquals("退出成功", toast());
        assertEquals("0", setting.getMid());

        backToHome();
        // After home resumes, the header and tabs return to the guest state.
        waitFor(() -> "点击登录".equals(text(uc, R.id.usercenter_name)));
        assertFalse(uc.findViewById(R.id.usercenter_mine_topic).isEnabled());
        assertEquals(View.VISIBLE, uc.findViewById(R.id.usercenter_nocontent).getVisibility());

        // A fresh settings screen with nobody logged in refuses to log out: it shows "账号未登录" and
        // stays open.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(again, R.id.setting_exit);
        assertEquals("账号未登录", toast());
        assertTrue(!again.isFinishing());
    }
}
