/*
 * Shows a full-screen login form. It checks the input, shows progress and starts the login
 * request. The result comes back asynchronously as an AutoLoginEvent on the EventBus, which hides
 * the progress, shows a toast, tells the listener and closes the dialog on success. The dialog
 * registers with the bus while it is built and unregisters when detached from the window. A
 * successful registration in the registration dialog also ends here, through onRegisterSuccess.
 */
package com.bravador.dfzmap.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.net.InterfaceManager.LoginInterface;
import com.bravador.dfzmap.net.event.AutoLoginEvent;
import com.bravador.dfzmap.ui.activity.PrivacyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginDialog extends LoadingDialog implements View.OnClickListener {
    private Context context;

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private AppCompatEditText phoneEdit;
    private AppCompatEditText passwordEdit;
    private CheckBox agreeCheckBox;

    /**
     * Registration comes before the views are built so that a login result posted later reaches
     * loginEvent. The isRegistered check matters because EventBus throws if the same subscriber
     * registers twice.
     */
    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_login);
        WindowManager.LayoutParams lp = null;
        Window window = getWindow();
        // The window is pinned to the top and sized to the full screen width and height, so the
        // dialog covers the whole screen. Both steps are skipped when there is no window.
        if (window != null) {
            window.setGravity(Gravity.TOP);
            lp = window.getAttributes();
        }
        if (lp != null) {
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = ScreenUtils.getScreenHeight();
            window.setAttributes(lp);
        }
        agreeCheckBox = findViewById(R.id.checkbox);
        phoneEdit = findViewById(R.id.etPhone);
        passwordEdit = findViewById(R.id.etName);
        findViewById(R.id.tvGoRegister).setOnClickListener(this);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.tvAgreement).setOnClickListener(this);
        findViewById(R.id.tvPrivacy).setOnClickListener(this);
    }

    private void onRegisterSuccess() {
        Toast.makeText(context, "注册并登录成功", Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onSuccess();
        }
        dismiss();
    }


    /**
     * The checks run in order: phone, then password, then the agreement checkbox. The first
     * failure shows its toast and returns without a request. Input is trimmed in onClick, so
     * whitespace-only entries count as empty. Only when all checks pass is progress shown and the
     * request started.
     */
    private void login(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            Toast.makeText(context, "请阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        LoginInterface.login(phone, password);

    }


    private LoginListener listener;

    public LoginDialog setListener(LoginListener listener) {
        this.listener = listener;
        return this;
    }

    public interface LoginListener {
        void onSuccess();
    }

    /**
     * Runs on the main thread for every AutoLoginEvent posted while this dialog is registered.
     * Progress is hidden first in every case, a null event included. "" + getMsg() turns the
     * message into a string, so a null message appears as the text "null".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        dismissProgress();
        if (event != null) {
            if (!event.isSuccess()) {
                // 登录失败
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {

                // 登录成功
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onSuccess();
                }
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGoRegister:
                // Opens a second dialog for registration. Its callback goes to onRegisterSuccess,
                // which notifies the listener and closes this dialog as well.
                RegisterDialog registerDialog = new RegisterDialog(context);
                registerDialog.setCallback(() -> onRegisterSuccess());
                registerDialog.show();
                break;

            case R.id.tvAgreement:
                PrivacyActivity.startIntent(context, PrivacyActivity.USER_AGREEMENT);
                break;
            case R.id.tvPrivacy:
                PrivacyActivity.startIntent(context, PrivacyActivity.PROTOCOL);
                break;
            case R.id.tvLogin:
                //登录
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                login(phone, password);

                break;

            case R.id.close:
                dismiss();
                break;
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
