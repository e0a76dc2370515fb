/*
 * Shows the privacy policy and user agreement and asks for consent. setCancelable(false) turns off
 * both the back key and outside taps, so only the agree or refuse buttons close it. Each of those
 * buttons dismisses first and then calls the matching PrivacyCallback method. The two text links
 * open PrivacyActivity on the agreement or the policy page and leave the dialog showing.
 */
package com.bravador.dfzmap.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.ui.activity.PrivacyActivity;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be an Activity, because initView casts it to read the display metrics; any other
     * Context type throws ClassCastException there.
     */
    private Context context;
    private PrivacyCallback callback;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {

        this.setContentView(R.layout.dialog_privacy_policy);
        this.setCancelable(false);

        Window window = getWindow();
        WindowManager.LayoutParams wl = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            wl = window.getAttributes();
        }
        if (wl != null) {
            DisplayMetrics dm = new DisplayMetrics();//获取屏幕分辨率
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For example, a display 1080 pixels wide gives a width of 972 pixels.
            wl.width = (int) (dm.widthPixels * 0.9);
            window.setAttributes(wl);
        }

        findViewById(R.id.tvPrivacy).setOnClickListener(this);
        findViewById(R.id.tvUserAgreement).setOnClickListener(this);
        findViewById(R.id.btOpen).setOnClickListener(this);
        findViewById(R.id.btClose).setOnClickListener(this);

    }


    /**
     * Returns this so it can be chained before show().
     */
    public PrivacyPolicyDialog setCallback(PrivacyCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btClose:
                // The dialog is already dismissed when onRefuse or onAgree runs.
                dismiss();
                if (callback != null)
                    callback.onRefuse();
                break;
            case R.id.btOpen:
                dismiss();
                if (callback != null)
                    callback.onAgree();
                break;
            case R.id.tvUserAgreement:
                PrivacyActivity.startIntent(context, PrivacyActivity.USER_AGREEMENT);
                break;
            case R.id.tvPrivacy:
                PrivacyActivity.startIntent(context, PrivacyActivity.PROTOCOL);
                break;
        }
    }

    public interface PrivacyCallback {

        void onAgree();

        void onRefuse();

    }


}
