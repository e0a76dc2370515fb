package com.bravador.dfzmap.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.util.GsonUtil;
import com.dianfengzekeji.aoweimap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The spot page: the URL each open type loads, the title bar, the introduction panel and the
 * client's decisions on blocked, baidumap:// and fetched-directly URLs.
 */
public class WebActivityTest extends AppTest {

    /**
     * Long enough that the introduction button appears; the short description in the URL case
     * shows none.
     */
    private static final String LONG_TEXT = "巴黎的铁塔地标，建于1889年，高约三百米，是法国最著名的建筑";

    /** A spot as the server sends it. */
    static ScenicSpotVO spot(String json) {
        return GsonUtil.fromJson(json, ScenicSpotVO.class);
    }

    static ActivityController<WebActivity> open(ScenicSpotVO vo) {
        // "ScenicSpotVO" is the extra key WebActivity reads the spot from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("ScenicSpotVO", vo);
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    /** The WebView that AgentWeb put into the given parent. */
    static WebView webView(ViewGroup parent) {
        // The WebView is assumed to be the container's last child; anything else there throws
        // ClassCastException.
        return (WebView) parent.getChildAt(parent.getChildCount() - 1);
    }

    public static WebResourceRequest request(String url) {
        // A minimal main-frame GET with a gesture and no headers, so the client's methods can be
        // called directly without a real navigation.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void googleSpotLoadsStreetViewWithTitleAndIntroduction() {
        ActivityController<WebActivity> controller = open(spot("{\"title\":\"埃菲尔铁塔\",\"tags\":\"google\",\"openType\":\"GOOGLE\","
                + "\"latitude\":48.85837,\"longitude\":2.294481,\"panoId\":\"CAoSLEFGMVFpcE1fQ2VpZmZlbA\",\"url\":\"\",\"description\":\"" + LONG_TEXT + "\"}"));
        WebActivity activity = controller.get();
        // viewpoint is latitude,longitude from the JSON and pano is the panoId; the empty url
        // field plays no part for GOOGLE.
        assertEquals("https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=48.85837,2.294481&pano=CAoSLEFGMVFpcE1fQ2VpZmZlbA",
                shadowOf(webView(activity.findViewById(R.id.webContainer))).getLastLoadedUrl());
        assertEquals("埃菲尔铁塔", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(LONG_TEXT, ((TextView) activity.findViewById(R.id.tvDescription)).getText().toString());

        View panel = activity.findViewById(R.id.llIntroduce);
        // The panel starts hidden, ivIntroduce toggles it, and ivCloseIntroduce hides it after it
        // has been reopened.
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.ivIntroduce).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.findViewById(R.id.ivIntroduce).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.ivIntroduce).performClick();
        activity.findViewById(R.id.ivCloseIntroduce).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void openTypesPickTheirUrlAndBaiduPagesKeepTheirBar() {
        // Baidu: the URL as given; the title bar is drawn and the introduction stays hidden.
        ActivityController<WebActivity> controller = open(spot("{\"title\":\"故宫博物院\",\"tags\":\"baidu\",\"openType\":\"BAIDU\","
                + "\"url\":\"https://map.baidu.com/mobile/webapp/index/streetview/pid=09000200011601080929180216T\",\"description\":\"" + LONG_TEXT + "\"}"));
        WebActivity activity = controller.get();
        assertEquals("https://map.baidu.com/mobile/webapp/index/streetview/pid=09000200011601080929180216T",
                shadowOf(webView(activity.findViewById(R.id.webContainer))).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.ivIntroduce).getVisibility());
        // Only the Baidu page has a clickable title container.
        assertTrue(activity.findViewById(R.id.titleContainer).isClickable());
        controller.pause().stop().destroy();

        // URL (a VR page): the URL as given; a short description shows no introduction button.
        controller = open(spot("{\"title\":\"张家界VR全景\",\"tags\":\"720yun\",\"openType\":\"URL\","
                + "\"url\":\"https://www.720yun.com/t/zhangjiajie0001\",\"description\":\"峰林峡谷的航拍全景\"}"));
        activity = controller.get();
        assertEquals("https://www.720yun.com/t/zhangjiajie0001", shadowOf(webView(activity.findViewById(R.id.webContainer))).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.ivIntroduce).getVisibility());
        // A URL spot's title container is not clickable.
        assertFalse(activity.findViewById(R.id.titleContainer).isClickable());
        controller.pause().stop().destroy();

        // Google without a panorama id: the point alone.
        controller = open(spot("{\"title\":\"自由女神像\",\"tags\":\"google\",\"openType\":\"GOOGLE\",\"latitude\":40.689247,\"longitude\":-74.044502}"));
        // With no panoId the &pano part is left out, and the coordinates appear exactly as given.
        assertEquals("https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=40.689247,-74.044502",
                shadowOf(webView(controller.get().findViewById(R.id.webContainer))).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    @Test
    public void clientBlocksHookedUrlsReloadsOnceForBaiduMapAndFetchesMatchingResources() {
        ActivityController<WebActivity> controller = open(spot("{\"title\":\"故宫\",\"tags\":\"baidu\",\"openType\":\"BAIDU\",\"url\":\"https://map.baidu.com/mobile/webapp/\"}"));
        WebView webView = webView(controller.get().findViewById(R.id.webContainer));
        // The client is taken from the shadow so its decisions can be called directly.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A true result means the WebView does not load the URL: the app-download and App Store
        // links are blocked, the street-view page is allowed, and none of these reloads.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://clientmap.baidu.com/map/download?from=pano")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://itunes.apple.com/cn/app/id452186370")));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://map.baidu.com/mobile/webapp/index/streetview/pid=1")));
        assertEquals(0, shadowOf(webView).getReloadInvocations());

        // baidumap:// is never loaded; the first one reloads the page, later ones do not.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("baidumap://map/streetview?panoid=1")));
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertTrue(client.shouldOverrideUrlLoading(webView, request("baidumap://map/streetview?panoid=2")));
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // The UC browser call-out reloads every time.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("baidumap://map?src=webapp.default.all.callnaopen_UCBrowser")));
        assertEquals(2, shadowOf(webView).getReloadInvocations());
        // A reload does not record a new URL, so the last loaded URL is still the page opened at
        // start.
        assertEquals("https://map.baidu.com/mobile/webapp/", shadowOf(webView).getLastLoadedUrl());

        // en90.com resources are fetched by the app and answered with open CORS headers.
        WebResourceResponse response = client.shouldInterceptRequest(webView, request("http://www.en90.com/api/configs"));
        // The en90.com request is answered by the client itself with status 200.
        assertNotNull(response);
        assertEquals(200, response.getStatusCode());
        assertEquals("*", response.getResponseHeaders().get("Access-Control-Allow-Origin"));
        // en90.com in the path alone is not intercepted, so the match depends on the host; other
        // hosts also get null and are left to the WebView.
        assertNull(client.shouldInterceptRequest(webView, request("http://localhost:18080/en90.com")));
        assertNull(client.shouldInterceptRequest(webView, request("http://www.example.org/a.js")));
        // The page is torn down only after all client checks have run.
        controller.pause().stop().destroy();
    }
}
