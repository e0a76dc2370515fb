/*
 * Encodes text as a QR code with ZXing and paints the module matrix into an ARGB bitmap pixel by
 * pixel, black for set modules and white for the rest.
 */
package com.bravador.dfzmap.naming;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code images.
 */
public class QrCodeUtils {

    /**
     * A black-on-white QR code of the content at the given pixel size; the logo is not drawn. Null
     * for empty content or when encoding fails.
     */
    public static Bitmap createQrCodeBitmap(String content, int width, int height, Bitmap logo) {
        // Bad input returns null before the writer runs, so a zero or negative size never reaches
        // the pixel array allocation.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // MARGIN 1 keeps a quiet zone one module wide, and level M sets the error correction.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Pixels are stored row by row: pixel (x, y) goes to index y * width + x, so x 3, y 2 in
        // an image 100 pixels wide is index 203.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
