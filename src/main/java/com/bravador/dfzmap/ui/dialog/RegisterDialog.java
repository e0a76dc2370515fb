/*
 * Registers an account with a phone number and password. The constructor subscribes to EventBus
 * and, if the network is up, asks for the register config. loadConfigsEvent then sets
 * needVerificationCode and shows or hides the code row. When a code is needed, the user asks for
 * an SMS through getCodeButton; sendSMSEvent starts a 90-second countdown on success. The confirm
 * tap checks the fields in turn and calls register, which takes the SMS route or the plain route
 * by needVerificationCode. loginEvent handles the reply. needVerificationCode is set only in
 * loadConfigsEvent, and verificationCode only by the text watcher.
 */
package com.bravador.dfzmap.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.naming.NetworkUtils;
import com.bravador.dfzmap.naming.ValidateUtils;
import com.bravador.dfzmap.net.InterfaceManager.LoginInterface;
import com.bravador.dfzmap.net.InterfaceManager.RegisterInterface;
import com.bravador.dfzmap.net.common.dto.SendSmsCodeDto;
import com.bravador.dfzmap.net.event.ConfigEvent;
import com.bravador.dfzmap.net.event.RegisterLoginEvent;
import com.bravador.dfzmap.net.event.SendSMSEvent;
import com.bravador.dfzmap.net.util.PublicUtil;
import com.bravador.dfzmap.ui.activity.PrivacyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册
 * <p>
 * Registration dialog. It loads the server config to decide whether an SMS code is needed,
 * then registers with or without that code.
 */
public class RegisterDialog extends LoadingDialog implements View.OnClickListener {
    private Context context;
    private AppCompatEditText phoneInput;
    private AppCompatEditText passwordInput;
    private AppCompatEditText confirmPasswordInput;
    private RegisterCallback callback;
    private TextView getCodeButton;
    private EditText verificationInput;
    private CheckBox agreementCheckBox;
    /**
     * False until a ConfigEvent says otherwise. With no network or no reply, the code row stays
     * hidden and register takes the plain route.
     */
    private boolean needVerificationCode;
    /**
     * Trimmed copy of verificationInput kept by the text watcher; null until the user types.
     */
    private String verificationCode;

    public RegisterDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    /**
     * Counts 90 s in 1 s ticks. Field initializers run before the constructor body, so the timer
     * exists before initView. Each tick shows the whole seconds left; for example 45300 ms shows
     * 45.
     */
    CountDownTimer countDownTimer = new CountDownTimer(90000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on each tick keeps the button off for the whole countdown, even if
            // something enables it in between.
            getCodeButton.setEnabled(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText("获取验证码");
        }
    };

