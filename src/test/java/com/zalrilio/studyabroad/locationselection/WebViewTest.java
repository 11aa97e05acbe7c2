/*
 * Checks the article web screen: the favourite toggle, the share panel fed by the page's own
 * script, and the back button's result. Each article opens through the APP_JUMP_URL extra, whose
 * has_favored value sets the starting icon. The server store holds the favourite that the toggle
 * writes or clears.
 */
package com.zalrilio.studyabroad.locationselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class WebViewTest extends PlaceTestBase {

    private WebViewActivity article(int id, int favored) {
        // has_favored only sets the icon the screen starts with; whether the server actually holds
        // the favourite is arranged separately through the store.
        Intent i = new Intent().putExtra("APP_JUMP_URL", server.baseUrl() + "/article?x=1&articleid=" + id + "&has_favored=" + favored);
        return Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
    }

    /** What the loaded page's script does when the app calls android_initwap(): hands over its share info. */
    private static void runPageScript(WebView web) throws Exception {
        // Fetches the page the WebView last loaded and cuts out the text between "var share = "
        // and the next semicolon-newline; that literal is what shareInfo receives.
        String page = post(shadowOf(web).getLastLoadedUrl(), null);
        int from = page.indexOf("var share = ") + "var share = ".length();
        // The bridge object is registered under the name android. It is called by reflection
        // because the shadow only hands back an Object.
        Object android = shadowOf(web).getJavascriptInterface("android");
        android.getClass().getMethod("shareInfo", String.class).invoke(android, page.substring(from, page.indexOf(";\n", from)));
        // Idles the main looper so that UI work posted by the bridge has run before the test taps
        // share.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openAnArticleAddItToFavouritesAndShareIt() throws Exception {
        WebViewActivity a = article(2, 0);
        login("demo", "123456");
        assertEquals(R.drawable.webview_collecte, icon(a, R.id.webview_collect));
        a.findViewById(R.id.webview_collect).performClick();
        waitToast("收藏成功");
        assertTrue(server.store().hasFavor(1, "article", 2));
        assertEquals(R.drawable.webview_collected, icon(a, R.id.webview_collect));

        // Share info exists only after the page script has handed it over, so this call must come
        // before the share tap.
        runPageScript(a.findViewById(R.id.webview_webView));
        a.findViewById(R.id.webview_share).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.webview_share_layout).getVisibility());
        a.findViewById(R.id.share_item_wechat).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.webview_share_layout).getVisibility());
        ShareSDK.Shared s = ShareSDK.getShared().get(0);
        assertEquals(Wechat.NAME, s.platform);
        assertEquals("如何选校", s.title);
        // The shared link drops the has_favored parameter that the opening URL carried.
        assertTrue(s.url.endsWith("/article?x=1&articleid=2"));

        a.findViewById(R.id.webview_leftback).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aFavouredArticleIsRemovedAndLoggedOutOpensLogin() throws Exception {
        WebViewActivity a = article(3, 0);
        a.findViewById(R.id.webview_collect).performClick();
        waitToast("收藏失败,请先登录");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login("demo", "123456");
        // Marks article 3 as favoured for user 1 directly in the store, then reopens with
        // has_favored=1, so screen and server agree before the toggle removes the favourite.
        server.store().setFavor(1, "article", 3, true);
        a = article(3, 1);
        assertEquals(R.drawable.webview_collected, icon(a, R.id.webview_collect));
        a.findViewById(R.id.webview_collect).performClick();
        waitToast("已取消收藏");
        assertFalse(server.store().hasFavor(1, "article", 3));
        assertEquals(R.drawable.webview_collecte, icon(a, R.id.webview_collect));
    }
}
