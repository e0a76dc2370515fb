package com.bravador.dfzmap.wiget;

import android.app.Activity;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.ui.activity.PrivacyActivity;
import com.dianfengzekeji.aoweimap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.bravador.dfzmap.ui.activity.WebActivityTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agreement page's WebView: en90.com resources are fetched by the app with open CORS headers,
 * local pages and other addresses are left to the WebView.
 */
public class LollipopFixedWebViewTest extends AppTest {

    @Test
    public void fetchesMatchingResourcesItselfAndLeavesTheRest() {
        // A plain host activity starts PrivacyActivity, so the test can build it from the exact
        // intent that startIntent makes.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyActivity.startIntent(host, PrivacyActivity.USER_AGREEMENT);
        ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        WebView webView = controller.get().findViewById(R.id.webView);
        assertTrue(webView instanceof LollipopFixedWebView);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Only the en90.com host is fetched by the app. The open CORS header lets the local page
        // read the answer.
        WebResourceResponse response = client.shouldInterceptRequest(webView, request("http://cdn.en90.com/api/configs"));
        assertEquals(200, response.getStatusCode());
        assertEquals("*", response.getResponseHeaders().get("Access-Control-Allow-Origin"));
        // A matching resource that cannot be had is left to the WebView too.
        assertNull(client.shouldInterceptRequest(webView, request("http://cdn.en90.com/missing.js")));
        // Matching goes by host, so a local asset whose name contains en90.com stays with the
        // WebView.
        assertNull(client.shouldInterceptRequest(webView, request("file:///android_asset/en90.com.js")));
        // Other hosts are never fetched by the app.
        assertNull(client.shouldInterceptRequest(webView, request("http://www.example.org/a.js")));
        // No page listener is set here, so navigation is never taken over.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://map.baidu.com/")));
        controller.pause().stop().destroy();
    }
}
