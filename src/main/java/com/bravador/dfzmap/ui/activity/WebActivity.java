package com.bravador.dfzmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dianfengzekeji.aoweimap.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.bravador.dfzmap.common.Urls;
import com.bravador.dfzmap.databinding.ActivityWebBinding;
import com.bravador.dfzmap.naming.StringUtils;
import com.bravador.dfzmap.net.common.dto.OpenTypeEnum;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.bravador.dfzmap.net.util.SharePreferenceUtils;
import com.yingyongduoduo.ad.config.AdConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one ScenicSpotVO page in an AgentWeb view and, while it is open, keeps running page
 * scripts that hide elements chosen by the spot's open type and tags.
 */
public class WebActivity extends BaseActivity<ActivityWebBinding> implements View.OnClickListener {
    private AgentWeb mAgentWeb;
    private String url;
    private ScenicSpotVO scenicSpotVO;
    /**
     * Bound to the main looper because WebView calls must run there. Each message schedules the
     * next, so once started the hiding repeats every 50 ms until onDestroy clears the queue.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideLogoProcess();
            // keep hiding the page elements while the page is shown
            sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
        }
    };
    /**
     * Filled in initView before initWebView, so interceptUrl always has a list by the time the
     * WebView can navigate.
     */
    private List<String> hooks;
    private static final int EVENT_HIDE_LOGO = 1;

