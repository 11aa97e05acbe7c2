/*
 * Covers the city, state-economy, enterprise and big-enterprise screens: profiles loaded from the
 * test server, their link buttons, sharing, favourites, and the paged enterprise list filtered by
 * state. The city and company helpers open a screen through a server jump with a params string,
 * then wait until its name is filled in, which marks the data as loaded. Favourites are checked in
 * the server store for user 1, and every test that expects a favourite to be written logs in
 * first. Screens started by taps are inspected through nextStarted or opened with openNext.
 */
package com.zalrilio.studyabroad.locationselection.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.BigenterpriseActivity;
import com.zalrilio.studyabroad.locationselection.PlaceTestBase;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.TabStateSelectedActivity;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

public class CityEnterpriseTest extends PlaceTestBase {

    private CityInformationActivity city(int id) throws Exception {
        CityInformationActivity c = jump(CityInformationActivity.class, "city_id=" + id);
        // A non-empty name shows the city's data has arrived, so tests read other fields only
        // after this wait.
        waitFor(() -> text(c, R.id.stateinformation_stateNameCh).length() > 0);
        return c;
    }

    private CompanyInformationActivity company(int id) throws Exception {
        CompanyInformationActivity c = jump(CompanyInformationActivity.class, "enterprise_id=" + id);
        waitFor(() -> text(c, R.id.companyinformation_companyNameCh).length() > 0);
        return c;
    }

    private static boolean favored(String type, int id) {
        // Always looks in user 1's favourites; the tests that expect a favourite log in as demo
        // before tapping.
        return server.store().hasFavor(1, type, id);
    }

