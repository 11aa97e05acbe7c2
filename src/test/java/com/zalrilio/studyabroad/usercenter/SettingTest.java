/*
 * Checks the settings screen and the screens it opens against the fake server and the push and
 * share test libraries. Covered are the push toggle and its persisted state, sharing the app on
 * WeChat with data from the home reply, clearing the cache behind a confirmation dialog, and
 * sending feedback. So are the FAQ and about-us pages filled from server config. setting() builds
 * a fresh SettingActivity on each call, so reading the toggle from a new one is how a restart is
 * imitated. open taps a row on a fresh settings screen and builds the next screen from the intent
 * that tap started.
 */
package com.zalrilio.studyabroad.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalrilio.studyabroad.AppTestBase;
import com.zalrilio.studyabroad.HomePageActivity;
import com.zalrilio.studyabroad.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class SettingTest extends AppTestBase {

    private static SettingActivity setting() {
        // Each call builds and sets up a new screen, so anything it shows must come from persisted
        // state, not from an earlier instance.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps a row of the settings screen and starts the screen it opens. */
    private static <T extends Activity> T open(Class<T> screen, int row) {
        // The settings screen used for the tap is discarded; only the intent it started is kept.
        setting().findViewById(row).performClick();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from next hands the row's extras to the new screen, after the assertion has
        // checked that the right class was started.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void pushTurnsOffAndOnAndStaysSoAcrossRestarts() {
        ToggleButton push = (ToggleButton) setting().findViewById(R.id.setting_toggleButton);
        // Push is on for a first launch.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(push.isChecked());
        // Turning the toggle off must actually stop JPush for the application, not just change the
        // switch.
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));

        // A new screen reads the saved state back and shows off; switching on resumes push, and a
        // third screen still shows on.
        push = (ToggleButton) setting().findViewById(R.id.setting_toggleButton);
        assertFalse(push.isChecked());
        push.performClick();
        assertTrue(push.isChecked());
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        assertTrue(((ToggleButton) setting().findViewById(R.id.setting_toggleButton)).isChecked());
    }

    @Test
    public void sharingTheAppUsesTheShareDataOfTheHomeReply() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        LinearLayout cards = (LinearLayout) home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.introduceList);
        // The home screen is loaded first because the share data comes from its reply; the
        // introduction cards appearing shows that reply has arrived.
        waitFor(() -> cards.getChildCount() > 0);
        ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        // Tab index 2 is the user centre, whose settings button starts SettingActivity; the screen
        // is built from that intent.
        home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.usercenter_setting).performClick();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();

        // The share library's record is emptied first so that exactly one share is counted below.
        ShareSDK.clearShared();
        View panel = s.findViewById(R.id.colleageinformation_share_layout);
        s.findViewById(R.id.setting_shareToFriend_layout).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        s.findViewById(R.id.share_item_wechat).performClick();
        // Choosing WeChat hides the panel and records one share whose title, text and url equal
        // the "shareapp" entry of the server config, with an image URL on the fake server.
        assertEquals(View.GONE, panel.getVisibility());
        List<ShareSDK.Shared> shared = ShareSDK.getShared();
        assertEquals(1, shared.size());
        JSONObject app = server.store().conf().getJSONObject("shareapp");
        assertEquals(Wechat.NAME, shared.get(0).platform);
        assertEquals(app.getString("title"), shared.get(0).title);
        assertEquals(app.getString("description"), shared.get(0).text);
        assertEquals(app.getString("url"), shared.get(0).url);
        assertTrue(shared.get(0).imageUrl.startsWith(server.baseUrl()));
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        // 2048 bytes in the app cache directory make the label read "2.0KB", i.e. 2048 / 1024.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity s = setting();
        TextView size = (TextView) s.findViewById(R.id.setting_memorySize);
        View dialog = s.findViewById(R.id.uploadinfo_notify);
        assertEquals("2.0KB", size.getText().toString());

        s.findViewById(R.id.setting_cleanMemory_layout).performClick();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("缓存可以让浏览流畅，确定要清除吗？", text(s.getWindow().getDecorView(), R.id.item_notify_text));
        // "No" only hides the dialog and leaves the file in place.
        s.findViewById(R.id.item_notify_no).performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        assertTrue(cached.exists());

        s.findViewById(R.id.setting_cleanMemory_layout).performClick();
        // "Yes" hides the dialog, deletes the cached file and rewrites the label as "0.0Byte" for
        // the emptied cache.
        s.findViewById(R.id.item_notify_yes).performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        assertFalse(cached.exists());
        assertEquals("0.0Byte", size.getText().toString());
    }

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        FeedBackActivity f = open(FeedBackActivity.class, R.id.setting_feedback_layout);
        ((EditText) f.findViewById(R.id.feedback_editText1)).setText("希望增加更多学校");
        ((EditText) f.findViewById(R.id.feedback_editText2)).setText("demo@example.com");
        f.findViewById(R.id.title_textandpicture_ok).performClick();
        // Waiting for the screen to finish lets the send complete before the toast and the store
        // are read; the new suggestion is the last element of "suggests".
        waitFor(f::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JSONArray stored = server.store().root().getJSONArray("suggests");
        JSONObject last = stored.getJSONObject(stored.length() - 1);
        assertEquals("希望增加更多学校", last.getString("content"));
        assertEquals("demo@example.com", last.getString("contact"));
    }

    @Test
    public void feedbackNeedsBothFields() throws Exception {
        // Counting before lets the last assertion show that neither incomplete attempt added a
        // suggestion.
        int before = server.store().root().getJSONArray("suggests").length();
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) f.findViewById(R.id.feedback_editText1)).setText("内容");
        f.findViewById(R.id.title_textandpicture_ok).performClick();
        // Content alone and contact alone give the same toast, and the screen stays open both
        // times.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.feedback_editText1)).setText("");
        ((EditText) f.findViewById(R.id.feedback_editText2)).setText("联系方式");
        f.findViewById(R.id.title_textandpicture_ok).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        assertEquals(before, server.store().root().getJSONArray("suggests").length());
    }

    @Test
    public void commonProblemsComeFromTheServer() throws Exception {
        CommonProblemActivity c = open(CommonProblemActivity.class, R.id.setting_commonProblem_layout);
        LinearLayout rows = (LinearLayout) c.findViewById(R.id.commonproblem_refreshListView);
        JSONArray faq = server.store().conf().getJSONArray("common_faq");
        // The rows arrive asynchronously, so the test waits for one row per "common_faq" entry and
        // then compares question and answer pairwise in order.
        waitFor(() -> rows.getChildCount() == faq.length());
        for (int i = 0; i < faq.length(); i++) {
            assertEquals(faq.getJSONObject(i).getString("question"), text(rows.getChildAt(i), R.id.item_commonproblem_titleName));
            assertEquals(faq.getJSONObject(i).getString("answer"), text(rows.getChildAt(i), R.id.item_commonproblem_titleContent));
        }
    }

    @Test
    public void aboutUsShowsTheTextAndJoinsTheQqGroup() throws Exception {
        AboutUsActivity a = open(AboutUsActivity.class, R.id.setting_aboutUs_layout);
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.aboutus_appintroduction);
        JSONObject about = server.store().conf().getJSONObject("about_us");
        // The wait is for one row per element of about_us.list; row 2 is then compared with the
        // third string, so the config needs at least three entries.
        waitFor(() -> rows.getChildCount() == about.getJSONArray("list").length());
        assertEquals(about.getString("remark"), text(a.getWindow().getDecorView(), R.id.aboutus_remark));
        assertEquals(about.getJSONArray("list").getString(2), text(rows.getChildAt(2), R.id.item_aboutus_content));
        // Showing the page starts no other screen; only the remark tap below does.
        assertNull(nextStarted());

        a.findViewById(R.id.aboutus_remarklayout).performClick();
        Intent qq = nextStarted();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // The ACTION_VIEW data must end with "k%3D" (a URL-encoded "k=") followed by the Android
        // QQ group key from the config.
        assertTrue(qq.getDataString().endsWith("k%3D" + server.store().conf().getString("qq_group_key_android")));
    }
}
