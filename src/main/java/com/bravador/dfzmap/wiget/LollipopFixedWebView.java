/*
 * A WebView that sets up its own settings, touch handling and request routing in every
 * constructor. Each constructor first passes the context through getFixedContext, then calls init.
 * init turns on JavaScript and DOM storage, prefers cached content, fixes the user agent, swallows
 * quick repeat taps and installs a WebViewClient. That client reports page start and finish to an
 * optional OnPageFinishListener and lets the listener claim navigations. It also fetches selected
 * URLs itself over HttpURLConnection so it can attach permissive CORS headers to the response.
 */
package com.bravador.dfzmap.wiget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.StringUtils;
import com.yingyongduoduo.ad.config.UrlConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class LollipopFixedWebView extends WebView {
    /**
     * Optional; while it is null every client callback takes its default path.
     */
    private OnPageFinishListener onPageFinishListener;

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
        init();
    }

    /**
     * Only API 21 and 22 get a new context built from an empty Configuration; every other version
     * receives the given context unchanged.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) // 5.x
        {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setBlockNetworkImage(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

        //设置 缓存模式
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // The cache mode above serves cached copies even when expired and uses the network only on
        // a miss. This fixed user agent string replaces the default one for every request.
        getSettings().setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");

        setOnTouchListener(new OnTouchListener() {
            // Starts at 0, so the first tap's delta is the whole epoch time and is never
            // swallowed.
            private long lastDownTime;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN is timed. Example: downs at 1000 and 1250 ms give a delta of
                // 250, so the second tap is consumed. lastDownTime still moves to 1250, so a third
                // tap at 1500 is also consumed, and so on through any run of taps under 300 ms
                // apart.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTime = System.currentTimeMillis();
                    long delta = currentTime - lastDownTime;
                    lastDownTime = currentTime;
                    // swallow a second tap that comes within 300 ms
                    if (delta < 300) {
                        System.out.println("------ontouch intercept");
                        return true;
                    }
                }
                return false;
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onPageFinishListener != null) {
                    onPageFinishListener.onPageFinish(url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (onPageFinishListener != null) {
                    onPageFinishListener.onPageStart();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String requestUrl = request.getUrl().toString();
                Log.i("shouldInterceptRequest", requestUrl);
                // Local server and bundled asset URLs always go to the default handling.
                if (!requestUrl.startsWith("http://localhost") && !requestUrl.startsWith("file:///android_asset")) {
                    if (requestUrl.contains("en90.com") || UrlConfig.isProxyUrl(requestUrl)) {
                        try {
                            // Matching URLs are fetched here as a plain GET with a 5-second
                            // connect timeout; request headers from the page are not forwarded.
                            HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                            connection.setConnectTimeout(5000);
                            connection.setRequestMethod("GET");
                            int resCode;
                            // Only a 200 is turned into a response. The content type is read from
                            // the header, then from a lowercase spelling, then guessed from the
                            // stream's first bytes, and it may still be null.
                            if ((resCode = connection.getResponseCode()) == HttpURLConnection.HTTP_OK) {
                                InputStream is = connection.getInputStream();
                                String mimeType = connection.getHeaderField("Content-Type");
                                if (StringUtils.isEmpty(mimeType)) {
                                    mimeType = connection.getHeaderField("content-type");
                                }
                                if (StringUtils.isEmpty(mimeType)) {
                                    mimeType = URLConnection.guessContentTypeFromStream(is);
                                }
                                // These CORS headers let page scripts read the proxied body across
                                // origins.
                                Map<String, String> headers = new HashMap<>();
                                headers.put("Access-Control-Allow-Origin", "*");
                                headers.put("Access-Control-Allow-Headers", "X-Requested-With");
                                headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                                headers.put("Access-Control-Allow-Credentials", "true");

                                // The connection is left open here because the WebView still reads
                                // the stream. The charset is fixed at UTF-8 whatever the server
                                // sent.
                                return new WebResourceResponse(mimeType, "UTF-8", resCode, "ok", headers, is);
                            }
                            // A non-200 status closes the connection and falls through to null.
                            connection.disconnect();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (ProtocolException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Null makes the WebView load the request itself, so a failed or non-200
                        // fetch is handled by its normal loading.
                        return null;
                    }
                    return super.shouldInterceptRequest(view, request);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The listener can claim a navigation by returning true, which stops the WebView
                // from loading it; otherwise the default decides.
                if (onPageFinishListener != null && onPageFinishListener.onShouldOverride(request.getUrl().toString())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    public LollipopFixedWebView.OnPageFinishListener getOnPageFinishListener() {
        return onPageFinishListener;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public LollipopFixedWebView setOnPageFinishListener(LollipopFixedWebView.OnPageFinishListener onPageFinishListener) {
        this.onPageFinishListener = onPageFinishListener;
        return this;
    }

    /**
     * onPageStart and onPageFinish come from the client's page callbacks, and onShouldOverride is
     * asked for each navigation URL.
     */
    public interface OnPageFinishListener {
        void onPageFinish(String url);

        void onPageStart();

        boolean onShouldOverride(String url);
    }


    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        init();
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        init();
    }

    /**
     * This form of the super constructor exists from API 21 on, as the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The privateBrowsing flag is passed straight to the WebView constructor.
     */
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
        init();
    }

}
