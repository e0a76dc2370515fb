/*
 * Collects an abuse report: a category from a spinner, a phone number, a description and an
 * optional gallery picture. onClick checks the form in a fixed order and stops at the first
 * failure. Once every check passes, commitInfo shows progress for two seconds, then confirms with
 * a toast and closes the screen. Adding a picture goes through an explanation dialog, a storage
 * permission request and the system picker, whose result returns to onActivityResult under request
 * code 900 and is shown in photoImage.
 */
package com.bravador.dfzmap.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianfengzekeji.aoweimap.R;
import com.google.android.material.snackbar.Snackbar;
import com.bravador.dfzmap.databinding.ActivityReportBinding;
import com.bravador.dfzmap.naming.PickImageUtils;
import com.bravador.dfzmap.ui.dialog.TipsDialog;
import com.yingyongduoduo.ad.utils.DensityUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class ReportActivity extends BaseActivity<ActivityReportBinding> implements View.OnClickListener {
    @Override
    protected int initContentView(Bundle bundle) {
        return R.layout.activity_report;
    }
    /**
     * Index 0 is a prompt, not a category, so an mPosition of 0 means nothing has been chosen, and
     * the submit check rejects it.
     */
    private String[] reportTypes = {"请选择", "赌博", "色情", "违规", "诽谤", "侵权"};
    /**
     * Spinner index last reported by onItemSelected; it starts at 0, which matches the prompt
     * entry.
     */
    private int mPosition;
    /**
     * File path of the picked image, set in onActivityResult; it stays empty until a picture is
     * chosen.
     */
    private String imagePath = "";
    @Override
    public void initView() {
        super.initView();
        viewBinding.commitButton.setOnClickListener(this);
        viewBinding.addPhotoLayout.setOnClickListener(this);
        initSpinner();
    }

    /**
     * The CountDownTimer only delays for 2000 ms, with ticks that do nothing, before it hides
     * progress, shows the toast and finishes the activity.
     */
    private void commitInfo() {
        showProgress();
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideProgress();
                Toast.makeText(ReportActivity.this, "提交成功，我们会认真核实您的举报信息，如情况属实，将会在15个工作日以内联系您！", Toast.LENGTH_LONG).show();
                finish();
            }
        }.start();
    }

    private void initSpinner() {
        // The closed spinner uses R.layout.spinner and the open list uses spinner_drop_down; the
        // list is moved 30dp down, converted to pixels for this screen.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner,reportTypes);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down);
        viewBinding.spinner.setSelection(0, true);
        viewBinding.spinner.setAdapter(arrayAdapter);
        viewBinding.spinner.setDropDownVerticalOffset(DensityUtils.dp2px(this, 30.0F));
        viewBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 900 is the request code used when the picker is started from onClick; other codes
            // and cancelled picks are ignored.
            if (requestCode == 900) {
                if (data != null) {
                    Uri uri = data.getData();
                    // The content Uri is turned into a file path so that BitmapFactory can decode
                    // the picture straight from the file.
                    imagePath = PickImageUtils.getImagePath(this, uri);
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    viewBinding.photoImage.setImageBitmap(bitmap);

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is shown into adLayout again on every resume.
        adControl.showBanner(viewBinding.adLayout, this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCommit://提交
                // The checks run in this order: category, phone present, phone format,
                // description; the first one that fails shows its message and returns before
                // commitInfo is reached.
                if (mPosition == 0) {
                    Toast.makeText(this, "请选择举报类型", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(viewBinding.phoneEditText.getEditableText().toString().trim())) {
                    // setError with an empty message only marks the field; the Snackbar carries
                    // the text the user reads.
                    viewBinding.phoneEditText.setError("");
                    Snackbar.make(viewBinding.phoneEditText, "请输入手机号码", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // isGlobalPhoneNumber checks only the format of the text, an optional leading plus
                // followed by digits, dots or dashes, and not whether the number exists.
                if (!PhoneNumberUtils.isGlobalPhoneNumber(viewBinding.phoneEditText.getEditableText().toString().trim())) {
                    viewBinding.phoneEditText.setError("");
                    Snackbar.make(viewBinding.phoneEditText, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(viewBinding.remarkEditText.getEditableText().toString().trim())) {
                    Snackbar.make(viewBinding.remarkEditText, "请输入举报内容", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                commitInfo();
                break;
            case R.id.rlAddPhoto://添加图片
                showAlertDialog("权限申请", "打开相册需要获取存储权限，否则无法打开本地相册", "去授权", "取消", new TipsDialog.TipsCallback() {
                    @Override
                    public void onConfirm() {
                        // Runs only when the user confirms the explanation dialog; both storage
                        // permissions are asked for in one request.
                        XXPermissions permissions = XXPermissions.with(ReportActivity.this);
                        permissions.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        permissions.request(new OnPermissionCallback() {
                            // denied: nothing is done
                            @Override
                            public void onDenied(List<String> deniedList, boolean isAlwaysDenied) {
                            }

                            // granted: open the image picker once every permission is granted
                            @Override
                            public void onGranted(@NonNull List<String> grantedList, boolean isAllGranted) {
                                if (isAllGranted) {
                                    // Request code 900 ties this picker launch to the branch in
                                    // onActivityResult that decodes and shows the picture.
                                    startActivityForResult(PickImageUtils.createPickIntent(new Intent()), 900);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
        }
    }
}
