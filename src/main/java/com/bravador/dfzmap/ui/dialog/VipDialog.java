/*
 * Offers the membership payment page. A tap on the card opens PayVipActivity at once if CacheUtils
 * reports a login. Otherwise it shows a toast and a LoginDialog and leaves this dialog open; the
 * listener given to LoginDialog later opens the page and closes this dialog. The close view only
 * dismisses.
 */
package com.bravador.dfzmap.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.ui.activity.PayVipActivity;

public class VipDialog extends LoadingDialog implements View.OnClickListener {
    /**
     * Used to start the activity and for the toast.
     */
    private Context context;

    public VipDialog(@NonNull Context context) {
        // Uses vipDialogTheme, while the other dialogs here use dialogTheme.
        super(context, R.style.vipDialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {

        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_vip);

        Window window = getWindow();
        WindowManager.LayoutParams wl = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            wl = window.getAttributes();
        }
        if (wl != null) {
            // The width is 95% of the screen width. For example, 1080 gives 1026 px.
            wl.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
            window.setAttributes(wl);
        }

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.cardGoVip).setOnClickListener(this);
    }

    /**
     * Called from the LoginDialog listener; it also dismisses this dialog, which stayed open under
     * the login.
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
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    LoginDialog dialog = new LoginDialog(context);
                    // The lambda keeps a reference to this dialog, so goToVip can still dismiss it
                    // after the login finishes.
                    dialog.setListener(()->{
                        goToVip();
                    });
                    dialog.show();
                } else {
                    // Same steps as goToVip, inlined for the case where the user is already logged
                    // in.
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
