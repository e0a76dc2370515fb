/*
 * Builds a recommendation text with the app name, optionally followed by the download URL from the
 * cached server config, and sends it through an ACTION_SEND chooser.
 */
package com.bravador.dfzmap.naming;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.util.PublicUtil;

/**
 * Shares the app through the system share sheet as plain text.
 */
public class ShareHelper {

    public static void shareWithoutDownloadUrl(Context context) {
        share(context, "推荐你使用「" + PublicUtil.getAppName(context) + "」");
    }

    /**
     * Adds the configured download URL to the text.
     */
    public static void shareWithDownloadUrl(Context context) {
        // Without an app_download_url config the URL is an empty string, so the text ends right
        // after the label.
        share(context, "推荐你使用「" + PublicUtil.getAppName(context) + "」，下载地址："
                + CacheUtils.getLoginData().getConfig("app_download_url", ""));
    }

    private static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, PublicUtil.getAppName(context));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, "分享到");
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
