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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class WebViewTest extends PlaceTestBase {

    private WebViewActivity article(int id, int favored) {
        Intent i = new Intent().putExtra("APP_JUMP_URL", server.baseUrl() + "/article?x=1&articleid=" + id + "&has_favored=" + favored);
        return Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
    }

    private boolean favored(int mid, int id) {
        return server.store().hasFavor(mid, "article", id);
    }

    /** What the page's script does once loaded: hands its share info to the app's "android" object. */
    private static void runPageScript(WebView web) throws Exception {
        String page = read((HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection());
        int from = page.indexOf("var share = ") + "var share = ".length();
        String json = page.substring(from, page.indexOf(";\n", from));
        Object android = shadowOf(web).getJavascriptInterface("android");
        Method m = android.getClass().getMethod("shareInfo", String.class);
        m.invoke(android, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openAnArticleAddItToFavouritesAndShareIt() throws Exception {
        WebViewActivity a = article(2, 0);
        login(a, "demo", "123456");
        WebView web = a.findViewById(R.id.webview_webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("articleid=2"));
        assertEquals(R.drawable.webview_collecte, icon(a.getWindow().getDecorView(), R.id.webview_collect));

        a.findViewById(R.id.webview_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(favored(1, 2));
        assertEquals(R.drawable.webview_collected, icon(a.getWindow().getDecorView(), R.id.webview_collect));

        runPageScript(web);
        a.findViewById(R.id.webview_share).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.webview_share_layout).getVisibility());
        a.findViewById(R.id.share_item_wechat).performClick();
        waitFor(() -> !ShareSDK.getShared().isEmpty());
        assertEquals(View.GONE, a.findViewById(R.id.webview_share_layout).getVisibility());
        List<ShareSDK.Shared> shared = ShareSDK.getShared();
        assertEquals(1, shared.size());
        assertEquals(Wechat.NAME, shared.get(0).platform);
        assertEquals("如何选校", shared.get(0).title);
        assertTrue(shared.get(0).url.endsWith("/article?x=1&articleid=2"));

        a.findViewById(R.id.webview_leftback).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFavouredArticleIsRemovedAndLoggedOutOpensLogin() throws Exception {
        WebViewActivity a = article(3, 0);
        a.findViewById(R.id.webview_collect).performClick();
        waitFor(() -> "收藏失败,请先登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(favored(1, 3));

        login(a, "demo", "123456");
        server.store().setFavor(1, "article", 3, true);
        a = article(3, 1);
        assertEquals(R.drawable.webview_collected, icon(a.getWindow().getDecorView(), R.id.webview_collect));
        a.findViewById(R.id.webview_collect).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(favored(1, 3));
        assertEquals(R.drawable.webview_collecte, icon(a.getWindow().getDecorView(), R.id.webview_collect));
    }
}
