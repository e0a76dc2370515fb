/*
 * Feedback form screen: a click with id btCommit checks that the phone is non-empty, then that it
 * passes a phone-format check, then that the remark is non-empty. It stops at the first failure
 * with a Snackbar. When every check passes, commitInfo shows progress for two seconds, then thanks
 * the user and closes the screen. The activity opts into ad control and shows a banner in adLayout
 * each time it resumes.
 */
package com.bravador.dfzmap.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dianfengzekeji.aoweimap.R;
import com.google.android.material.snackbar.Snackbar;
import com.bravador.dfzmap.databinding.ActivityOpinionBinding;

public class OpinionActivity extends BaseActivity<ActivityOpinionBinding> implements View.OnClickListener {

    private void commitInfo() {
        showProgress();
        // The 2000 ms total fires onFinish once; the 1000 ms ticks are ignored.
        new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                hideProgress();
                Toast.makeText(OpinionActivity.this, "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
                // Closing right after the toast returns to the previous screen; the toast stays
                // visible since it is not bound to this activity's views.
                finish();
            }
        }.start();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("意见反馈");
        viewBinding.commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btCommit) {
            String phone = viewBinding.phoneEditText.getEditableText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                viewBinding.phoneEditText.setError("");
                Snackbar.make(viewBinding.phoneEditText, "请输入联系人手机号", Snackbar.LENGTH_SHORT).show();
                return;
            }
            // This checks characters only, not digit count: an optional leading plus followed by
            // digits, dots or dashes, so "123" passes.
            if (!PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                viewBinding.phoneEditText.setError("");
                Snackbar.make(viewBinding.phoneEditText, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
                return;
            }
            String remark = viewBinding.remarkEditText.getEditableText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                Snackbar.make(viewBinding.remarkEditText, "请输入反馈内容", Snackbar.LENGTH_SHORT).show();
                return;
            }
            commitInfo();
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, so the banner is requested again after returning to this screen.
        adControl.showBanner(viewBinding.adLayout, this);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_opinion;
    }
}
