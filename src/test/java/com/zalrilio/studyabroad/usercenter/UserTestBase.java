/*
 * Shared setup for user-centre tests. Before each test it resets the static login flags, and after
 * it tears down any SMS-listening screen. Its helpers log in through the real login screen, open
 * the user-centre tab of the home screen, bring home back to the front and read a user from the
 * fake server's store. openUserCentre must run before backToHome, which uses the home controller
 * it saves.
 */
package com.zalrilio.studyabroad.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.zalrilio.studyabroad.AppTestBase;
import com.zalrilio.studyabroad.HomePageActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the user-centre tests share: logging in on LoginActivity, SMS screens, the 个人中心 tab. */
abstract class UserTestBase extends AppTestBase {

    /**
     * Set by openUserCentre; backToHome dereferences it, so it is null until the tab has been
     * opened.
     */
    protected ActivityController<HomePageActivity> home;
    /**
     * Only the last screen built by smsScreen is kept, so only that one is torn down after the
     * test.
     */
    private ActivityController<?> smsScreen;

    @Before
    public void freshProcess() {
        // A new app process starts with these flags unset; Robolectric keeps statics between tests.
        MyApplication.isLogin = false;
        MyApplication.isChanged = false;
    }

    @After
    public void closeSmsScreen() {
        // Leaving the screen unregisters its SMS listener, which would otherwise hear later tests' codes.
        if (smsScreen != null && !smsScreen.get().isDestroyed()) {
            // Pause, stop and destroy run in the order Android uses when a screen is left.
            smsScreen.pause().stop().destroy();
        }
    }

    /** Starts a screen that listens to SMSSDK. */
    <T extends Activity> T smsScreen(Class<T> type, Intent intent) {
        smsScreen = Robolectric.buildActivity(type, intent).setup();
        return type.cast(smsScreen.get());
    }

    /** Logs in on LoginActivity as the user does and returns the closed login screen. */
    static LoginActivity logIn(String name, String password) throws Exception {
        return logIn(new Intent(), name, password);
    }

    static LoginActivity logIn(Intent started, String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        type(login, R.id.login_name, name);
        type(login, R.id.login_psword, password);
        click(login, R.id.login_button);
        // Finishing shows the login attempt completed; the toast check then makes a failed login
        // fail the test at once.
        waitFor(login::isFinishing);
        assertEquals("登录成功", toast());
        return login;
    }

    /** Starts the app and taps the tab 个人中心. */
    UsercenterActivity openUserCentre() {
        home = Robolectric.buildActivity(HomePageActivity.class).setup();
        TabHost tabs = (TabHost) home.get().findViewById(android.R.id.tabhost);
        // Tab 2 is 个人中心; once it is tapped, the local activity manager's current activity is the
        // user centre.
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        return (UsercenterActivity) home.get().getLocalActivityManager().getCurrentActivity();
    }

    /** The user comes back to the app from another screen. */
    void backToHome() {
        // Pause then resume runs the screen's resume path, as coming back from another screen
        // does.
        home.pause().resume();
    }

    JSONObject storedUser(String login) {
        return server.store().userByLogin(login);
    }
}
