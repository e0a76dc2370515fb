// Replacement for XXPermissions (not served): hands the request on to utilcode's PermissionUtils.
package com.hjq.permissions;

import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;

/** Requests runtime permissions: with(context).permission(..).request(callback). */
public class XXPermissions {
    private String[] permissions = new String[0];

    private XXPermissions() {
    }

    /**
     * The context goes unused, unlike in XXPermissions, which requests through it.
     */
    public static XXPermissions with(Context context) {
        return new XXPermissions();
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        PermissionUtils.permission(permissions)
                .callback((isAllGranted, granted, deniedForever, denied) -> {
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, isAllGranted);
                    }
                    if (!denied.isEmpty()) {
                        callback.onDenied(denied, !deniedForever.isEmpty());
                    }
                })
                .request();
    }
}
