package com.bravador.dfzmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dianfengzekeji.aoweimap.R;
import com.just.agentweb.AgentWeb;
import com.bravador.dfzmap.bus.HttpClientHelper;
import com.bravador.dfzmap.databinding.ActivityBaiduStreetviewBinding;
import com.bravador.dfzmap.naming.CoordinateConverter;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduStreetViewActivity extends BaseActivity<ActivityBaiduStreetviewBinding> implements View.OnClickListener {
    /**
     * Substrings checked by interceptUrl; filled in initView before any page is loaded.
     */
    private List<String> hooks;
    /**
     * Stays null until loadStreetByUrl finishes, which is why onDestroy checks it before
     * destroying.
     */
    private AgentWeb mAgentWeb;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_baidu_streetview;
    }

    @Override
    public void initView() {
        // Registration is done here because this class keeps BaseActivity's isUserEvent() ==
        // false, and it must happen before loadStreetData posts its request, or the reply event
        // would have no subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        // Missing extras default to 0, so a caller that passes neither a URL nor coordinates
        // queries the point (0, 0).
        double latitude = intent.getDoubleExtra("latitude", 0);
        double longitude = intent.getDoubleExtra("longitude", 0);
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");

        // BaseActivity.setBackClick already gave ivBack a listener calling onBackPressed; this
        // replaces it so the button calls finish() through onClick.
        findViewById(R.id.ivBack).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // 包含以下内容的链接将被拦截，不在页面内加载
        hooks = new ArrayList<>();
        // A URL is blocked when it contains any of these strings anywhere (see interceptUrl), not
        // only when it starts with one.
        hooks.add("https://map.baidu.com/zt/client/index");
        hooks.add("http://map.baidu.com/zt/client/index");
        hooks.add("https://itunes.apple.com/cn/app/");
        hooks.add("http://itunes.apple.com/cn/app/");
        hooks.add("https://scenes.map.baidu.com/static/h5-project/map-unauth");
        hooks.add("https://clientmap.baidu.com/map/");
        hooks.add("http://clientmap.baidu.com/map/");
        hooks.add("itms-appss://apps.apple.com/cn/app/");
        // A URL extra takes priority; startMe never sets one, so activities opened through startMe
        // always take the coordinate lookup path.
        if (!TextUtils.isEmpty(url)) {
            loadStreetByUrl(url);
        } else {
            loadStreetData(latitude, longitude);
        }
    }

    @Override
    public boolean isUserADControl() {
        // Returning true makes BaseActivity create adControl before initView, which onResume
        // depends on.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mAgentWeb) {
            mAgentWeb.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adControl is non-null here only because isUserADControl returns true.
        adControl.showBanner(findViewById(R.id.adLinearLayout), this);
    }

    /**
     * 百度街景
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBaiduLocationData(StreetMessageEvent.BaiduLocationMessageEvent event) {
        // The same toast covers a failed request, an empty body and a reply with no usable id.
        if (event.success) {
            String result = event.result;
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(this, "加载街景出错", Toast.LENGTH_SHORT).show();
                return;
            }
            // getBaiduStreetId returns "" for bad JSON or an empty "content" array: no page then.
            String streetId = getBaiduStreetId(result);
            if (TextUtils.isEmpty(streetId)) {
                Toast.makeText(this, "加载街景出错", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the pid parameter varies; the other query parameters are fixed.
            String url = "https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&pid=" + streetId;
            loadStreetByUrl(url);
        } else {
            Toast.makeText(this, "加载街景出错", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 跳转百度街景，需要网络请求
     * @param latitude
     * @param longitude
     */
    private void loadStreetData(double latitude, double longitude)
    {
        // convert takes longitude first and returns a map with keys "x" and "y"; intValue
        // truncates toward zero, e.g. 12958000.7 becomes 12958000.
        Map<String, Double> location = CoordinateConverter.convert(longitude, latitude);
        int x = location.get("x").intValue();
        int y = location.get("y").intValue();
        String baiduPoiUrl = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1", x, y);
        // The result comes back asynchronously as the passed event type; no progress dialog is
        // shown meanwhile.
        HttpClientHelper.getInstance().postAndNotify(baiduPoiUrl, new StreetMessageEvent.BaiduLocationMessageEvent());
    }

    /**
     * 根据url直接加载百度街景
     * @param url
     */
    private void loadStreetByUrl(String url) {
        System.out.println("-----" + url);
        LinearLayout webLayout = findViewById(R.id.web_layout);
        // The web view is attached to web_layout and fills it in both directions.
        AgentWeb.CommonBuilder builder = AgentWeb.with(this).setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT)).useDefaultIndicator();
            builder.setWebViewClient(new com.just.agentweb.WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String tempUrl = request.getUrl().toString();
                    // Empty URLs are swallowed rather than loaded.
                    if (TextUtils.isEmpty(tempUrl)) {
                        return true;
                    }
                    Log.e(BaiduStreetViewActivity.class.getSimpleName(), "tempUrl = " + tempUrl);
                    if (interceptUrl(tempUrl)) {
                        Log.e(BaiduStreetViewActivity.class.getSimpleName(), "interceptUrl = true");
                        return true;

                    } else if (tempUrl.startsWith("baidumap://map?src=webapp.default.all.callnaopen_UCBrowser")) {
                        // Reloads the current page instead of leaving it.
                        mAgentWeb.getUrlLoader().reload();
                        return true;
                    } else if (tempUrl.startsWith("baidumap://")){
                        if((boolean)SharePreferenceUtils.get("isFirstLoad", true)){
                            mAgentWeb.getUrlLoader().reload();
                            SharePreferenceUtils.put("isFirstLoad", false);
                        }
                        return true;
                    }
                    // Every other URL gets AgentWeb's default handling.
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
            builder.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK);
            builder.setAgentWebWebSettings(new com.just.agentweb.AbsAgentWebSettings(){
                @Override
                protected void bindAgentWebSupport(AgentWeb agentWeb) {
                    // The default settings are applied to the created web view first, so
                    // getWebSettings returns that view's settings and the lines below override
                    // them.
                    super.toSetting(agentWeb.getWebCreator().getWebView());
                    WebSettings webSettings = getWebSettings();
                    webSettings.setJavaScriptEnabled(true);//支持js
                    webSettings.setDomStorageEnabled(true);
                    webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
                    webSettings.setBlockNetworkImage(false);//不屏蔽网络图片
                    webSettings.setUseWideViewPort(true);//使用宽视野
                    webSettings.setLoadWithOverviewMode(true);//自适应屏幕
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
                    // 伪装ua
                    webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");
                }
            });
            AgentWeb.PreAgentWeb preAgentWeb = builder.createAgentWeb();
            // createAgentWeb, ready and go must run in this order.
            preAgentWeb.ready();
            // Nothing loads until go(url) runs; setup must be complete before this call.
            mAgentWeb = preAgentWeb.go(url);
    }

    /**
     * 从地图返回的json字符串里获取街景对应的id
     * @param json
     * @return
     */
    private String getBaiduStreetId(String json) {
        // Returns the "ID" of the first element of "content", e.g. {"content":[{"ID":"abc"}]}
        // gives "abc"; optString gives "" when the key is absent.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray dataArray = jsonObject.optJSONArray("content");
            if (dataArray != null && dataArray.length() > 0) {
                JSONObject data = dataArray.optJSONObject(0);
                if (data != null) {
                    return data.optString("ID");
                }
            }
        } catch (JSONException e) {
        }
        return "";
    }

    private boolean interceptUrl(String url){
        // A null URL counts as blocked.
        if (url == null){
            return true;
        }
        for(String hook: hooks){
            // Matching uses contains, so a URL that only carries a hook inside a query parameter
            // is blocked too.
            if (url.contains(hook)){
                return true;
            }
        }
        return false;
    }

    /**
     * Sets no "url" extra, so the started activity always looks up the panorama from the
     * coordinate; values are stored as doubles to match getDoubleExtra.
     */
    public static void startMe(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, BaiduStreetViewActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        context.startActivity(intent);
    }
}
