/*
 * Tests the state list, a state's profile with sharing and climate, its paged major-city list and
 * the case of a state with no cities, all against the test server's store. The state helper opens
 * a profile from an int id extra and waits for the expected name. The cities helper taps the
 * major-city link on a loaded profile and opens the screen that tap started.
 */
package com.zalrilio.studyabroad.locationselection.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.StateDomain;
import com.zalrilio.studyabroad.locationselection.PlaceTestBase;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.TabStateSelectedActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

public class StateTest extends PlaceTestBase {

    private StateInformationActivity state(int id, String name) throws Exception {
        // The profile reads its state from an int extra named id.
        StateInformationActivity s = Robolectric.buildActivity(StateInformationActivity.class, new Intent().putExtra("id", id)).setup().get();
        waitText(s, R.id.stateinformation_stateNameCh, name);
        return s;
    }

    private MajorCityActivity cities(StateInformationActivity s) throws Exception {
        s.findViewById(R.id.stateinformation_majorCity).performClick();
        return openNext(MajorCityActivity.class);
    }

    @Test
    public void statesListFromAServerJumpPageByPageAndThePicker() throws Exception {
        StateListActivity list = jump(StateListActivity.class, "country_id=1");
        assertEquals("美国州", text(list, R.id.title_name));
        LinearLayout rows = list.findViewById(R.id.orientation_list);
        // Worked paging: five rows first, a failed pull-up adds none, the next pull brings the
        // list to seven, and the last pull shows only the last-page toast.
        waitRows(rows, 5);
        assertEquals("加利福尼亚州", text(rows.getChildAt(0), R.id.item_stateNameCh));
        PullToRefreshBase<?> pull = list.findViewById(R.id.orientation_scrollview);
        failedPullUp(pull);
        pullUp(pull);
        waitRows(rows, 7);
        assertEquals("华盛顿州", text(rows.getChildAt(6), R.id.item_stateNameCh));
        pullUp(pull);
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).performClick();
        // Row index 1 carries state id 2 as an int extra.
        assertEquals(2, nextStarted().getIntExtra("id", -1));

        list.findViewById(R.id.orientation_button).performClick();
        // The picker leads straight to the chosen state's profile, here 德克萨斯州.
        pick(openNext(TabStateSelectedActivity.class), 3, 7);
        waitText(openNext(StateInformationActivity.class), R.id.stateinformation_stateNameCh, "德克萨斯州");
    }

    @Test
    public void stateProfileClimateAndSharingThroughThePanel() throws Exception {
        StateInformationActivity s = state(1, "加利福尼亚州");
        assertEquals("加利福尼亚州简介", text(s, R.id.stateinformation_titleName));
        assertEquals("美国西海岸人口最多的州，拥有硅谷和众多名校。", text(s, R.id.stateinformation_content));

        s.findViewById(R.id.title_picture_share).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.colleageinformation_share_layout).getVisibility());
        s.findViewById(R.id.share_item_qq).performClick();
        // Choosing a platform hides the share panel again.
        assertEquals(View.GONE, s.findViewById(R.id.colleageinformation_share_layout).getVisibility());
        ShareSDK.Shared shared = ShareSDK.getShared().get(0);
        assertEquals(QQ.NAME, shared.platform);
        assertEquals("加利福尼亚州", shared.title);
        assertTrue(shared.url.endsWith("/share/state/1"));

        s.findViewById(R.id.stateinformation_climatecharacteristics).performClick();
        ClimatecharacteristicsActivity climate = openNext(ClimatecharacteristicsActivity.class);
        assertEquals("加利福尼亚州气候特点", text(climate, R.id.stateinformation_titleName));
        assertEquals("地中海气候，沿海温和少雨，内陆夏季炎热。", text(climate, R.id.stateinformation_content));
        climate.findViewById(R.id.stateinformation_majorCity).performClick();
        // The climate screen's major-city link passes the whole state as a serializable
        // StateDomain under content, here with id 1.
        assertEquals(1, ((StateDomain) nextStarted().getSerializableExtra("content")).getId());
    }

    @Test
    public void majorCitiesPageByPageThenACity() throws Exception {
        MajorCityActivity cities = cities(state(1, "加利福尼亚州"));
        LinearLayout rows = cities.findViewById(R.id.majorcity_list);
        waitRows(rows, 5);
        // The school count on the row is computed from the store's schools with city_id 1, so the
        // assertion stays correct if that data changes.
        int schools = server.store().where("schools", x -> x.optInt("city_id") == 1).size();
        assertEquals("洛杉矶", text(rows.getChildAt(0), R.id.item_majorcity_cityNameCh));
        assertEquals("院校数量: " + schools, text(rows.getChildAt(0), R.id.item_majorcity_collegeNum));
        PullToRefreshBase<?> pull = cities.findViewById(R.id.scrollView);
        failedPullUp(pull);
        pullUp(pull);
        // Five rows, then six after one pull; row 5, the sixth, is the city opened below.
        waitRows(rows, 6);
        pullUp(pull);
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(5).performClick();
        waitText(openNext(CityInformationActivity.class), R.id.stateinformation_stateNameCh, "帕洛阿尔托");
    }

    @Test
    public void aStateWithoutCitiesSaysSo() throws Exception {
        // Adds state 99 to the store's states array at run time with no cities behind it, so its
        // city list shows only the placeholder row.
        server.store().root().getJSONArray("states").put(new JSONObject("{id:99,country_id:1,ch_name:'阿拉斯加州',en_name:'Alaska'}"));
        LinearLayout rows = cities(state(99, "阿拉斯加州")).findViewById(R.id.majorcity_list);
        waitRows(rows, 1);
        assertEquals("小趣没有找到相关城市信息", ((TextView) rows.getChildAt(0)).getText().toString());
    }
}
