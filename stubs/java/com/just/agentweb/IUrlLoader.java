// Replacement for AgentWeb's IUrlLoader (AgentWeb is not served).
package com.just.agentweb;

/** Loads pages in an AgentWeb's WebView. */
public interface IUrlLoader {
    void loadUrl(String url);

    void reload();
}
