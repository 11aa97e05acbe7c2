/*
 * Exercises the four favourite lists and the My Collections tabs reached from the user centre,
 * using favourites seeded in the test server's Store before logging in. Each test opens
 * UsercenterActivity, taps through to a list screen and builds that screen from the started
 * intent. It then waits for the list to load, compares row text with Store records and checks the
 * intent each row click starts. Rows are read by child index after a forced layout, so the rows
 * helper must run before any getChildAt.
 */
package com.zalrilio.studyabroad.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.zalrilio.studyabroad.AppTestBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.StateDomain;
import com.zalrilio.studyabroad.server.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FavouritesTest extends AppTestBase {

    /** Opens the user centre and taps one of its views; returns the screen that starts. */
    private static <T extends Activity> T fromUserCentre(Class<T> screen, int... clicks) throws Exception {
        UsercenterActivity uc = Robolectric.buildActivity(UsercenterActivity.class).setup().get();
        for (int id : clicks) {
            // A view may not be visible yet when the screen is set up, so each click waits for its
            // view first. The ids are clicked in the order given.
            waitFor(() -> uc.findViewById(id).getVisibility() == View.VISIBLE);
            uc.findViewById(id).performClick();
        }
        // One started intent is taken after all the clicks, and the screen is built from it so
        // that it gets the same extras.
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Waits for n data rows. The list counts two entries besides the data, and data rows start at
     * child 1, so for n = 5 the count must be 7 and the fifth row is child 5.
     */
    private static ListView rows(Activity a, int n) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.likecity_xListView);
        waitFor(() -> list.getCount() == n + 2);
        // A ListView creates child views only during layout. It is therefore measured and laid out
        // at 480 by 4000 pixels, tall enough for every row here to exist as a child that
        // getChildAt can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Counts the favourites of the given kind that the Store holds for member mid, to confirm a
     * deletion reached the server.
     */
    private static int favourites(int mid, String type) {
        return server.store().favors(mid, type).size();
    }

    @Test
    public void theFourFavouriteListsLoadMoreAndOpenTheirScreens() throws Exception {
        // Member 1 gets cities 2 to 7 on top of one city favourite already seeded, seven in all.
        // The first page shows five rows starting with city 7, so the second page adds two rows
        // ending with city 1.
        Store st = server.store();
        for (int id = 2; id <= 7; id++) {
            st.setFavor(1, "city", id, true);
        }
        st.setFavor(1, "enterprise", 2, true);
        login("demo", "123456");

        LikeCityActivity city = fromUserCentre(LikeCityActivity.class, R.id.usercenter_show_city);
        ListView list = rows(city, 5);
        assertEquals(st.get("cities", 7).getString("ch_name"), text(list.getChildAt(1), R.id.item_likecity_ch));
        assertEquals("院校数量 " + st.where("schools", s -> s.optInt("city_id") == 7).size(),
                text(list.getChildAt(1), R.id.item_likecity_collegenum));
        // While offline, the load-more click must fail and hide its spinner without adding rows.
        // Only the next click, back online, loads the remaining two.
        offline(true);
        list.findViewById(R.id.xlistview_footer_content).performClick();
        View loading = list.findViewById(R.id.xlistview_footer_progressbar);
        waitFor(() -> loading.getVisibility() != View.VISIBLE);
        offline(false);
        list.findViewById(R.id.xlistview_footer_content).performClick();
        list = rows(city, 7);
        assertEquals(st.get("cities", 1).getString("ch_name"), text(list.getChildAt(7), R.id.item_likecity_ch));
        // Row 7, which is city 1, must open the city screen with a StateDomain whose st_id is 1.
        list.performItemClick(list.getChildAt(7), 7, 7);
        Intent open = nextStarted();
        assertEquals("com.zalrilio.studyabroad.locationselection.state.CityInformationActivity", open.getComponent().getClassName());
        assertEquals("1", ((StateDomain) open.getSerializableExtra("content")).getSt_id());

        // The enterprise, specialty and school lists each hold one row. A row's second line joins
        // location titles with commas, looked up in the Store by the record's state and city ids.
        LikeEnterpriseActivity ent = fromUserCentre(LikeEnterpriseActivity.class, R.id.usercenter_show_enterprise);
        list = rows(ent, 1);
        JSONObject e = st.get("enterprises", 2);
        assertEquals(e.getString("ch_name"), text(list.getChildAt(1), R.id.item_likecity_ch));
        assertEquals(st.title("states", e.getInt("state_id")) + "," + st.title("cities", e.getInt("city_id")),
                text(list.getChildAt(1), R.id.item_likecity_collegenum));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("2", nextStarted().getStringExtra("id"));

        LikeprofessionalActivity spec = fromUserCentre(LikeprofessionalActivity.class, R.id.usercenter_show_profession);
        list = rows(spec, 1);
        assertEquals(st.get("specialties", 1).getString("ch_name"), text(list.getChildAt(1), R.id.item_likecity_ch));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("1", nextStarted().getStringExtra("specialty_id"));

        LikeCollegeActivity college = fromUserCentre(LikeCollegeActivity.class, R.id.usercenter_show_college);
        list = rows(college, 1);
        JSONObject s = st.get("schools", 1);
        assertEquals(s.getString("en_name"), text(list.getChildAt(1), R.id.item_likecity_en));
        assertEquals("美国," + st.title("states", s.getInt("state_id")) + "," + st.title("cities", s.getInt("city_id")),
                text(list.getChildAt(1), R.id.item_likecity_collegenum));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent school = nextStarted();
        assertEquals("com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageInformationActivity",
                school.getComponent().getClassName());
        assertEquals("1", school.getStringExtra("school_id"));
    }

    @Test
    public void swipingARowOpenRemovesTheFavourite() throws Exception {
        // Member 3 has two school favourites. The loop always swipes the top row, child 1, and
        // after each delete waits for the list to reload one row shorter. So left runs 1 then 0,
        // and the Store count must match it each time.
        server.store().setFavor(3, "school", 1, true);
        server.store().setFavor(3, "school", 2, true);
        login("Lily", "abcdef");
        LikeCollegeActivity college = fromUserCentre(LikeCollegeActivity.class, R.id.usercenter_show_college);
        ListView list = rows(college, 2);
        for (int left = 1; left >= 0; left--) {
            SwipeLayout swipe = (SwipeLayout) list.getChildAt(1).findViewById(R.id.item_likecity_item_swipe);
            // Opens without animation so the status is Open at once and the menu behind the row
            // can be clicked.
            swipe.open(false);
            assertEquals(SwipeLayout.Status.Open, swipe.getOpenStatus());
            swipe.findViewById(R.id.item_likecity_item_menu).performClick();
            list = rows(college, left);
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            assertEquals(left, favourites(3, "school"));
        }
        // With no rows left, the list is hidden and the empty view is shown instead.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, college.findViewById(R.id.likecity_no).getVisibility());
    }

    @Test
    public void favouriteListsNeedALoginShowTheEmptyViewAndEnd() throws Exception {
        // Without a login, the screen shows a toast and its adapter holds only the two extra
        // entries, so the count minus 2 is 0.
        LikeEnterpriseActivity ent = fromUserCentre(LikeEnterpriseActivity.class, R.id.usercenter_show_enterprise);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) ent.findViewById(R.id.likecity_xListView)).getAdapter().getCount() - 2);

        // Member 2 has no city favourites, so the empty view replaces the list.
        login("小明", "654321");
        LikeCityActivity city = fromUserCentre(LikeCityActivity.class, R.id.usercenter_show_city);
        waitFor(() -> city.findViewById(R.id.likecity_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, city.findViewById(R.id.likecity_xListView).getVisibility());

        login("demo", "123456");
        // Member 1's single specialty fits on the first page.
        LikeprofessionalActivity spec = fromUserCentre(LikeprofessionalActivity.class, R.id.usercenter_show_profession);
        ListView list = rows(spec, 1);
        // one page only: no footer to load more with
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    @Test
    public void myCollectionsShowEachKindAndOpenTheirScreens() throws Exception {
        // Member 1 gets one favourite of each kind below. Together with favourites already seeded,
        // each of the four tabs must then show exactly one row.
        Store st = server.store();
        st.setFavor(1, "laboratory_teacher", 1, true);
        st.setFavor(1, "specialty_course", 1, true);
        st.setFavor(1, "faq", 1, true);
        login("demo", "123456");
        MyCollectActivity mc = fromUserCentre(MyCollectActivity.class, R.id.usercenter_mine_collect, R.id.usercenter_more);

        // Each pair is a tab button and the LinearLayout it shows, and titles and targets use the
        // same index. The lecture title joins the course's school title and specialty title with a
        // space.
        int[][] tabs = { { R.id.mycollect_article, R.id.mycollect_article_list }, { R.id.mycollect_lab, R.id.mycollect_lab_list },
                { R.id.mycollect_lecture, R.id.mycollect_lecture_list }, { R.id.mycollect_topic, R.id.mycollect_topic_list } };
        String[] titles = { st.get("articles", 1).getString("title"), st.get("labs", 1).getString("en_name"),
                st.title("schools", st.get("courses", 1).getInt("school_id")) + " "
                        + st.title("specialties", st.get("courses", 1).getInt("specialty_id")),
                st.get("topics", 1).getString("title") };
        String[] targets = { "WebViewActivity", "LabProfessorDetailsActivity", "ProfessionalInformationDetailsActivity",
                "QuestionAndAnswerAreaDetailsActivity" };
        for (int i = 0; i < 4; i++) {
            mc.findViewById(tabs[i][0]).performClick();
            LinearLayout rows = (LinearLayout) mc.findViewById(tabs[i][1]);
            assertEquals(View.VISIBLE, rows.getVisibility());
            waitFor(() -> rows.getChildCount() == 1);
            assertEquals(titles[i], ((TextView) rows.getChildAt(0).findViewById(R.id.item_user_collect_title)).getText().toString());
            rows.getChildAt(0).performClick();
            assertTrue(nextStarted().getComponent().getClassName().endsWith(targets[i]));
        }
    }

    @Test
    public void collectionTabsPageOnPullUpAndSayWhenEmpty() throws Exception {
        // Member 3 gets six article favourites. The article tab loads five first, leaving one for
        // the next page.
        for (int id = 1; id <= 6; id++) {
            server.store().setFavor(3, "article", id, true);
        }
        login("Lily", "abcdef");
        // Built directly, without the user centre, so no started intent is involved.
        MyCollectActivity mc = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        LinearLayout articles = (LinearLayout) mc.findViewById(R.id.mycollect_article_list);
        waitFor(() -> articles.getChildCount() == 5);

        mc.findViewById(R.id.mycollect_lab).performClick();
        LinearLayout labs = (LinearLayout) mc.findViewById(R.id.mycollect_lab_list);
        waitFor(() -> labs.getChildCount() == 1);
        // An empty tab shows a single TextView child with the no-content message instead of item
        // rows.
        assertEquals("没有相关内容", ((TextView) labs.getChildAt(0)).getText().toString());

        mc.findViewById(R.id.mycollect_article).performClick();
        // A failed pull-up comes first and must leave the page still to load. The next pull-up
        // then brings the sixth row, article 1, since higher ids come first.
        failedPullUp(mc, R.id.mycollect_article_scrollview);
        pullUp(mc, R.id.mycollect_article_scrollview);
        waitFor(() -> articles.getChildCount() == 6);
        assertEquals(server.store().get("articles", 1).getString("title"),
                ((TextView) articles.getChildAt(5).findViewById(R.id.item_user_collect_title)).getText().toString());
        // A further pull-up with nothing left only shows the last-content toast.
        pullUp(mc, R.id.mycollect_article_scrollview);
        assertEquals("已经是最后的内容", ShadowToast.getTextOfLatestToast());
    }
}
