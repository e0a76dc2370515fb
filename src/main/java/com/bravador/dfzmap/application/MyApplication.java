package com.bravador.dfzmap.application;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.util.SharePreferenceUtils;
import com.bravador.dfzmap.ui.bean.PoiModel;

/**
 * The application: sets up the utility libraries on create and holds the user's current position.
 * The map SDK is set up only after the privacy agreement, through initMapSdk.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null to any code that runs before that.
     */
    private static MyApplication instance;

    /**
     * The user's current position, filled in place by the location fixes; never null.
     */
    private final PoiModel poiModel = new PoiModel();

    public static MyApplication getInstance() {
        return instance;
    }

    public PoiModel getPoiModel() {
        return poiModel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        SharePreferenceUtils.init(this);
        CacheUtils.init(this);
    }

    /**
     * Sets up the Baidu map SDK once the user has agreed to the privacy policy; the SDK refuses to
     * start before that consent.
     */
    public void initMapSdk() {
        // Consent has to be recorded before initialize is called. The SDK would refuse to start if
        // the order were reversed.
        SDKInitializer.setAgreePrivacy(this, true);
        SDKInitializer.initialize(this);
    }

    /**
     * Android 9 and later refuse to share one WebView data directory between processes, so every
     * process other than the main one gets its own suffix. Needs API 28.
     */
    public static void applyWebViewDataSuffix(Context context) {
        String processName = Application.getProcessName();
        // The main process keeps the default directory. A null process name is never used as a
        // suffix.
        if (processName != null && !context.getPackageName().equals(processName)) {
            // This must run before the first WebView is created in this process, or the library
            // throws.
            WebView.setDataDirectorySuffix(processName);
        }
    }
}
