/*
 * Tests the soft-power and Q&A area lists, the topic detail screen with its replies and favourite
 * star, and the user's own topics. The area tests use area, which builds the screen and keeps its
 * row container in rows. The detail tests use open, which keeps the reply container in list and
 * the window in screen. Expected values come from the server store's topic records, filtered by
 * category and specialty or school with topics(faqcid, key, id).
 */
package com.zalrilio.studyabroad.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.*;
import com.zalrilio.studyabroad.usercenter.LoginActivity;
import com.zalrilio.studyabroad.usercenter.MyTopicActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Soft-power posts and Q&A areas, a topic with its replies and favourite, and my topics. */
public class TopicTest extends ForumBase {


    /**
     * The title view in a Q&A area row.
     */
    private static final int QA = R.id.introduction_questionAndAnswerArea_title;
    private LinearLayout rows;

    /**
     * Waits until the area shows exactly expectedRows rows; rows is then used by areaRow and by
     * later waits.
     */
    private <T extends Activity> T area(Class<T> type, int expectedRows, String... extras) throws Exception {
        T a = build(type, extras);
        rows = (LinearLayout) a.findViewById(R.id.softpower_list);
        waitFor(() -> rows.getChildCount() == expectedRows);
        return a;
    }

    private String areaRow(int i, int id) {
        return text(rows.getChildAt(i), id);
    }

    private static List<JSONObject> topics(int faqcid, String key, int id) {
        // A null key filters by category alone and ignores id. optInt gives 0 for a missing field,
        // so such a topic matches only id 0.
        return server.store().where("topics", t -> t.optInt("faqcid") == faqcid && (key == null || t.optInt(key) == id));
    }

    @Test
    public void softPowerPostsOfASpecialtyAndThePicker() throws Exception {
        // The expected row count comes from the store: every faqcid 8 topic of specialty 1, which
        // must all fit on the first page.
        SoftpowerActivity a = area(SoftpowerActivity.class, topics(8, "specialty_id", 1).size(), "specialty_id", "1", "profession_name", "计算机科学");
        assertEquals("科研论文对申请的影响", areaRow(0, R.id.item_softpower_list_content));
        assertEquals("金融", areaRow(0, R.id.item_softpower_list_professional));
        // All posts are already shown, so a pull-up only toasts that this is the last page.
        pull(a, R.id.softpower_scrollview, false);
        assertEquals("已经是最后一页", toast());

        // Picking another specialty reloads the area, which should then hold one known post with
        // topicid 9.
        pick(a, R.id.softpower_professionalselect, "options_specialty", "工商管理");
        waitFor(() -> rows.getChildCount() == 1 && areaRow(0, R.id.item_softpower_list_content).equals("MBA看重哪些软实力？"));
        assertEquals("工商管理", text(a, R.id.softpower_professionalselect_content));
        assertEquals("9", click(rows.getChildAt(0), SoftpowerDetailActivity.class).getStringExtra("topicid"));
    }

    @Test
    public void postingMySoftPowerBackground() throws Exception {
        login("demo", "123456");
        // This specialty area is expected to start with two posts.
        SoftpowerActivity a = area(SoftpowerActivity.class, 2, "specialty_id", "1", "profession_name", "计算机科学");
        Intent next = click(a, R.id.softpower_add, SoftpowerUploadActivity.class);
        SoftpowerUploadActivity upload = start(SoftpowerUploadActivity.class, next);
        assertEquals("计算机科学", text(upload, R.id.softpower_upload_professional_text));
        // The picked specialty replaces the name passed in the extras.
        pick(upload, R.id.softpower_upload_professional, "options_specialty", "金融");
        assertEquals("金融", text(upload, R.id.softpower_upload_professional_text));
        type(upload, R.id.softpower_upload_edittext, "两段量化实习");
        click(upload, R.id.title_text_ok);
        waitFor(upload::isFinishing);
        assertEquals("软实力相关上传成功", toast());
        // The post is looked up under specialty 5, the id the picked option stores.
        List<JSONObject> posts = topics(8, "specialty_id", 5);
        JSONObject stored = posts.get(posts.size() - 1);
        // The title is fixed by the screen, the content is what was typed, and mid 1 is the
        // logged-in account.
        assertEquals("软实力相关背景/两段量化实习/1", stored.getString("title") + "/" + stored.getString("content") + "/" + stored.getInt("mid"));
    }

