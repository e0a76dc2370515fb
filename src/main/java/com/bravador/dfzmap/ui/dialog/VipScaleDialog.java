/*
 * Works like VipDialog, but with the dialog_vip_scale layout. A tap on the card opens
 * PayVipActivity when CacheUtils reports a login. Otherwise it shows a LoginDialog, with no toast
 * first, and this dialog stays open until the login listener calls goToVip.
 */
package com.bravador.dfzmap.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.ui.activity.PayVipActivity;

public class VipScaleDialog extends LoadingDialog implements View.OnClickListener {
    /**
     * Used to start PayVipActivity and to build the LoginDialog.
     */
    private Context context;

    public VipScaleDialog(@NonNull Context context) {
        super(context, R.style.vipDialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {

        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_vip_scale);

        Window window = getWindow();
        WindowManager.LayoutParams wl = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            wl = window.getAttributes();
        }
        // For example, 1080 pixels gives 1026.
        if (wl != null) {
            // The width is 95% of the screen width. For example, 1080 gives 1026 px.
            wl.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            window.setAttributes(wl);
        }

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.cardGoVip).setOnClickListener(this);
    }

    /**
     * Reached only through the LoginDialog listener; it opens the page and closes this dialog.
     */
    private void goToVip() {
        context.startActivity(new Intent(context, PayVipActivity.class));
        dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardGoVip:
                if (!CacheUtils.isLogin()) {
                    // Unlike VipDialog, no toast is shown before the login dialog appears.
                    LoginDialog dialog = new LoginDialog(context);
                    dialog.setListener(()->{
                        goToVip();
                    });
                    dialog.show();
                } else {
                    // Same steps as goToVip, for a user who is already logged in.
                    context.startActivity(new Intent(context, PayVipActivity.class));
                    dismiss();
                }
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }
}
