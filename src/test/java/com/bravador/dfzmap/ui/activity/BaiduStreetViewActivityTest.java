package com.bravador.dfzmap.ui.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bravador.dfzmap.AppTest;
import com.dianfengzekeji.aoweimap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.bravador.dfzmap.ui.activity.WebActivityTest.request;
import static com.bravador.dfzmap.ui.activity.WebActivityTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Street view by coordinates: the plane coordinates go to the lookup, its panorama id to the
 * street-view page; a failed lookup shows a toast.
 */
public class BaiduStreetViewActivityTest extends AppTest {

    /** Starts the activity with the intent the app's startMe builds. */
    private static ActivityController<BaiduStreetViewActivity> open(double latitude, double longitude) {
        // A bare host activity calls startMe. The street-view activity is then built from the
        // intent it recorded, so its extras are exactly those startMe writes.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduStreetViewActivity.startMe(host, latitude, longitude);
        return Robolectric.buildActivity(BaiduStreetViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    @Test
    public void coordinatesLeadToTheNearestPanoramaPage() {
        // Tiananmen Square: its plane coordinates lie nearest the panorama 09000200011601080930052366T.
        ActivityController<BaiduStreetViewActivity> controller = open(39.909187, 116.403963);
        LinearLayout web = controller.get().findViewById(R.id.web_layout);
        // The WebView joins web_layout only after the lookup succeeds.
        waitFor(() -> web.getChildCount() > 0);
        // Heading, pitch and pid come from the lookup reply.
        assertEquals("https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.1054172772455&ss_pitch=-16.529575445825927"
                        + "&ss_panoType=street&third_party=uriapi&hidenav=1&pid=09000200011601080930052366T",
                shadowOf(webView(web)).getLastLoadedUrl());

        // The page's client blocks the same hooks and reloads once for baidumap://.
        WebView webView = webView(web);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Links to the client page and to the app-store scheme are consumed, while the street-view
        // page itself loads in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("http://map.baidu.com/zt/client/index/?pano=1")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("itms-appss://apps.apple.com/cn/app/id452186370")));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://map.baidu.com/mobile/webapp/index/streetview/pid=2")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("baidumap://map/streetview?panoid=1")));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("baidumap://map/streetview?panoid=2")));
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        controller.pause().stop().destroy();
    }

    @Test
    public void failedLookupShowsToastAndNoPage() {
        // The lookup service cannot be reached: the proxy that carries it points at a closed port.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        ActivityController<BaiduStreetViewActivity> controller;
        try {
            controller = open(39.924091, 116.403414);
            waitFor(() -> "加载街景出错".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored so that later tests in the same JVM reach the servers again.
            System.setProperty("http.proxyPort", port);
        }
        // A failed lookup adds no WebView.
        assertEquals(0, ((ViewGroup) controller.get().findViewById(R.id.web_layout)).getChildCount());
        controller.pause().stop().destroy();
    }
}