    @Test
    public void uploadMistakesAndALoggedOutQuestion() throws Exception {
        // A specialty_id of "0" counts as no specialty chosen.
        SoftpowerUploadActivity upload = build(SoftpowerUploadActivity.class, "specialty_id", "0");
        click(upload, R.id.title_text_ok);
        assertEquals("请选择申请专业", toast());

        upload = build(SoftpowerUploadActivity.class, "specialty_id", "1");
        // Content made only of spaces is rejected like empty content.
        type(upload, R.id.softpower_upload_edittext, "   ");
        click(upload, R.id.title_text_ok);
        assertEquals("请填写相关内容后再上传", toast());

        QuestionAndAnswerAreaUploadActivity ask = build(QuestionAndAnswerAreaUploadActivity.class, "faqcid", "9", "school_id", "1");
        // A title without details is refused before anything is sent.
        type(ask, R.id.questionandanswerareaupload_addTitle, "只有标题");
        click(ask, R.id.title_textandpicture_ok);
        assertEquals("标题或是内容不能为空", toast());

        int before = topics().size();
        type(ask, R.id.questionandanswerareaupload_addDetails, "未登录提问");
        // With no login, the post fails and the screen stays open, and the store keeps the same
        // count.
        click(ask, R.id.title_textandpicture_ok);
        waitFor(() -> toast().equals("发表失败,请稍后重试"));
        assertFalse(ask.isFinishing());
        assertEquals(before, topics().size());
    }

    @Test
    public void qaAreasOfASpecialtyASchoolAndScholarships() throws Exception {
        List<JSONObject> cs = topics(10, "specialty_id", 1);
        QuestionAndAnswerAreaActivity a = area(QuestionAndAnswerAreaActivity.class, cs.size(),
                "specialty_id", "1", "profession_name", "计算机科学", "faqcid", "10");
        int last = cs.size() - 1;
        // The area lists topics in reverse store order: the last row shows the first stored
        // topic's poster and hits.
        assertEquals("小明 " + cs.get(0).getString("hits"), areaRow(last, R.id.introduction_questionAndAnswerArea_name) + " " + areaRow(last, R.id.introduction_questionAndAnswerArea_seeNum));
        // Row 0 opens the last stored topic.
        assertEquals(cs.get(last).getString("id"), click(rows.getChildAt(0), QuestionAndAnswerAreaDetailsActivity.class).getStringExtra("topicid"));

        // A school area (faqcid 9) is expected to start with one topic. Its selector opens the
        // picker with the school action.
        a = area(QuestionAndAnswerAreaActivity.class, 1, "school_id", "1", "profession_name", "斯坦福大学", "faqcid", "9");
        pick(a, R.id.softpower_professionalselect, "options_school", "麻省理工学院");
        waitFor(() -> rows.getChildCount() == 1 && areaRow(0, QA).equals("MIT研究生申请难度"));

        for (int i = 0; i < 4; i++) {
            // Four extra scholarship topics make sure there are more than five, so a second page
            // exists.
            addTopic(11, 1, "奖学金问题" + i);
        }
        int n = topics(11, null, 0).size();
        // Scholarship mode shows the first five topics and hides the selector.
        a = area(QuestionAndAnswerAreaActivity.class, 5, "faqcid", "11", "activity", "scholarship");
        assertEquals(View.GONE, a.findViewById(R.id.softpower_professionalselect).getVisibility());
        // failedPullUp checks that a failed pull-up does not lose the page: the next pull still
        // loads all the remaining topics.
        failedPullUp(a, R.id.softpower_scrollview);
        pull(a, R.id.softpower_scrollview, false);
        waitFor(() -> rows.getChildCount() == n);
        // The last row holds the oldest scholarship topic.
        assertEquals("硕士能拿到奖学金吗？", areaRow(n - 1, QA));
        pull(a, R.id.softpower_scrollview, false);
        assertEquals("已经是最后一页", toast());
    }

    @Test
    public void askingAQuestionShowsItInTheArea() throws Exception {
        login("Lily", "abcdef");
        QuestionAndAnswerAreaActivity a = area(QuestionAndAnswerAreaActivity.class, topics(10, "specialty_id", 1).size(),
                "specialty_id", "1", "profession_name", "计算机科学", "faqcid", "10");
        Intent request = click(a, R.id.softpower_add, QuestionAndAnswerAreaUploadActivity.class);
        QuestionAndAnswerAreaUploadActivity ask = start(QuestionAndAnswerAreaUploadActivity.class, request);
        type(ask, R.id.questionandanswerareaupload_addTitle, "CS需要GRE吗？");
        type(ask, R.id.questionandanswerareaupload_addDetails, "今年还要求GRE吗");
        click(ask, R.id.title_textandpicture_ok);
        waitFor(ask::isFinishing);
        assertEquals("发表成功", toast());
        List<JSONObject> asked = topics(10, "specialty_id", 1);
        JSONObject stored = asked.get(asked.size() - 1);
        // Title and content are stored as typed, and mid 3 is the account logged in here.
        assertEquals("CS需要GRE吗？/今年还要求GRE吗/3", stored.getString("title") + "/" + stored.getString("content") + "/" + stored.getInt("mid"));

        // Replaying the upload's result code makes the area reload, with the new question as row
        // 0.
        shadowOf(a).receiveResult(request, shadowOf(ask).getResultCode(), null);
        waitFor(() -> rows.getChildCount() == asked.size() && areaRow(0, QA).equals("CS需要GRE吗？"));
    }


