/*
 * Opens ShareAppActivity twice. Before configs are loaded it shows the app name, no QR code and a
 * share text without a link. After LoginInterface.loadConfigs fills the cached login data, a new
 * instance shows a QR code that ZXing decodes to the download URL, and the share text ends with
 * that URL.
 */
package com.bravador.dfzmap.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.net.CacheUtils;
import com.bravador.dfzmap.net.InterfaceManager.LoginInterface;
import com.dianfengzekeji.aoweimap.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ShareAppActivityTest extends AppTest {

    @Test
    public void sharesTheAppAndItsDownloadUrlOnceConfigured() throws Exception {
        ActivityController<ShareAppActivity> first = Robolectric.buildActivity(ShareAppActivity.class).setup();
        assertEquals("全景VR地图", ((TextView) first.get().findViewById(R.id.tvAppName)).getText().toString());
        // No QR code is drawn while no download URL is configured.
        assertNull(((ImageView) first.get().findViewById(R.id.ivQrCode)).getDrawable());
        assertEquals("推荐你使用「全景VR地图」", sharedText(first.get()));
        first.pause().stop().destroy();

        LoginInterface.loadConfigs();
        // Waits until the cached login data holds at least one config entry.
        waitFor(() -> !CacheUtils.getLoginData().getConfigs().isEmpty());
        // A new instance is built because the first one read its data before the configs arrived.
        ActivityController<ShareAppActivity> second = Robolectric.buildActivity(ShareAppActivity.class).setup();
        Bitmap qr = ((BitmapDrawable) ((ImageView) second.get().findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        // The QR bitmap's ARGB pixels are copied row by row into one array for ZXing's luminance
        // source.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String url = "http://localhost:18080/download/dfzmap.apk";
        // decode throws if no QR code is found, which fails the test through its throws clause.
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        assertEquals("推荐你使用「全景VR地图」，下载地址：" + url, sharedText(second.get()));
        second.pause().stop().destroy();
    }

    private static String sharedText(ShareAppActivity activity) {
        // The share button must start a chooser; the shared text is read from the intent wrapped
        // inside it.
        activity.findViewById(R.id.btShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
