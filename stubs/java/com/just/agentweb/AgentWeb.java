// Replacement for AgentWeb (com.just.agentweb, not served): builds an android WebView in a parent.
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A WebView added to a parent view, with the given client and settings. Built with
 * with(activity).setAgentWebParent(..).useDefaultIndicator(), then createAgentWeb().ready().go(url).
 */
public class AgentWeb {
    /** How JavaScript interfaces are checked; this WebView adds none, so both are the same. */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final ViewGroup parent;
    private final WebView webView;

    private AgentWeb(AgentBuilder builder) {
        parent = builder.parent;
        webView = new WebView(builder.activity);
        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        parent.addView(webView, builder.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }

            @Override
            public void reload() {
                webView.reload();
            }
        };
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    /** Stops the page, takes the WebView out of its parent and destroys it. */
    public void destroy() {
        webView.stopLoading();
        parent.removeView(webView);
        webView.destroy();
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private AbsAgentWebSettings settings;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return new IndicatorBuilder(this);
        }
    }

    public static class IndicatorBuilder {
        private final AgentBuilder builder;

        private IndicatorBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        /** The page's own progress is the indicator: no bar is drawn over it. */
        public CommonBuilder useDefaultIndicator() {
            return new CommonBuilder(builder);
        }
    }

    public static class CommonBuilder {
        private final AgentBuilder builder;

        private CommonBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            builder.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            builder.settings = settings;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(builder), builder.settings);
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;
        private final AbsAgentWebSettings settings;
        private boolean ready;

        private PreAgentWeb(AgentWeb agentWeb, AbsAgentWebSettings settings) {
            this.agentWeb = agentWeb;
            this.settings = settings;
        }

        /** Applies the settings: the given ones through their bindAgentWebSupport, else the defaults. */
        public PreAgentWeb ready() {
            if (!ready) {
                ready = true;
                if (settings != null) {
                    settings.bindAgentWebSupport(agentWeb);
                } else {
                    new AbsAgentWebSettings() {
                        @Override
                        protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        }
                    }.toSetting(agentWeb.webView);
                }
            }
            return this;
        }

        /** Loads the url (nothing when it is empty) and gives the AgentWeb. */
        public AgentWeb go(String url) {
            ready();
            if (!TextUtils.isEmpty(url)) {
                agentWeb.getUrlLoader().loadUrl(url);
            }
            return agentWeb;
        }
    }
}
