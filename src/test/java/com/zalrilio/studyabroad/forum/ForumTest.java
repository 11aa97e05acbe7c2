/*
 * Tests the home tabs, the forum topic list and the topic posting screen. openForum builds the
 * home screen, switches to tab 1, and keeps the pull-to-refresh list in the shared list field.
 * rows and row read that list as topic rows only, without the wrapper's header and footer views.
 * The paging tests rely on pages of five topics, newest first.
 */
package com.zalrilio.studyabroad.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalrilio.studyabroad.HomePageActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.communication.CommunicationActivity;
import com.zalrilio.studyabroad.communication.TopicUploadActivity;
import com.zalrilio.studyabroad.locationselection.LocationSelectionActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.QuestionAndAnswerAreaDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.SoftpowerDetailActivity;
import com.zalrilio.studyabroad.usercenter.UsercenterActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class ForumTest extends ForumBase {

    /**
     * Set by build or openForum, and read by openTab and green.
     */
    private HomePageActivity home;
    private ListView list;

    private Activity openTab(int index) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
        return home.getLocalActivityManager().getCurrentActivity();
    }

    private CommunicationActivity openForum() throws Exception {
        home = build(HomePageActivity.class);
        CommunicationActivity forum = (CommunicationActivity) openTab(1);
        list = ((PullToRefreshListView) forum.findViewById(R.id.pulltoListView)).getRefreshableView();
        // The first page holds five topics.
        waitFor(() -> rows() == 5);
        return forum;
    }

    private int rows() {
        // The adapter count includes the header and footer views the pull-to-refresh list adds.
        // For example, 7 entries with one header and one footer give 5 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private View row(int n) {
        // Shifts n past the header views, so row(0) is the first topic.
        return list.getAdapter().getView(n + list.getHeaderViewsCount(), null, list);
    }

    private boolean green(int image, int text, int selected) {
        ImageView iv = (ImageView) home.findViewById(image);
        // A tab counts as selected only if both its label colour and its icon's drawable resource
        // match the selected style.
        return ((TextView) home.findViewById(text)).getCurrentTextColor() == Color.parseColor("#00c78c")
                && shadowOf(iv.getDrawable()).getCreatedFromResId() == selected;
    }

    @Test
    public void theThreeTabsOpenAndTheChosenOneTurnsGreen() throws Exception {
        home = build(HomePageActivity.class);
        int[][] tabs = {
                {R.id.homepage_locationselection_image, R.id.homepage_locationselection_text, R.drawable.locationselection_selection},
                {R.id.homepage_communication_image, R.id.homepage_communication_text, R.drawable.communication_selection},
                {R.id.homepage_usercenter_image, R.id.homepage_usercenter_text, R.drawable.usercenter_selection}};
        Class<?>[] screens = {LocationSelectionActivity.class, CommunicationActivity.class, UsercenterActivity.class};
        // The order 1, 2, 0 moves the selection off a different tab each time. All three tabs are
        // checked after every switch, so exactly one may be green.
        for (int chosen : new int[] {1, 2, 0}) {
            assertEquals(screens[chosen], openTab(chosen).getClass());
            for (int t = 0; t < 3; t++) {
                assertEquals(t == chosen, green(tabs[t][0], tabs[t][1], tabs[t][2]));
            }
        }
    }

    @Test
    public void theForumListsPagesReloadsAndOpensATopic() throws Exception {
        CommunicationActivity forum = openForum();
        int n = topics().size();
        // The last stored topic is the newest, and it is shown in row 0.
        JSONObject newest = topics().get(n - 1);
        assertEquals(newest.getString("title"), text(row(0), R.id.item_user_topic_title));
        // A failed pull-up is asked again for the same page.
        offline(true);
        // A pull-up while offline fails. Waiting for the progress dialog to close makes sure the
        // request has finished before going back online.
        pull(forum, R.id.pulltoListView, false);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        offline(false);
        // Each pull-up adds up to five rows: with n = 12, pulls at shown = 5 and 10 expect 10 and
        // then 12.
        for (int shown = 5; shown < n; shown += 5) {
            pull(forum, R.id.pulltoListView, false);
            int expected = Math.min(shown + 5, n);
            waitFor(() -> rows() == expected);
        }
        // The last row holds the oldest topic.
        assertEquals("计算机专业硕士好申请吗？", text(row(n - 1), R.id.item_user_topic_title));
        pull(forum, R.id.pulltoListView, false);
        // Idling the main looper lets the pull finish and its toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("已经是最后一页", toast());
        assertEquals(n, rows());

        // A failed reload leaves an emptied list that the list view knows of.
        offline(true);
        // A reload that fails offline leaves the list empty rather than keeping the old rows.
        pull(forum, R.id.pulltoListView, true);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        offline(false);
        assertEquals(0, rows());
        // The ListView's own count matching the adapter shows the view was told about the emptied
        // data.
        assertEquals(list.getAdapter().getCount(), list.getCount());

        addTopic(9, 3, "新话题");
        pull(forum, R.id.pulltoListView, true);
        // After the reload the new topic is newest, so it takes row 0 and the old newest moves to
        // row 1.
        waitFor(() -> rows() == 5 && text(row(0), R.id.item_user_topic_title).equals("新话题"));
        // The click position includes the header views, so it is shifted like row().
        list.performItemClick(row(1), 1 + list.getHeaderViewsCount(), 0);
        Intent next = nextStarted();
        // Topics with faqcid 8 open the soft-power detail screen, and all others open the Q&A
        // detail screen.
        Class<?> detail = newest.getInt("faqcid") == 8 ? SoftpowerDetailActivity.class : QuestionAndAnswerAreaDetailsActivity.class;
        assertEquals(detail.getName(), next.getComponent().getClassName());
        assertEquals(newest.getString("id"), next.getStringExtra("topicid"));
    }

    @Test
    public void aTopicPostedInEachCategoryAppearsInTheForum() throws Exception {
        login("小明", "654321");
        CommunicationActivity forum = openForum();
        int[] tiles = {R.id.topic_abilityUpload_layout, R.id.topic_professionalUpload_layout,
                R.id.topic_collegeUpload_layout, R.id.topic_scholarshipUpload_layout};
        // cids and names line up with tiles: the second tile stores faqcid 10 and is shown as
        // "专业".
        String[] cids = {"8", "10", "9", "11"};
        String[] names = {"软实力", "专业", "选校", "奖学金"};
        for (int i = 0; i < tiles.length; i++) {
            Intent request = click(forum, R.id.iv_add, TopicUploadActivity.class);
            TopicUploadActivity upload = start(TopicUploadActivity.class, request);
            click(upload, tiles[i]);
            String title = "话题" + i;
            type(upload, R.id.topic_editTitle, title);
            type(upload, R.id.topic_editContent, "内容" + i);
            click(upload, R.id.title_textandpicture_ok);
            waitFor(upload::isFinishing);
            assertEquals("发表成功", toast());
            JSONObject stored = topics().get(topics().size() - 1);
            // Checks title, category and poster together. A mid of 2 is expected for the account
            // logged in at the start.
            assertEquals(title + "/" + cids[i] + "/2", stored.getString("title") + "/" + stored.getString("faqcid") + "/" + stored.getInt("mid"));

            // Replays the upload's result code to the forum, which should reload and show the new
            // topic first.
            shadowOf(forum).receiveResult(request, shadowOf(upload).getResultCode(), null);
            waitFor(() -> rows() == 5 && text(row(0), R.id.item_user_topic_title).equals(title));
            assertEquals(names[i], text(row(0), R.id.item_user_topic_type));
        }
    }

    @Test
    public void postingChecksTitleAndContentAndBackAsksBeforeDiscarding() throws Exception {
        TopicUploadActivity upload = build(TopicUploadActivity.class);
        int before = topics().size();
        View ok = upload.findViewById(R.id.title_textandpicture_ok);
        // With the title empty, OK only toasts. Once a title is given, it then asks for content.
        // Neither attempt stores a topic.
        ok.performClick();
        assertEquals("请添加标题", toast());
        type(upload, R.id.topic_editTitle, "标题");
        ok.performClick();
        assertEquals("请添加内容", toast());
        assertEquals(before, topics().size());

        View prompt = upload.findViewById(R.id.topic_toast);
        // Back does not finish the screen; it shows the confirmation prompt.
        upload.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // Cancelling hides the prompt and keeps the screen open.
        click(upload, R.id.topic_toast_cancle);
        assertEquals(View.GONE, prompt.getVisibility());
        assertFalse(upload.isFinishing());
        // The title bar's back button shows the same prompt. Confirming it finishes the screen
        // without a result Intent.
        click(upload, R.id.title_textandpicture_leftback);
        click(upload, R.id.topic_toast_ok);
        assertTrue(upload.isFinishing());
        assertNull(shadowOf(upload).getResultIntent());
    }
}
