package com.zalrilio.studyabroad.locationselection.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.StateDomain;
import com.zalrilio.studyabroad.locationselection.PlaceTestBase;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.TabStateSelectedActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

public class StateTest extends PlaceTestBase {

    private StateInformationActivity state(int id) throws Exception {
        StateInformationActivity s = Robolectric.buildActivity(StateInformationActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> text(s.getWindow().getDecorView(), R.id.stateinformation_stateNameCh).length() > 0);
        return s;
    }

    @Test
    public void statesListFromAServerJumpPageByPageAndThePicker() throws Exception {
        StateListActivity list = jump(StateListActivity.class, "country_id=1");
        assertEquals("美国州", text(list.getWindow().getDecorView(), R.id.title_name));
        LinearLayout rows = list.findViewById(R.id.orientation_list);
        waitRows(rows, 5);
        assertEquals("加利福尼亚州", text(rows.getChildAt(0), R.id.item_stateNameCh));
        assertEquals("California", text(rows.getChildAt(0), R.id.item_stateNameEn));

        PullToRefreshBase<?> pull = list.findViewById(R.id.orientation_scrollview);
        pullUp(pull);
        waitRows(rows, 7);
        assertEquals("华盛顿州", text(rows.getChildAt(6), R.id.item_stateNameCh));
        pullUp(pull);
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        assertEquals(7, rows.getChildCount());

        rows.getChildAt(1).performClick();
        assertEquals(2, nextStarted().getIntExtra("id", -1));

        list.findViewById(R.id.orientation_button).performClick();
        TabStateSelectedActivity picker = openNext(TabStateSelectedActivity.class);
        ListView options = picker.findViewById(R.id.tab_secondtmenu);
        waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() == 7);
        tapRow(options, 3);
        StateInformationActivity texas = openNext(StateInformationActivity.class);
        waitFor(() -> text(texas.getWindow().getDecorView(), R.id.stateinformation_stateNameCh).equals("德克萨斯州"));
    }

    @Test
    public void stateProfileClimateAndSharingThroughThePanel() throws Exception {
        StateInformationActivity s = state(1);
        View page = s.getWindow().getDecorView();
        assertEquals("加利福尼亚州", text(page, R.id.stateinformation_stateNameCh));
        assertEquals("California", text(page, R.id.stateinformation_stateNameEn));
        assertEquals("加利福尼亚州简介", text(page, R.id.stateinformation_titleName));
        assertEquals("美国西海岸人口最多的州，拥有硅谷和众多名校。", text(page, R.id.stateinformation_content));

        s.findViewById(R.id.title_picture_share).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.colleageinformation_share_layout).getVisibility());
        s.findViewById(R.id.share_item_qq).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.colleageinformation_share_layout).getVisibility());
        List<ShareSDK.Shared> shared = ShareSDK.getShared();
        assertEquals(1, shared.size());
        assertEquals(QQ.NAME, shared.get(0).platform);
        assertEquals("加利福尼亚州", shared.get(0).title);
        assertTrue(shared.get(0).url.endsWith("/share/state/1"));

        s.findViewById(R.id.stateinformation_climatecharacteristics).performClick();
        ClimatecharacteristicsActivity climate = openNext(ClimatecharacteristicsActivity.class);
        View c = climate.getWindow().getDecorView();
        assertEquals("加利福尼亚州气候特点", text(c, R.id.stateinformation_titleName));
        assertEquals("地中海气候，沿海温和少雨，内陆夏季炎热。", text(c, R.id.stateinformation_content));
        climate.findViewById(R.id.stateinformation_majorCity).performClick();
        assertEquals(1, ((StateDomain) nextStarted().getSerializableExtra("content")).getId());
    }

    @Test
    public void majorCitiesPageByPageThenACity() throws Exception {
        StateInformationActivity s = state(1);
        s.findViewById(R.id.stateinformation_majorCity).performClick();
        MajorCityActivity cities = openNext(MajorCityActivity.class);
        LinearLayout rows = cities.findViewById(R.id.majorcity_list);
        waitRows(rows, 5);
        int schools = server.store().where("schools", x -> x.optInt("city_id") == 1).size();
        assertEquals("洛杉矶", text(rows.getChildAt(0), R.id.item_majorcity_cityNameCh));
        assertEquals("院校数量: " + schools, text(rows.getChildAt(0), R.id.item_majorcity_collegeNum));
        PullToRefreshBase<?> pull = cities.findViewById(R.id.scrollView);
        pullUp(pull);
        waitRows(rows, 6);
        pullUp(pull);
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());

        rows.getChildAt(5).performClick();
        CityInformationActivity city = openNext(CityInformationActivity.class);
        waitFor(() -> text(city.getWindow().getDecorView(), R.id.stateinformation_stateNameCh).equals("帕洛阿尔托"));
    }

    @Test
    public void aStateWithoutCitiesSaysSo() throws Exception {
        server.store().root().getJSONArray("states").put(new JSONObject("{id:99,country_id:1,ch_name:'阿拉斯加州',en_name:'Alaska'}"));
        StateInformationActivity s = state(99);
        s.findViewById(R.id.stateinformation_majorCity).performClick();
        MajorCityActivity cities = openNext(MajorCityActivity.class);
        LinearLayout rows = cities.findViewById(R.id.majorcity_list);
        waitRows(rows, 1);
        assertEquals("小趣没有找到相关城市信息", ((android.widget.TextView) rows.getChildAt(0)).getText().toString());
    }
}
