/*
 * Shows an about screen with the app name, a QQ contact read from app metadata, a fixed version
 * label and the app icon loaded through Glide, with a banner ad shown each time the screen
 * resumes.
 */
package com.bravador.dfzmap.ui.activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.databinding.ActivityAboutMeBinding;
import com.bravador.dfzmap.net.util.PublicUtil;
import com.yingyongduoduo.ad.interfaceimpl.ImageTransformation;

public class AboutMeActivity extends BaseActivity<ActivityAboutMeBinding> {

    @Override
    public void initView() {
        super.initView();
        setTitle("关于我们");
        viewBinding.tvAppName.setText(PublicUtil.getAppName(this));
        // The QQ value is whatever PublicUtil.metadata returns for the KEFU_QQ key, with a fixed
        // prefix.
        viewBinding.tvQq.setText("QQ：" + PublicUtil.metadata(this, "KEFU_QQ"));
        // The version label is fixed text and does not follow the installed package version.
        viewBinding.tvVersion.setText("V4.0");
        int iconResId = PublicUtil.getIconDrawable(this);
        // A resource id of 0 means no icon was found, so the Glide load is skipped and the
        // ImageView keeps its layout image.
        if (iconResId != 0) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new ImageTransformation(10));
            Glide.with(this).load(iconResId).apply(options).into(viewBinding.ivIcon);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the banner is requested again whenever the user comes back to
        // this screen.
        adControl.showBanner(viewBinding.adContainer, this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about_me;
    }
}
