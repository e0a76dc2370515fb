// Replacement for AgentWeb's AbsAgentWebSettings (AgentWeb is not served).
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings of an AgentWeb's WebView. AgentWeb calls bindAgentWebSupport when it is ready;
 * the subclass applies toSetting to the WebView there and changes getWebSettings.
 */
public abstract class AbsAgentWebSettings {
    private WebSettings webSettings;

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    /** Takes the WebView's settings and applies the defaults: JavaScript and DOM storage on. */
    public AbsAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        return this;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }
}