    @Test
    public void cityProfileItsLinksAndSharing() throws Exception {
        CityInformationActivity c = city(7);
        assertEquals("纽约", text(c, R.id.stateinformation_stateNameCh));
        assertEquals("纽约简介", text(c, R.id.stateinformation_titleName));

        c.findViewById(R.id.colleageinformation_share).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.colleageinformation_share_layout).getVisibility());
        // The recorded share takes the city name as its title and a link ending in /share/city/
        // followed by the id.
        c.findViewById(R.id.share_item_wechat_mon).performClick();
        ShareSDK.Shared s = ShareSDK.getShared().get(0);
        assertEquals(WechatMoments.NAME, s.platform);
        assertEquals("纽约", s.title);
        assertTrue(s.url.endsWith("/share/city/7"));

        c.findViewById(R.id.stateinformation_majorColleges).performClick();
        Intent colleges = nextStarted();
        // The colleges list learns its scope from two extras: the city id as an int, and where set
        // to city.
        assertEquals(7, colleges.getIntExtra("city_id", -1));
        assertEquals("city", colleges.getStringExtra("where"));
        c.findViewById(R.id.stateinformation_state).performClick();
        // The state link opens the city's state, which for city 7 is 纽约州.
        waitText(openNext(StateInformationActivity.class), R.id.stateinformation_stateNameCh, "纽约州");
    }

    @Test
    public void linksWaitForTheCityOrStateTheyNeed() throws Exception {
        // With the server unreachable, neither the city nor the state ever loads, so none of the
        // links has data to pass on.
        offline(true);
        CityInformationActivity c = jump(CityInformationActivity.class, "city_id=7");
        // The economy screen is given its state as the String extra state_id.
        EconomicconditionActivity e = start(EconomicconditionActivity.class, new Intent().putExtra("state_id", "1"));
        // Waits for the loading dialog to close after the failed request, so the taps below land
        // on screens that have stopped loading.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (int id : new int[] { R.id.stateinformation_state, R.id.stateinformation_majorColleges })
            c.findViewById(id).performClick();
        for (int id : new int[] { R.id.stateinformation_majorCity, R.id.stateinformation_climatecharacteristics, R.id.stateinformation_majorColleges })
            e.findViewById(id).performClick();
        // Five taps across both screens, and still no activity was started.
        assertNull(nextStarted());
    }

    @Test
    public void enterpriseProfileWebsiteAndItsStatesEconomy() throws Exception {
        CompanyInformationActivity c = company(1);
        assertEquals("美国,  加利福尼亚州,  帕洛阿尔托", text(c, R.id.companyinformation_loactioncontent));
        assertEquals("搜索引擎、云计算、广告和人工智能。", text(c, R.id.stateinformation_content));
        assertTrue(text(c, R.id.companyinformation_recruitment_information).startsWith("每年招聘"));
        // The more link hands the company's website to the system as an ACTION_VIEW intent with
        // the URL as data.
        c.findViewById(R.id.companyinformation_more).performClick();
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.google.com", web.getDataString());

        c.findViewById(R.id.stateinformation_economic).performClick();
        EconomicconditionActivity economy = openNext(EconomicconditionActivity.class);
        waitText(economy, R.id.stateinformation_stateNameCh, "加利福尼亚州");
        assertEquals(2, ((LinearLayout) economy.findViewById(R.id.stateinformation_list)).getChildCount());
        assertEquals("美国经济第一大州，科技、娱乐和农业发达。", text(economy, R.id.stateinformation_content));

        // For company 2 the same link must start nothing, so whether it acts depends on that
        // company's data.
        company(2).findViewById(R.id.companyinformation_more).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void stateEconomyListsItsBigEnterprises() throws Exception {
        // On this server state_id=7 is 华盛顿州; its economy screen shows the big-enterprise list
        // under its own title.
        StateInformationActivity s = jump(StateInformationActivity.class, "state_id=7");
        waitText(s, R.id.stateinformation_stateNameCh, "华盛顿州");
        s.findViewById(R.id.stateinformation_economiccondition).performClick();
        EconomicconditionActivity economy = openNext(EconomicconditionActivity.class);
        assertEquals("大企业名单", text(economy, R.id.stateinformation_list_title));
        LinearLayout rows = economy.findViewById(R.id.stateinformation_list);
        waitRows(rows, 2);
        assertEquals("微软", text(rows.getChildAt(0), R.id.company_NameCh));
        assertEquals("美国,  华盛顿州, 西雅图", text(rows.getChildAt(0), R.id.company_address));
        rows.getChildAt(1).performClick();
        // The second row passes its enterprise id as the String extra id, here 4.
        assertEquals("4", nextStarted().getStringExtra("id"));
    }

    @Test
    public void addACityAndAnEnterpriseToFavouritesAndRemoveThem() throws Exception {
        CityInformationActivity c = city(7);
        login("demo", "123456");
        // The add-favour button and title_picture_add act on the same favourite: one adds it, the
        // other then removes it, and the icon follows the stored state each time.
        c.findViewById(R.id.colleageinformation_addfavor).performClick();
        waitToast("收藏成功");
        assertTrue(favored("city", 7));
        assertEquals(R.drawable.intentionmajor_okbig, icon(c, R.id.colleageinformation_addfavor));
        c.findViewById(R.id.title_picture_add).performClick();
        waitToast("已取消收藏");
        assertFalse(favored("city", 7));
        assertEquals(R.drawable.intentionmajor_no, icon(c, R.id.title_picture_add));

        company(3).findViewById(R.id.introduction_addfavor).performClick();
        waitToast("收藏成功");
        assertTrue(favored("enterprise", 3));
        // A fresh screen for company 3 must read the favourite back from the server and start with
        // the filled icon.
        CompanyInformationActivity again = company(3);
        assertEquals(R.drawable.intentionmajor_okbig, icon(again, R.id.introduction_addfavor));
        again.findViewById(R.id.introduction_addfavor).performClick();
        waitToast("已取消收藏");
        assertFalse(favored("enterprise", 3));
    }

    @Test
    public void loggedOutFavouritesOpenLogin() throws Exception {
        city(9).findViewById(R.id.colleageinformation_addfavor).performClick();
        waitToast("收藏失败,请先登录");
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The type extra tells the login screen what was being favoured.
        assertEquals("city", login.getStringExtra("type"));
        company(5).findViewById(R.id.introduction_addfavor).performClick();
        waitToast("收藏失败,请先登录");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bigEnterprisesFromAServerJumpFilteredByState() throws Exception {
        // Opened from a server jump with state_id=0; its first page holds five rows.
        BigenterpriseActivity big = jump(BigenterpriseActivity.class, "country_id=1&state_id=0");
        LinearLayout rows = big.findViewById(R.id.bigenterprise_list);
        waitRows(rows, 5);
        assertEquals("加利福尼亚州,帕洛阿尔托", text(rows.getChildAt(0), R.id.item_orientationresult_address));
        PullToRefreshBase<?> pull = big.findViewById(R.id.bigenterprise_scrollview);
        // Worked paging: a failed pull-up adds nothing, the next pull raises the total from 5 to
        // 8, and the pull after that only shows the last-page toast, so this list holds eight
        // entries.
        failedPullUp(pull);
        pullUp(pull);
        waitRows(rows, 8);
        pullUp(pull);
        assertEquals("当前已经是最后一页内容", ShadowToast.getTextOfLatestToast());

        big.findViewById(R.id.bigenterprise_selecte).performClick();
        Intent request = nextStarted();
        // The picker is built from the very intent the list started, so its result can be handed
        // back with that request.
        TabStateSelectedActivity picker = open(request);
        pick(picker, 6, 7);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass the picker's result back on its own, so the test hands its
        // code and intent to the list by hand.
        shadowOf(big).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("华盛顿州", text(big, R.id.bigenterprise_selecte_down));
        // Choosing 华盛顿州 reloads the list with that state's two enterprises.
        waitRows(rows, 2);
        assertEquals("亚马逊", text(rows.getChildAt(1), R.id.item_orientationresult_nameCh));
        rows.getChildAt(1).performClick();
        waitText(openNext(CompanyInformationActivity.class), R.id.companyinformation_companyNameCh, "亚马逊");
    }
}
