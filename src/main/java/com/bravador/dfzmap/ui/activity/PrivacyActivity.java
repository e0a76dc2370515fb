/*
 * Shows one of four agreement or policy documents in a WebView, chosen by an int "type" extra that
 * startIntent puts on the Intent and initView reads back. Two types load bundled asset pages. The
 * other two load remote pages whose query string carries the app name, company and kefuQQ values.
 * The same three values are also exposed to page scripts through an AppInfoBridge registered as
 * "DuanZiObject".
 */
package com.bravador.dfzmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.databinding.ActivityPrivacyBinding;
import com.bravador.dfzmap.net.util.PublicUtil;

public class PrivacyActivity extends BaseActivity<ActivityPrivacyBinding> {

    /**
     * Values for the "type" extra; initView matches 1, 2 and 4 explicitly, and any other value, 3
     * included, falls through to the combined asset page.
     */
    public static final int USER_AGREEMENT = 1;
    public static final int PROTOCOL = 2;
    public static final int USER_AGREEMENT_AND_PROTOCOL = 3;
    public static final int VIP_AGREEMENT = 4;

    public static class AppInfoBridge {
        private String appName;
        private String kefuQQ;
        private String company;

        /**
         * Parameter order is name, company, kefuQQ, unlike the field order, and the call in
         * initView passes them in that order; the context argument is not kept.
         */
        public AppInfoBridge(Context context, String appName, String company, String kefuQQ) {
            this.appName = appName;
            this.kefuQQ = kefuQQ;
            this.company = company;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return kefuQQ;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompany() {
            return company;
        }
    }

    /**
     * Stays USER_AGREEMENT when the activity starts without an Intent or without a "type" extra.
     */
    private int type = USER_AGREEMENT;

    @Override
    protected int initContentView(Bundle bundle) {
        return R.layout.activity_privacy;
    }

    @Override
    public void initView() {
        if (null != getIntent()) {
            type = getIntent().getIntExtra("type", USER_AGREEMENT);
        }

        final WebView myWebView = findViewById(R.id.webView);
        // The bridge becomes visible to scripts only after the next page load, so it has to be
        // added before any loadUrl call below.
        myWebView.addJavascriptInterface(new AppInfoBridge(this,
                PublicUtil.getAppName(this),
                PublicUtil.metadata(this, "COMPANY_NAME"),
                PublicUtil.metadata(this, "KEFU_QQ")), "DuanZiObject");

        WebSettings settings = myWebView.getSettings();
        // JavaScript must be on for pages to call the bridge; DOM and database storage are enabled
        // for the same pages.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        myWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        myWebView.removeJavascriptInterface("accessibility");
        myWebView.removeJavascriptInterface("accessibilityTraversal");
        if (type == USER_AGREEMENT) {
            setTitle("用户协议");
            myWebView.loadUrl("file:///android_asset/user_agreement.html");
        } else if (type == PROTOCOL) {
            setTitle("隐私政策");
            // Query keys n, gs and qq carry the app name, company and kefuQQ, the same values the
            // bridge returns.
            String url = String.format(
                    "http://privacy.example/earthdq.html?n=%s&gs=%s&qq=%s", PublicUtil.getAppName(this),
                    PublicUtil.metadata(this, "COMPANY_NAME"),
                    PublicUtil.metadata(this, "KEFU_QQ")

            );
            myWebView.loadUrl(url);
        } else if (type == VIP_AGREEMENT) {
            setTitle("会员服务协议");
            String url = String.format(
                    "http://privacy.example/vip_agreement.html?n=%s&gs=%s&qq=%s", PublicUtil.getAppName(this),
                    PublicUtil.metadata(this, "COMPANY_NAME"),
                    PublicUtil.metadata(this, "KEFU_QQ")

            );
            myWebView.loadUrl(url);
        } else {
            setTitle("用户协议和隐私政策");
            myWebView.loadUrl("file:///android_asset/user_agreement_and_privacy.html");
        }
    }

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
