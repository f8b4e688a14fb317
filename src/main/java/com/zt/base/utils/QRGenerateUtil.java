/*
 * Turns a text into a QR code bitmap of exactly the requested size using ZXing's QRCodeWriter,
 * encoding the text as UTF-8 with a one-module margin. Any encoding failure is printed and null is
 * returned.
 */
package com.zt.base.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.HashMap;
import java.util.Map;

public class QRGenerateUtil {
    public static Bitmap generateQRBitmap(String content, int width, int height) {
        if (PatchDispatcher.getPatch(2778, 1) != null) {
            return (Bitmap) PatchDispatcher.getPatch(2778, 1).dispatch(1, new Object[]{content, new Integer(width), new Integer(height)}, null);
        }
        Bitmap bitmap = null;
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The BitMatrix is read as (column, row) and copied row-major into pixels, so index i
            // * width + j is row i, column j; for width 200, the pixel at row 2, column 5 lands at
            // 405. Set bits become -16777216 (0xFF000000, opaque black in ARGB) and clear bits
            // become -1 (opaque white).
            int[] pixels = new int[(width * height)];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (matrix.get(j, i)) {
                        pixels[(i * width) + j] = -16777216;
                    } else {
                        pixels[(i * width) + j] = -1;
                    }
                }
            }
            // ARGB_4444 stores each pixel in two bytes; fully black and fully white values are
            // still exact at four bits per channel.
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_4444);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
