/*
 * Share screen for the app: it shows the app icon with rounded corners, the app name, and a QR
 * code for the app_download_url value from the login config. The share button takes one of two
 * ShareHelper paths, depending on whether that URL is set.
 */
package com.bravador.dfzmap.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.databinding.ActivityShareAppBinding;
import com.bravador.dfzmap.naming.QrCodeUtils;
import com.bravador.dfzmap.naming.ShareHelper;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.util.PublicUtil;
import com.yingyongduoduo.ad.interfaceimpl.RoundCornerTransformation;
import com.yingyongduoduo.ad.utils.DensityUtils;

public class ShareAppActivity extends BaseActivity<ActivityShareAppBinding> implements View.OnClickListener {

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_app;
    }


    @Override
    public void initView() {
        super.initView();
        setTitle("分享应用");
        int drawableId = PublicUtil.getIconDrawable(this);
        // A zero resource id skips the image load and leaves ivIcon as laid out.
        if (drawableId != 0) {
            RequestOptions requestOptions = new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new RoundCornerTransformation(10));
            Glide.with(this)
                    .load(drawableId)
                    .apply(requestOptions)
                    .into(viewBinding.ivIcon);
        }
        viewBinding.tvAppName.setText(PublicUtil.getAppName(ShareAppActivity.this));
        viewBinding.btShare.setOnClickListener(this);
        // The QR code is drawn only when a download URL is configured, at 120dp square converted
        // to pixels for this screen's density.
        if (!TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url", ""))) {
            viewBinding.ivQrCode.setImageBitmap(QrCodeUtils.createQrCodeBitmap(CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(ShareAppActivity.this)), DensityUtils.dip2px(this, 120.0F), DensityUtils.dip2px(this, 120.0F), null));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btShare) {
            shareApp();
        }
    }

    private void shareApp() {
        // The same config check as in initView picks the share path, so the share content and the
        // presence of the QR code always agree.
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getConfig(
                "app_download_url", ""))
        ) {
            ShareHelper.shareWithoutDownloadUrl(ShareAppActivity.this);
        } else {
            ShareHelper.shareWithDownloadUrl(ShareAppActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested into adLinearLayout on every resume.
        adControl.showBanner(viewBinding.adLinearLayout, this);
    }
}