    /**
     * Set by open; row reads it for the detail tests.
     */
    private LinearLayout list;
    /**
     * Used by star and the name and view-count reads.
     */
    private View screen;

    private <T extends Activity> T open(Class<T> type, String topicid) {
        T a = build(type, "topicid", topicid);
        screen = a.getWindow().getDecorView();
        list = (LinearLayout) a.findViewById(R.id.softpowercontent_content_recommentlist);
        return a;
    }

    private static JSONArray repliesOf(int topic) throws Exception {
        // Tests append to this array directly and expect the server to serve the change, so it is
        // the stored array and not a copy.
        return server.store().get("topics", topic).getJSONArray("replies");
    }

    private String row(int i, int id) {
        return text(list.getChildAt(i), id);
    }

    private int star() {
        return shadowOf(((ImageView) screen.findViewById(R.id.title_picture_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aTopicAndItsRepliesPageByPage() throws Exception {
        for (int i = 0; i < 6; i++) {
            // Six replies alternate between mid 1 (even i) and mid 3 (odd i). Together with the
            // topic's existing replies, 8 rows are expected: 5 on the first page and 3 after one
            // pull-up.
            repliesOf(1).put(new JSONObject().put("mid", i % 2 == 0 ? 1 : 3).put("content", "回复" + i));
        }
        // Hits are read before opening, because opening the detail counts one more view.
        int hits = server.store().get("topics", 1).getInt("hits");
        Activity a = open(QuestionAndAnswerAreaDetailsActivity.class, "1");
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("小明/金融/" + (hits + 1), text(screen, R.id.softpowercontent_content_name) + "/"
                + text(screen, R.id.softpowercontent_content_professional) + "/" + text(screen, R.id.softpowercontent_content_viewnum));

        failedPullUp(a, R.id.softpowercontent_scrollview);
        pull(a, R.id.softpowercontent_scrollview, false);
        waitFor(() -> list.getChildCount() == 8);
        // Row 7 is reply 5 (odd, so mid 3), shown with its poster's name.
        assertEquals("Lily: 回复5", row(7, R.id.item_softpower_recomment_list_name) + ": " + row(7, R.id.item_softpower_recomment_list_content));
        pull(a, R.id.softpowercontent_scrollview, false);
        assertEquals("已经是最后一页", toast());
        assertEquals(8, list.getChildCount());
    }

    @Test
    public void aReplyIsPostedAndShows() throws Exception {
        login("Lily", "abcdef");
        Activity a = open(SoftpowerDetailActivity.class, "7");
        // The reply count is read from the store before the screen loads, so the wait checks that
        // all replies are shown.
        int before = repliesOf(7).length();
        waitFor(() -> list.getChildCount() == before);
        EditText box = (EditText) a.findViewById(R.id.softpowercontent_edittext);
        box.setText("先去做科研助理");
        click(a, R.id.softpowercontent_button);
        waitFor(() -> list.getChildCount() == before + 1);
        assertEquals("回复成功", toast());
        // After a successful reply the box is cleared and its hint is shown.
        assertEquals("/跟飞友交流一下吧", box.getText() + "/" + box.getHint());
        assertEquals("Lily: 先去做科研助理", row(before, R.id.item_softpower_recomment_list_name) + ": " + row(before, R.id.item_softpower_recomment_list_content));
        // The reply is appended at index before, with the logged-in account's mid 3.
        JSONObject stored = repliesOf(7).getJSONObject(before);
        assertEquals("3 先去做科研助理", stored.getInt("mid") + " " + stored.getString("content"));
    }

    @Test
    public void aTopicIsFavouredAndUnfavoured() throws Exception {
        login("demo", "123456");
        Activity a = open(QuestionAndAnswerAreaDetailsActivity.class, "2");
        waitFor(() -> list.getChildCount() == 1);
        // An unfavoured topic shows the uncollected star.
        assertEquals(R.drawable.webview_collecte, star());
        click(a, R.id.title_picture_collect);
        waitFor(() -> star() == R.drawable.webview_collected);
        assertEquals("收藏成功", toast());
        // The favourite is recorded as user 1, type "faq", topic 2.
        assertTrue(server.store().hasFavor(1, "faq", 2));

        click(a, R.id.title_picture_collect);
        waitFor(() -> star() == R.drawable.webview_collecte);
        assertEquals("已取消收藏", toast());
        assertFalse(server.store().hasFavor(1, "faq", 2));
        // Toggling a favourite marks MyApplication.isChanged.
        assertTrue(MyApplication.isChanged);
    }

    @Test
    public void emptyAndLoggedOutCasesAndUnknownTopics() throws Exception {
        Activity a = open(SoftpowerDetailActivity.class, "8");
        waitFor(() -> list.getChildCount() == 2);
        // An empty reply is refused on the screen. The typed reply is then sent but fails without
        // login, and the stored replies stay at 2.
        click(a, R.id.softpowercontent_button);
        assertEquals("回复内容不能为空", toast());
        type(a, R.id.softpowercontent_edittext, "游客回复");
        click(a, R.id.softpowercontent_button);
        waitFor(() -> toast().equals("回复失败,请稍后重试"));
        assertEquals(2, repliesOf(8).length());

        // Favouriting without login toasts, starts the login screen and leaves the star unchanged.
        click(a, R.id.title_picture_collect);
        waitFor(() -> toast().equals("收藏失败,请先登录"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(R.drawable.webview_collecte, star());

        // A topic id with no record only toasts a load failure.
        open(QuestionAndAnswerAreaDetailsActivity.class, "999");
        waitFor(() -> toast().equals("获取数据失败"));
        // Opening my topics without login asks for a login.
        build(MyTopicActivity.class);
        waitFor(() -> "请先登录".equals(toast()));
        // A freshly added user has no topics, so the published list holds a single placeholder
        // TextView.
        server.store().add("users", new JSONObject().put("username", "新人").put("passwd", "111111"));
        login("新人", "111111");
        LinearLayout published = (LinearLayout) build(MyTopicActivity.class).findViewById(R.id.mytopic_publish_list);
        waitFor(() -> published.getChildCount() == 1);
        assertEquals("没有相关内容", ((TextView) published.getChildAt(0)).getText().toString());
    }

    @Test
    public void myPublishedAndJoinedTopics() throws Exception {
        // Two new topics by mid 2 become the newest in that user's published list.
        addTopic(10, 2, "我的新话题0");
        addTopic(10, 2, "我的新话题1");
        login("小明", "654321");
        MyTopicActivity a = build(MyTopicActivity.class);
        LinearLayout published = (LinearLayout) a.findViewById(R.id.mytopic_publish_list);
        // The first page shows five topics, newest first.
        waitFor(() -> published.getChildCount() == 5);
        assertEquals("我的新话题1 专业", text(published.getChildAt(0), R.id.item_user_topic_title) + " "
                + text(published.getChildAt(0), R.id.item_user_topic_type));
        // A failed offline pull-up is followed by a retry, which adds the sixth and last topic.
        offline(true);
        pull(a, R.id.mytopic_publish_scrollview, false);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        offline(false);
        pull(a, R.id.mytopic_publish_scrollview, false);
        waitFor(() -> published.getChildCount() == 6);
        assertEquals("计算机专业硕士好申请吗？", text(published.getChildAt(5), R.id.item_user_topic_title));
        pull(a, R.id.mytopic_publish_scrollview, false);
        // This screen's last-page toast differs from the one used by the area lists.
        assertEquals("已经是最后一页内容", toast());
        // The third published row opens topic 12.
        assertEquals("12", click(published.getChildAt(2), QuestionAndAnswerAreaDetailsActivity.class).getStringExtra("topicid"));

        // Switching to the joined tab loads that list, which holds three topics.
        click(a, R.id.mytopic_partake);
        LinearLayout joined = (LinearLayout) a.findViewById(R.id.mytopic_partake_list);
        waitFor(() -> joined.getChildCount() == 3);
        assertEquals("硕士能拿到奖学金吗？ demo", text(joined.getChildAt(0), R.id.item_user_topic_title) + " "
                + text(joined.getChildAt(0), R.id.item_user_topic_layout_head_name));
        assertEquals("7", click(joined.getChildAt(1), SoftpowerDetailActivity.class).getStringExtra("topicid"));
    }
}