    /**
     * Each of these helpers loads twice: the first load only defines the function in the page, and
     * the second calls it. Any failure stays inside the page's JavaScript.
     */
    private void closeMusic() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function closeMusic() {" +
                "var btnRight = document.getElementsByClassName('icon_icon_2qVimu');" +
                "btnRight[1].click()}");
        mAgentWeb.getUrlLoader()
                .loadUrl("javascript:closeMusic()");
    }

    private void hideAd() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideAd() {" +
                "var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');" +
                "adDiv[0].style.display='none'}");
        mAgentWeb.getUrlLoader()
                .loadUrl("javascript:hideAd()");
    }

    private void hideBottom() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideBottom() {" +
                "var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');" +
                "btnRight[0].style.display='none'}");
        mAgentWeb.getUrlLoader()
                .loadUrl("javascript:hideBottom()");
    }

    /**
     * Goes through the WebView directly instead of the URL loader. Every 'gm-style-cc' element is
     * hidden, but for the other two classes only the first match is.
     */
    private void hideGoogleLogo() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:" +
                "function hideGoogleBottom() {" +
                "var btnRight = document.getElementsByClassName('gm-style-cc');" +
                "for(var i = 0; i < btnRight.length; i++) {btnRight[i].style.display='none'}}");
        mAgentWeb.getWebCreator().getWebView()
                .loadUrl("javascript:hideGoogleBottom()");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:" +
                "function hideGoogleTop() {" +
                "var btnRight = document.getElementsByClassName('gm-iv-address');" +
                "btnRight[0].style.display='none'}");
        mAgentWeb.getWebCreator().getWebView()
                .loadUrl("javascript:hideGoogleTop()");
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:" +
                "function hideQQSearch() {" +
                "var btnRight = document.getElementsByClassName('searchAround');" +
                "btnRight[0].style.display='none'}");
        mAgentWeb.getWebCreator().getWebView()
                .loadUrl("javascript:hideQQSearch()");
    }

    private void hideLogo() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideLogo() {" +
                "var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');" +
                "btnRight[0].style.display='none'}");
        mAgentWeb.getUrlLoader()
                .loadUrl("javascript:hideLogo()");
    }

    /**
     * Runs on every 50 ms tick. GOOGLE is checked first, so a GOOGLE spot tagged "720yun" only
     * gets the Google scripts. With no VO, nothing runs.
     */
    private void hideLogoProcess() {
        if (scenicSpotVO != null) {
            if (scenicSpotVO.getOpenType() == OpenTypeEnum.GOOGLE) {
                hideGoogleLogo();
            } else if ("720yun".equalsIgnoreCase(scenicSpotVO.getTags())) {
                hideVRLogo();
            }
        }
    }

    private void hideRight() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideRight() {" +
                "var btnRight = document.getElementsByClassName('RightBtnContainer_container_2TnlAa');" +
                "btnRight[0].style.display = 'none'}");
        mAgentWeb.getUrlLoader()
                .loadUrl("javascript:hideRight()");
    }

    private void hideTop() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideTop() {" +
                "var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');" +
                "for(var index = 0; index < btnRight.length; index++) " +
                "{btnRight[index].style.display = 'none';}}");
        mAgentWeb.getUrlLoader()
                .loadUrl("javascript:hideTop()");
    }

    private void hideVRLogo() {
        hideAd();
        hideBottom();
        hideLogo();
        hideTop();
    }

    //拦截URL
    private boolean interceptUrl(String url) {
        // A null URL counts as intercepted and is never loaded. Matching is by substring, so a
        // hook found anywhere in the URL, including its query, blocks it.
        if (url == null) {
            return true;
        }
        for (String hook : hooks) {
            if (url.contains(hook)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The VO travels as a Serializable extra under "ScenicSpotVO", the key that initView and the
     * saved-state methods also use.
     */
    public static void startMe(Context context, ScenicSpotVO scenicSpotVO) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("ScenicSpotVO",  scenicSpotVO);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // Assigned only when a VO is present, and read only inside that branch.
        final boolean notBaidu;
        if (getIntent() != null) {
            scenicSpotVO = (ScenicSpotVO) getIntent().getSerializableExtra("ScenicSpotVO");
            if (scenicSpotVO != null) {
                // Only the tag "baidu" (any case) makes the title bar opaque and clickable. A null
                // or different tag counts as not Baidu.
                notBaidu = !("baidu".equalsIgnoreCase(scenicSpotVO.getTags()));
                if (scenicSpotVO.getOpenType() == OpenTypeEnum.GOOGLE) {
                    // Only GOOGLE builds its address from latitude, longitude and pano id; every
                    // other type uses the VO's url as given. Without a VO, url stays null.
                    url = Urls.buildGoogleStreetViewUrl(scenicSpotVO.getLatitude(),
                            scenicSpotVO.getLongitude(),
                            scenicSpotVO.getPanoId());
                } else if (scenicSpotVO.getOpenType() == OpenTypeEnum.BAIDU) {
                    url = scenicSpotVO.getUrl();
                } else if (scenicSpotVO.getOpenType() == OpenTypeEnum.URL) {
                    url = scenicSpotVO.getUrl();
                } else {
                    url = scenicSpotVO.getUrl();
                }
                viewBinding.titleContainer.setBackgroundColor(notBaidu?
                        Color.TRANSPARENT : getResources().getColor(R.color.colorPrimary));
                viewBinding.titleContainer.setClickable(!notBaidu);
                viewBinding.titleContainer.setFocusable(!notBaidu);
                if (!TextUtils.isEmpty(scenicSpotVO.getTitle())) {
                    viewBinding.tvTitle.setText(scenicSpotVO.getTitle());
                }
                viewBinding.llIntroduce.setVisibility(View.GONE);
                // The introduce button shows only for a non-Baidu spot whose description is longer
                // than 20 characters, e.g. 21 characters shows it and 20 hides it.
                viewBinding.ivIntroduce.setVisibility(TextUtils.isEmpty(scenicSpotVO.getDescription()) || (scenicSpotVO.getDescription().length()
                        <= 20) || !notBaidu? View.GONE:View.VISIBLE);
                viewBinding.tvDescription.setText(scenicSpotVO.getDescription());
            }
        }
        // Any navigation whose URL contains one of these strings is cancelled in
        // shouldOverrideUrlLoading.
        hooks = new ArrayList<>();
        hooks.add("https://map.baidu.com/zt/client/index");
        hooks.add("http://map.baidu.com/zt/client/index");
        hooks.add("https://itunes.apple.com/cn/app/");
        hooks.add("http://itunes.apple.com/cn/app/");
        hooks.add("https://scenes.map.baidu.com/static/h5-project/map-unauth");
        hooks.add("https://clientmap.baidu.com/map/");
        hooks.add("http://clientmap.baidu.com/map/");
        hooks.add("itms-appss://apps.apple.com/cn/app/");
        initWebView();
    }

    /**
     * Must run after url is set, because go(url) at the end starts the load.
     */
    protected void initWebView() {
        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.ivIntroduce.setOnClickListener(this);
        viewBinding.ivCloseIntroduce.setOnClickListener(this);
        AgentWeb.CommonBuilder builder = AgentWeb.with(this)
                .setAgentWebParent(viewBinding.webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator();
        builder.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                // onPageStarted fires for every navigation. The check keeps a single repeating
                // hide message in the queue, so each new page does not start another 50 ms loop.
                if (!mHandler.hasMessages(EVENT_HIDE_LOGO)) {
                    mHandler.sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Returning true cancels the navigation; the WebView stays on the current page.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                Log.e(WebActivity.class.getSimpleName(), "tempUrl = " + url);
                if (interceptUrl(url)) {
                    Log.e(WebActivity.class.getSimpleName(), "interceptUrl = " + true);
                    return true;
                }
                if (url.startsWith("baidumap://map?src=webapp.default.all.callnaopen_UCBrowser")) {
                    mAgentWeb.getUrlLoader().reload();
                    return true;
                }
                if (url.startsWith("baidumap://")) {
                    Boolean isFirst = (Boolean) SharePreferenceUtils.get("isFirstLoad", true);
                    if (isFirst) {
                        mAgentWeb.getUrlLoader().reload();
                        SharePreferenceUtils.put("isFirstLoad", false);
                    }
                    return true;
                }
                // Everything not matched above is left to AgentWeb's default handling.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.i("shouldInterceptRequest", url);
                // load matching resources directly and answer them with CORS headers
                if (!url.startsWith("http://localhost")
                        && !url.startsWith("file:///android_asset")
                        && (url.contains("en90.com")
                        || AdConfig.shouldInterceptUrl(url))) {
                    // This runs on the WebView's request thread, not the main thread. localhost
                    // and bundled asset URLs never take this path.
                    try {
                        HttpURLConnection conn
                                = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(5000);
                        conn.setRequestMethod("GET");
                        // Only a 200 is passed through. Its stream goes to the WebView, which
                        // reads it, so the connection is not disconnected on this path.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream is = conn.getInputStream();
                            String type = conn.getHeaderField("Content-Type");
                            // The content type falls back from the header, to the lowercase
                            // header, to sniffing the stream, and may still end up null.
                            if (StringUtils.isEmpty(type)){
                                type = conn.getHeaderField("content-type");
                            }
                            if (StringUtils.isEmpty(type)) {
                                type = URLConnection.guessContentTypeFromStream(is);
                            }
                            Map<String, String> header = new HashMap<>();
                            header.put("Access-Control-Allow-Origin", "*");
                            header.put("Access-Control-Allow-Headers", "X-Requested-With");
                            header.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                            header.put("Access-Control-Allow-Credentials", "true");
                            // The body is declared UTF-8 whatever charset the server sent.
                            return new WebResourceResponse(type, "UTF-8",
                                    HttpURLConnection.HTTP_OK, "ok", header, is);
                        }
                        conn.disconnect();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A non-200 status or any exception returns null, which makes the WebView load
                    // the request itself.
                    return null;
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        builder.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK);//严格模式
        builder.setAgentWebWebSettings(new com.just.agentweb.AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                super.toSetting(agentWeb.getWebCreator().getWebView());
                android.webkit.WebSettings webSetting = this.getWebSettings();
                webSetting.setJavaScriptEnabled(true);//启用JS脚本
                webSetting.setDomStorageEnabled(true);
                webSetting.setLoadsImagesAutomatically(true);
                webSetting.setBlockNetworkImage(false);
                webSetting.setUseWideViewPort(true);
                webSetting.setLoadWithOverviewMode(true);
                // Every load goes to the network; nothing is served from the cache.
                webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
                // A fixed iPhone Safari user agent is sent instead of the device's own.
                webSetting.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");
            }
        });
        // ready() has to come before go(). The returned instance is the one every later script
        // call uses.
        AgentWeb.PreAgentWeb preAgentWeb = builder.createAgentWeb();
        preAgentWeb.ready();
        mAgentWeb = preAgentWeb.go(url);
    }

    @Override
    protected int initContentView(Bundle bundle) {
        return R.layout.activity_web;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack: {
                finish();
            }
            break;

            case R.id.ivIntroduce: {
                // ivIntroduce toggles the panel, while ivCloseIntroduce only hides it.
                viewBinding.llIntroduce
                        .setVisibility(viewBinding.llIntroduce
                                .getVisibility() != View.VISIBLE?View.VISIBLE:View.GONE);
            }
            break;

            case R.id.ivCloseIntroduce: {
                viewBinding.llIntroduce.setVisibility(View.GONE);
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        // This stops the 50 ms hide loop so no tick reaches the destroyed view.
        // removeCallbacksAndMessages(null) alone already clears every pending message.
        if (mHandler != null) {
            if (mHandler.hasMessages(EVENT_HIDE_LOGO)) {
                mHandler.removeMessages(EVENT_HIDE_LOGO);
            }
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the key that onSaveInstanceState writes. Only the field is restored here; url and
        // the page are not rebuilt.
        scenicSpotVO = (ScenicSpotVO) savedInstanceState.getSerializable("ScenicSpotVO");
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showBanner(viewBinding.adContainer, this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ScenicSpotVO", scenicSpotVO);
    }
}
