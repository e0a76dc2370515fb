/*
 * Asks for the account password and sends the delete-account request, then waits for the reply.
 * The constructor registers the dialog with the default EventBus before the layout is built, and
 * onDetachedFromWindow removes it again. A tap on the confirm view trims the password and passes
 * it to attemptLogout. That method stops on empty input, or else shows progress and fires
 * LoginInterface.logoutAccount. logoutEvent gets the outcome on the main thread, clears the
 * progress and toasts the result; on success it calls the optional LogoutCallback before the
 * dialog closes.
 */
package com.bravador.dfzmap.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.net.InterfaceManager.LoginInterface;
import com.bravador.dfzmap.net.event.DeleteUserEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注销账号
 * <p>
 * Dialog for deleting the account: it asks for the password, sends the request, and waits on
 * EventBus for the DeleteUserEvent result.
 */
public class LogoutDialog extends LoadingDialog implements View.OnClickListener {
    /**
     * Context given to the constructor; every toast in this dialog uses it.
     */
    private Context context;
    private EditText passwordInput;
    /**
     * Optional listener; when it is null, a successful deletion only toasts and closes the dialog.
     */
    private LogoutCallback callback;

    public LogoutDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    /**
     * Runs once, from the constructor. The isRegistered check is needed because EventBus throws
     * when the same subscriber is registered twice.
     */
    private void initView() {

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Taps outside do not close the dialog; the close views and the back key still do.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_logout);

        Window window = getWindow();
        WindowManager.LayoutParams wl = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            wl = window.getAttributes();
        }
        if (wl != null) {
            // The width is 90% of the screen width. For example, 1080 gives 972
            // px. The (int) cast cuts off any fraction.
            wl.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
            window.setAttributes(wl);
        }

        // In this layout etName holds the password.
        passwordInput = findViewById(R.id.etName);

        // tvLogin starts the deletion; tvClose and close only dismiss.
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.tvClose).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

    }

    /**
     * 注销
     */
    private void attemptLogout(String pass) {

        // onClick has already trimmed the text, so a password of only spaces also lands here. The
        // field is flagged with an empty error, and no request is sent.
        if (TextUtils.isEmpty(pass)) {
            passwordInput.setError("");
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress shown here is only hidden by logoutEvent. If no DeleteUserEvent ever comes,
        // it stays up.
        showProgress();

        LoginInterface.logoutAccount(pass);

    }

    /**
     * Returns this so calls can be chained, for example new
     * LogoutDialog(ctx).setCallback(cb).show().
     */
    public LogoutDialog setCallback(LogoutCallback callback) {
        this.callback = callback;
        return this;
    }

    // 注销结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(DeleteUserEvent event) {
        // Progress is cleared for every event, a null one included, before the result is looked
        // at.
        dismissProgress();
        if (event != null) {
            if (!event.isSuccess()) {
                // Joining with an empty string turns a null message into the text null for the
                // toast.
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
                // The callback runs before dismiss, so at that moment the dialog is still showing.
                if (callback != null)
                    callback.onLogoutSuccess();
                dismiss();
            }

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only while still registered, so a second detach does nothing.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                String password = passwordInput.getText().toString().trim();
                attemptLogout(password);
                break;
            case R.id.close:
            case R.id.tvClose:
                dismiss();
                break;
        }
    }

    public interface LogoutCallback {
        void onLogoutSuccess();
    }

}
