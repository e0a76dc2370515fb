// Replacement for RxPermissions (not served): hands the request on to utilcode's PermissionUtils.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;

import io.reactivex.Observable;

/** Requests runtime permissions as an Observable. */
public class RxPermissions {

    /**
     * The activity is ignored; RxPermissions makes its request through a fragment it adds to that
     * activity.
     */
    public RxPermissions(FragmentActivity activity) {
    }

    /** Asks for the permissions on subscribe; emits true when all are granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> PermissionUtils.permission(permissions)
                .callback((isAllGranted, granted, deniedForever, denied) -> {
                    emitter.onNext(isAllGranted);
                    emitter.onComplete();
                })
                .request());
    }
}
