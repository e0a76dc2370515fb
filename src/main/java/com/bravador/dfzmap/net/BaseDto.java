/*
 * Each request object is filled with the app name, the channel metadata and the installed
 * versionName, all read through the application instance when the dto is constructed.
 */
package com.bravador.dfzmap.net;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bravador.dfzmap.application.MyApplication;
import com.bravador.dfzmap.net.util.PublicUtil;

/**
 * Base of every request: tells the server which app, version and channel is asking.
 */
public class BaseDto {
    public String application;
    public String version;
    public String channel;

    public BaseDto() {
        Context context = MyApplication.getInstance().getApplicationContext();
        application = PublicUtil.getAppName(context);
        channel = PublicUtil.metadata(context, "UMENG_CHANNEL");
        try {
            // If this lookup fails, the version is sent as an empty string and construction still
            // finishes.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
    }
}
