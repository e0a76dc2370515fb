// Replacement for AgentWeb's WebViewClient (AgentWeb is not served): the client AgentWeb hands to its WebView.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
