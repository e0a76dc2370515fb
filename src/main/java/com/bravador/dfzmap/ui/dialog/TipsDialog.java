/*
 * A reusable confirm-or-cancel prompt, built once in the constructor. Callers then chain the
 * setters to fill in the title, text and button labels before show. Each button calls the optional
 * TipsCallback first and then dismisses. Outside taps do not close it; the back key still cancels
 * it, and then no callback runs.
 */
package com.bravador.dfzmap.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.dianfengzekeji.aoweimap.R;

/**
 * 提示窗口
 * <p>
 * General confirm or cancel dialog. The setters return this so calls can be chained, and empty
 * strings leave the layout defaults.
 */
public class TipsDialog extends Dialog implements View.OnClickListener {
    /**
     * Optional; when it is null, both buttons only dismiss.
     */
    private TipsCallback callback;
    private TextView tipsText;
    private TextView okButton;
    private TextView cancelButton;
    private TextView contentText;

    public TipsDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        initView();
    }

    private void initView() {

        this.setContentView(R.layout.dialog_tips);

        Window window = getWindow();

        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wl = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            wl = window.getAttributes();
        }

        if (wl != null) {
            // 90% of the screen wide and as tall as its content. For example, 1080 gives 972
            // px.
            wl.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }

        // tips holds the title, text1 the body.
        tipsText = findViewById(R.id.tips);
        okButton = findViewById(R.id.bt_ok);
        cancelButton = findViewById(R.id.tvCancel);
        contentText = findViewById(R.id.text1);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }

    /**
     * Unlike the other setters, an empty or null label hides the cancel button and leaves a
     * single-button notice. A non-empty label shows the button again.
     */
    public TipsDialog setCancelText(String s) {
        if (!TextUtils.isEmpty(s)) {
            cancelButton.setText(s);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * An empty or null value keeps the text the layout already has.
     */
    public TipsDialog setContentText(String s) {
        if (!TextUtils.isEmpty(s)) contentText.setText(s);
        return this;
    }

    public TipsDialog setOkText(String s) {
        if (!TextUtils.isEmpty(s)) okButton.setText(s);
        return this;
    }

    public TipsDialog setCallback(TipsCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument picks this version, which writes
     * to the layout's tips view rather than the window title. An empty value leaves the view's
     * visibility as it was.
     */
    public TipsDialog setTitle(String s) {
        if (!TextUtils.isEmpty(s)) {
            tipsText.setText(s);
            tipsText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                // onConfirm runs while the dialog is still showing; dismiss follows.
                if (callback != null) callback.onConfirm();
                dismiss();
                break;
            case R.id.tvCancel:
                // Called only for the cancel button, never for a back-key cancel.
                if (callback != null) callback.onCancel();
                dismiss();
                break;
        }
    }

    public interface TipsCallback {
        void onConfirm();

        void onCancel();
    }


}