    /**
     * Without network it only shows a toast: no request is made and needVerificationCode stays
     * false.
     */
    private void loadConfigs() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "无法连接网络，请退出重新进入。", Toast.LENGTH_SHORT).show();
            return;
        }
        // This progress stays up until loadConfigsEvent clears it.
        showProgress();
        LoginInterface.loadRegisterConfigs();
    }

    private void initView() {

        // The check prevents the EventBus error that a second registration of the same subscriber
        // would cause.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_register);

        Window window = getWindow();
        WindowManager.LayoutParams wl = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            wl = window.getAttributes();
        }
        if (wl != null) {
            wl.width = ScreenUtils.getScreenWidth();
            // Full width, and height 50 dp shorter than the screen height, converted to px by
            // PublicUtil.dip2Px.
            wl.height = ScreenUtils.getScreenHeight() - PublicUtil.dip2Px(context, 50.0F);
            window.setAttributes(wl);
        }

        getCodeButton = findViewById(R.id.tvGetCode);
        verificationInput = findViewById(R.id.etVerification);
        agreementCheckBox = findViewById(R.id.checkbox);
        // etName2 is the confirm-password field and etName the password field.
        confirmPasswordInput = findViewById(R.id.etName2);
        passwordInput = findViewById(R.id.etName);
        phoneInput = findViewById(R.id.etPhone);

        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        findViewById(R.id.tvAgreement).setOnClickListener(this);
        findViewById(R.id.tvPrivacy).setOnClickListener(this);

        findViewById(R.id.tvGoRegister).setOnClickListener(this);

        // needVerificationCode is still false here, so the code row starts hidden until
        // loadConfigsEvent decides.
        findViewById(R.id.llCode).setVisibility(needVerificationCode ? View.VISIBLE : View.GONE);
        getCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone must be non-empty and pass ValidateUtils.isPhoneNumber before a code
                // is requested.
                if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (!ValidateUtils.isPhoneNumber(phoneInput.getText().toString().trim())) {
                    Toast.makeText(context, "用户名只能输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    // Stays off until sendSMSEvent: a failure or a null event turns it back on,
                    // and on success the countdown keeps it off.
                    getCodeButton.setEnabled(false);
                    RegisterInterface.getVerificationCode(new SendSmsCodeDto(phoneInput.getText().toString().trim()));
                }
            }
        });

        verificationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept up to date on each edit, so the checks and register read the code without
                // going to the view.
                verificationCode = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Called after the views are found, because the ConfigEvent handler uses getCodeButton and
        // the llCode row.
        loadConfigs();


    }

    /**
     * 注册
     */
    private void register(String name, String password) {

        // Progress stays up until loginEvent clears it.
        showProgress();

        if (needVerificationCode) {
            // validateAndRegister has already made sure this code is exactly four characters long.
            RegisterInterface.registerBySmsCode(name, password, verificationCode);
        } else {
            LoginInterface.registerLogin(name, password);
        }
    }


    public RegisterDialog setCallback(RegisterCallback callback) {
        this.callback = callback;
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadConfigsEvent(ConfigEvent event) {
        // A null event leaves needVerificationCode as it was, but the button is still turned on
        // and the row updated.
        dismissProgress();
        if (event != null) {
            needVerificationCode = event.isNeedVerificationCode();
        }
        getCodeButton.setEnabled(true);
        findViewById(R.id.llCode).setVisibility(needVerificationCode ? View.VISIBLE : View.GONE);
    }

    // 注册登录结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(RegisterLoginEvent event) {
        // Cleared for any reply, a null one included.
        dismissProgress();
        if (event != null) {
            if (!event.isSuccess()) {
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                // The callback runs before dismiss.
                if (callback != null)
                    callback.onRegisterSuccess();
                dismiss();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This is the only unregister; the countdown stops with the window too.
        countDownTimer.cancel();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void validateAndRegister(String phone, String password, String confirmPassword) {
        // The checks run in this order and stop at the first failure, each with its own toast:
        // phone, code, password, confirmation, match, agreement. Here the phone is only checked
        // for being empty.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (needVerificationCode) {
            if (TextUtils.isEmpty(verificationCode)) {
                Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only exactly four characters pass; for example 123 and 12345 are both refused.
            if (verificationCode.length() != 4) {
                Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compares the trimmed values, so a space at either end does not cause a mismatch.
        if (!password.equals(confirmPassword)) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!agreementCheckBox.isChecked()) {
            Toast.makeText(context, "请阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }

        this.register(phone, password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                validateAndRegister(phoneInput.getText().toString().trim(),
                        passwordInput.getText().toString().trim(),
                        confirmPasswordInput.getText().toString().trim());
                break;
            case R.id.close:
            // tvGoRegister only closes this dialog.
            case R.id.tvGoRegister:
                dismiss();
                break;
            case R.id.tvAgreement:
                PrivacyActivity.startIntent(context, PrivacyActivity.USER_AGREEMENT);
                break;
            case R.id.tvPrivacy:
                PrivacyActivity.startIntent(context, PrivacyActivity.PROTOCOL);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendSMSEvent(SendSMSEvent event) {

        // A null event re-enables the button so the user can ask again.
        if (event == null) {
            getCodeButton.setEnabled(true);
            return;
        }
        if (event.isSuccess()) {
            // Starts at 90 s; onFinish enables the button again.
            countDownTimer.start();
        } else {
            getCodeButton.setEnabled(true);
            // A failure with an empty message re-enables the button but shows no toast.
            if (!TextUtils.isEmpty(event.getMsg())) {
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    public interface RegisterCallback {
        void onRegisterSuccess();
    }

}
