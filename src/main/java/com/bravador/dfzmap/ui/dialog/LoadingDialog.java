/*
 * A Dialog base class that adds a separate ProgressDialog, created on the first showProgress call
 * and reused after that.
 */
package com.bravador.dfzmap.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    private ProgressDialog progressDialog;


    /**
     * A progress window that is already showing is dismissed and shown again, so repeated calls
     * still leave only one visible window.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }
}
