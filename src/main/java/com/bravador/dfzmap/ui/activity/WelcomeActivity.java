package com.bravador.dfzmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.dianfengzekeji.aoweimap.R;
import com.google.android.material.snackbar.Snackbar;
import com.bravador.dfzmap.application.MyApplication;
import com.bravador.dfzmap.databinding.ActivityWelcomeBinding;
import com.bravador.dfzmap.net.BaseDto;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.InterfaceManager.LoginInterface;
import com.bravador.dfzmap.net.constants.Constant;
import com.bravador.dfzmap.net.event.AutoLoginEvent;
import com.bravador.dfzmap.net.util.PublicUtil;
import com.bravador.dfzmap.net.util.SharePreferenceUtils;
import com.bravador.dfzmap.ui.dialog.PrivacyPolicyDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yingyongduoduo.ad.AdSettings;
import com.yingyongduoduo.ad.config.AdConfig;
import com.yingyongduoduo.ad.interfaceimpl.SplashAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding> implements View.OnClickListener {
    private PrivacyPolicyDialog privacyPolicyDialog;

    private int failCount;
    private SharedPreferences mSettings;

    private void autoLogin() {
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            LoginInterface.loadConfigs();
        } else {
            LoginInterface.login(CacheUtils.getUserPassword().getUserName(),
                    CacheUtils.getUserPassword().getPassword());
        }
    }

    /**
     * isLoading stops a second call from starting another init thread. It is cleared once the UI
     * task is posted, not when that task finishes.
     */
    private void initAds() {
        Constant.IS_INIT_MAP = false;
        if (isLoading.get()) return;
        isLoading.set(true);
        // SDK setup runs off the main thread; the splash decision is posted back because it
        // touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(WelcomeActivity.this, PublicUtil.metadata(WelcomeActivity.this, "UMENG_APPKEY"),
                        PublicUtil.metadata(WelcomeActivity.this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                AdConfig.init(WelcomeActivity.this, "daohang", new BaseDto().application);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AdConfig.isShowSplashAd()) {
                            adControl.showSplashAd(WelcomeActivity.this, viewBinding.splashContainer, null, listener);
                        } else {
                            jumpDelay();
                        }
                    }
                });
                isLoading.set(false);
            }
        }).start();
    }

    private void initAll() {
        if (handler != null) {
            // Message 2 is a 7-second fallback that moves on to MainActivity if no ad appears.
            // onAdPresent removes it.
            handler.sendEmptyMessageDelayed(2, 7000);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MyApplication.applyWebViewDataSuffix(getApplicationContext());
        }
        MyApplication.getInstance().initMapSdk();
        autoLogin();
        initAds();
    }

    /**
     * Every path to the main screen comes through here. Removing message 1 first means repeated
     * calls leave only one 500 ms jump queued.
     */
    private void jumpDelay() {
        mSettings = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        AdSettings.isGiveHaoping = mSettings.getBoolean("ISGiveHaoping", false);
        if (handler != null) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * While paused or stopped, only isToMain is recorded. onResume sees it and schedules the jump
     * again.
     */
    private void jumpToMain() {
        isToMain = true;
        if (isOnStop) {
            return;
        }
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }

    private void jumpWhenCanClick() {
        jumpDelay();
    }

    /**
     * The dialog is built once and reused, and shown only if it is not already up.
     */
    private void showPrivacyDialog() {
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = new PrivacyPolicyDialog(this);
            privacyPolicyDialog.setCallback(new PrivacyPolicyDialog.PrivacyCallback() {
                @Override
                public void onAgree() {
                    // Consent is stored before initAll, so later launches skip the dialog.
                    SharePreferenceUtils.put("isReadPrivacy", true);
                    initAll();
                }
                @Override
                public void onRefuse() {
                    //退出APP
                    finish();
                }
            });
        }
        if (!privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.show();
        }
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        viewBinding.tvAppName.setText(PublicUtil.getAppName(this));
        Boolean isRead = (Boolean) SharePreferenceUtils.get("isReadPrivacy", false);

        if (!isRead) {
            showPrivacyDialog();
        } else {
            initAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        if (event == null) {
            return;
        }
        // Only failures are reported; a successful login needs nothing here.
        if (!event.isSuccess()) {
            Snackbar.make(viewBinding.splashContainer,
                    "初始化失败，请退出应用重新进入！",
                    Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected int initContentView(Bundle bundle) {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnStop = false;
        if (isToMain) {
            jumpDelay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOnStop = true;
    }

    /**
     * Left empty so Back does nothing on the splash screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Both the 500 ms jump (1) and the 7-second fallback (2) end in jumpToMain. Case 2
            // falls into default, which only breaks.
            switch (msg.what) {
                case 1:
                case 2: {
                    jumpToMain();
                }
                default:
                    break;
            }
        }
    };

    private boolean isOnStop = false;
    private boolean isToMain = false;
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Once the ad has been clicked, its dismissal waits for the 7-second fallback instead of
     * jumping at once.
     */
    private boolean isClickAd = false;

    SplashAdListener listener = new SplashAdListener() {
        @Override
        public void onAdDismissed() {
            if (!isClickAd) {
                jumpWhenCanClick();
            } else {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(2, 7000);
                }
            }
        }

        @Override
        public void onAdFailed(String msg) {
            // Failures 1 to 3 request another splash ad, and the fourth moves on to main.
            // failCount is never reset.
            failCount ++;
            if (failCount > 3) {
                jumpDelay();
            } else {
                adControl.showSplashAd(WelcomeActivity.this, viewBinding.splashContainer, null, listener);
            }
        }

        @Override
        public void onAdPresent() {
            // Once an ad is showing, its dismissal drives the jump, so the fallback is cancelled.
            if (handler != null) {
                handler.removeMessages(2);
            }
        }

        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "onAdClick");
            isClickAd = true;
        }

        @Override
        public void onAdTick(long millisUntilFinished) {

        }
    };
}
