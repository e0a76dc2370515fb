/*
 * Base class for data-binding fragments. It inflates the layout named by getLayoutId once, keeps
 * that root view and its binding when the view is recreated, and calls initArguments, initViews
 * and initData in that order each time a view is created. Subclasses opt in to a banner helper and
 * EventBus registration through needsBanner and needsEventBus. They share lazily created progress,
 * loading and pay dialogs and an RxJava disposable container, and onDestroy releases all of these.
 */
package com.bravador.dfzmap.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.bravador.dfzmap.ui.dialog.TipsDialog;
import com.bravador.dfzmap.ui.dialog.VipDialog;
import com.bravador.dfzmap.ui.dialog.VipScaleDialog;
import com.bravador.dfzmap.vr.MapVrAdHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<V extends ViewDataBinding> extends Fragment {
    public V binding;
    public View rootView;
    private ProgressDialog progressDialog;
    private VipDialog payDialog;
    private VipScaleDialog loadingDialog;

    /**
     * The page that HometownFragment and WorldFragment load; not read or changed in this class.
     */
    public int currentPage = 0;

    public io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public MapVrAdHelper bannerHelper;

    /**
     * Read only on the first inflation in onCreateView; when it returns true, bannerHelper is
     * created there and released in onDestroy.
     */
    public boolean needsBanner() {
        return false; // 默认不需要 bannerHelper，子类可以重写此方法
    }

    /**
     * Must return the same value in onCreateView and onDestroy, or the registration made on first
     * inflation is never undone.
     */
    public boolean needsEventBus() {
        return false;
    }

    /**
     * Clearing the reference after dismissing makes the next showProgressDialog build a new
     * dialog.
     */
    protected void clearProgressDialog() {
        dismissProgressDialog();
        progressDialog = null;
    }

    /**
     * Creates the container on first use and again after onDestroy has disposed and nulled it, so
     * callers should get it through this method rather than the field.
     */
    public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        return compositeDisposable;
    }

    protected void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later view creation the cached rootView is reused: it is removed from its old
        // parent so the new container can add it, and the binding, banner helper and EventBus
        // registration are not set up again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(inflater, container, savedInstanceState), container, false);
            binding = DataBindingUtil.bind(rootView);
            if (needsBanner()) {
                bannerHelper = new MapVrAdHelper(); // 初始化 bannerHelper
            }
            // The isRegistered guard prevents a second register call, which EventBus rejects for a
            // subscriber that is already registered.
            if (needsEventBus() && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs, disposables, banner and EventBus are released here rather than in onDestroyView
        // because they outlive the view while rootView is cached.
        clearProgressDialog();
        if (payDialog != null) {
            payDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        // 释放 bannerHelper 资源
        if (bannerHelper != null) {
            bannerHelper.release();
            bannerHelper = null;
        }
        if (needsEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when the cached rootView is returned, so
        // subclasses' hooks must cope with being called again.
        initArguments(savedInstanceState);
        initViews();
        initData();
    }

    protected void initArguments(Bundle savedInstanceState) {}

    protected void initViews() {}

    protected void initData() {}

    protected void showSimpleDialog(String title, String message, TipsDialog.TipsCallback callback) {
        // Passing empty button texts makes showDetailDialog keep the dialog's default labels.
        showDetailDialog(title, message, "", "", callback);
    }

    protected void showDetailDialog(String title, String message, String okText, String cancelText, TipsDialog.TipsCallback callback) {
        TipsDialog tipsDialog = new TipsDialog(requireActivity());
        if (!TextUtils.isEmpty(okText)) {
            tipsDialog.setOkText(okText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            tipsDialog.setCancelText(cancelText);
        }
        tipsDialog.setTitle(title);
        tipsDialog.setContentText(message);
        tipsDialog.setCallback(callback);
        tipsDialog.show();
    }

    protected void showLoading() {
        // Shows a loading message with an empty title; the user cannot cancel it.
        showProgressDialog("", "加载中...", false);
    }

    /**
     * Reuses a single dialog created with rootView's context, so onCreateView must have run first;
     * if the dialog is already showing, only its title, message and cancelable flag change.
     */
    protected synchronized void showProgressDialog(String title, String message, boolean isCancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(rootView.getContext());
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(isCancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new VipScaleDialog(requireActivity());
        }
        // Not shown while the host activity is finishing or while the dialog is already up, so
        // repeated calls show it at most once at a time.
        if (!requireActivity().isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void showPayDialog() {
        if (payDialog == null) {
            payDialog = new VipDialog(requireActivity());
        }
        // Uses the same guards as showLoadingDialog, so taps while the dialog is up do not stack
        // another one.
        if (!requireActivity().isFinishing() && !payDialog.isShowing()) {
            payDialog.show();
        }
    }

    /**
     * Reports a single yes/no outcome; EarthFragment uses it for the result of a location
     * permission request.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
