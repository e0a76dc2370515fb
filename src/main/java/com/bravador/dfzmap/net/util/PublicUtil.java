/*
 * Stateless static helpers over a Context: app info lookups, soft keyboard control, unit
 * conversion and reading whole streams as UTF-8 text, with readAssets built on read.
 */
package com.bravador.dfzmap.net.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PublicUtil {

    /**
     * A manifest meta-data value as text; "" when it is missing.
     */
    public static String metadata(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // metaData is null when the manifest declares no meta-data, so that case and a missing
            // key both give "".
            Object value = data == null ? null : data.get(key);
            // Non-string values become their text, so an integer 5 gives "5".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The app icon's resource id, 0 when there is none.
     */
    public static int getIconDrawable(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static void closeKeyboard(View view, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openKeyboard(View view, Context context) {
        // The view takes focus first, since showSoftInput works on the focused view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int dip2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The whole asset file as UTF-8 text; "" when it cannot be read.
     */
    public static String readAssets(Context context, String fileName) {
        try {
            // Any IOException, including a missing asset, gives "" instead of reaching the caller.
            return read(context.getAssets().open(fileName));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The rest of the stream as UTF-8 text; the stream is closed.
     */
    public static String read(InputStream in) throws IOException {
        // try-with-resources closes the stream even when a read throws, and the exception still
        // reaches the caller.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // read returns -1 only at end of stream, and each pass copies only the bytes actually
            // read, which can be fewer than 4096.
            while ((length = input.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // Decoding once at the end keeps multi-byte characters intact when they span two
            // buffer reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
