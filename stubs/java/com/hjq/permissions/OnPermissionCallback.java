// Replacement for XXPermissions' OnPermissionCallback (not served).
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

/** The answer to an XXPermissions request. */
public interface OnPermissionCallback {
    /** Some or all permissions were granted; allGranted tells which. */
    void onGranted(@NonNull List<String> permissions, boolean allGranted);

    /** Some permissions were denied; doNotAskAgain when the system will not ask again. */
    default void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
    }
}
