/*
 * Base for the app's data-binding activities: onCreate sets the window mode, inflates the layout
 * from initContentView through DataBindingUtil, optionally creates the ad helper, wires the back
 * buttons, optionally registers on EventBus, then calls initParam and initView in that order.
 * Subclasses opt into features by overriding isFullScreen, isUserADControl and isUserEvent, which
 * are read during onCreate, and isUserEvent is read again in onDestroy. It also holds a lazily
 * created progress dialog, two VIP dialogs and a CompositeDisposable, all released in onDestroy.
 */
package com.bravador.dfzmap.ui.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dianfengzekeji.aoweimap.R;
import com.bravador.dfzmap.ui.dialog.TipsDialog;
import com.bravador.dfzmap.ui.dialog.VipDialog;
import com.bravador.dfzmap.ui.dialog.VipScaleDialog;
import com.bravador.dfzmap.vr.MapVrAdHelper;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<V extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Null unless isUserADControl returned true during onCreate; subclasses that call showBanner
     * must return true.
     */
    public MapVrAdHelper adControl;
    /**
     * One ProgressDialog reused by every showProgress call; destroyProgress drops it.
     */
    private ProgressDialog loadingDialog;

    /**
     * Created lazily by getCompositeDisposable and disposed in onDestroy.
     */
    public CompositeDisposable compositeDisposable;

    /**
     * Assigned in onCreate before initParam and initView, so both can use it.
     */
    public V viewBinding;

    /**
     * Returns the layout resource id passed to DataBindingUtil.setContentView.
     */
    protected abstract int initContentView(Bundle savedInstanceState);

    private void onToolbarBackClick(View view) {
        finish();
    }

    private void onIvBackClick(View view) {
        onBackPressed();
    }

    protected void destroyProgress() {
        hideProgress();
        // Clearing the reference makes the next showProgress build a new dialog.
        this.loadingDialog = null;
    }

    public CompositeDisposable getCompositeDisposable() {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        return this.compositeDisposable;
    }

    protected void hideProgress() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    public void initParam() {
    }

    public void initView() {
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isUserADControl() {
        return false;
    }

    public boolean isUserEvent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowManager.LayoutParams lp;
        if (savedInstanceState != null) {
            // Drops saved fragment state before the superclass restores it, so that fragments are
            // not restored automatically after the process is recreated.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            // On Android P and later the cutout mode is set; older versions use the no-title
            // feature and fullscreen flag, and requestFeature only works because the content view
            // is not set until later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp = getWindow().getAttributes();
                // Lets content draw into the cutout on the short edges.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }else {
                getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Content must be set here, before setBackClick and initView, because both look up views
        // with findViewById.
        this.viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        if (isUserADControl()) {
            this.adControl = new MapVrAdHelper();
        }
        // Runs after the layout is set so the toolbar and ivBack can be found.
        setBackClick();
        // Subclasses that return true need not register themselves; the isRegistered check
        // prevents a duplicate registration.
        if (isUserEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initParam();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyProgress dismisses a showing dialog before the reference is dropped.
        destroyProgress();
        if (this.mVipDialog != null) {
            this.mVipDialog.dismiss();
        }
        if (this.scaleVipDialog != null) {
            this.scaleVipDialog.dismiss();
        }
        if (this.compositeDisposable != null) {
            this.compositeDisposable.dispose();
        }
        if (this.adControl != null) {
            this.adControl.release();
        }
        // Only unregisters when isUserEvent is true; subclasses that register themselves must
        // unregister themselves.
        if (isUserEvent() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onRightImageClick(View view) {
    }

    /**
     * Both views are optional: the toolbar's navigation button calls finish(), while ivBack calls
     * onBackPressed().
     */
    public void setBackClick() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.mipmap.ic_back);
            toolbar.setNavigationOnClickListener(view -> onToolbarBackClick(view));
        }
        View ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(view -> onIvBackClick(view));
        }
    }

    /**
     * Shows ivRightImage only when called; clicks go to onRightImageClick, which subclasses
     * override.
     */
    public void setRightImage(int resId) {
        ImageView ivRightImage = findViewById(R.id.ivRightImage);
        if (ivRightImage != null) {
            ivRightImage.setVisibility(View.VISIBLE);
            ivRightImage.setImageResource(resId);
            ivRightImage.setOnClickListener(this::onRightImageClick);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView tvTitle = findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void showAlertDialog(String title, String text, TipsDialog.TipsCallback callback) {
        // Empty button texts keep TipsDialog's own labels, because the longer overload skips empty
        // strings.
        showAlertDialog(title, text, "", "", callback);
    }

    protected void showProgress() {
        showProgress("", "加载中...", false);
    }

    protected void showScaleVipDialog() {
        if (this.scaleVipDialog == null) {
            this.scaleVipDialog = new VipScaleDialog(this);
        }
        // The dialog is created once and reused; it is not shown while the activity is finishing
        // or when already visible.
        if (!isFinishing() && !this.scaleVipDialog.isShowing()) {
            this.scaleVipDialog.show();
        }
    }

    protected void showVipDialog() {
        if (this.mVipDialog == null) {
            this.mVipDialog = new VipDialog(this);
        }
        if (!isFinishing() && !this.mVipDialog.isShowing()) {
            this.mVipDialog.show();
        }
    }

    private VipDialog mVipDialog;
    private VipScaleDialog scaleVipDialog;

    /**
     * Builds a new TipsDialog on each call rather than reusing one.
     */
    protected void showAlertDialog(String title, String text, String okText, String cancelText, TipsDialog.TipsCallback callback) {
        TipsDialog alertDialog = new TipsDialog(this);
        if (!TextUtils.isEmpty(okText)) {
            alertDialog.setOkText(okText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            alertDialog.setCancelText(cancelText);
        }
        alertDialog.setTitle(title);
        alertDialog.setContentText(text);
        alertDialog.setCallback(callback);
        alertDialog.show();
    }

    /**
     * Title, message and cancelability are updated even if the dialog is already showing; show()
     * is skipped when it is showing or the activity is finishing.
     */
    protected synchronized void showProgress(String title, String text, boolean isCancelable) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new ProgressDialog(this);
        }
        this.loadingDialog.setTitle(title);
        this.loadingDialog.setMessage(text);
        this.loadingDialog.setCancelable(isCancelable);
        if (!this.loadingDialog.isShowing() && !isFinishing()) {
            this.loadingDialog.show();
        }
    }
}
