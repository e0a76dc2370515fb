// Replacement for AgentWeb's WebCreator (AgentWeb is not served).
package com.just.agentweb;

import android.webkit.WebView;

/** Gives the WebView an AgentWeb created. */
public interface WebCreator {
    WebView getWebView();
}
