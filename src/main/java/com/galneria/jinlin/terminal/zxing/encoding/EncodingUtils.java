/*
 * Encodes text as a QR code with ZXing and paints it into an ARGB bitmap, optionally stamping a
 * logo over the centre. The high error-correction level lets the code still scan with its middle
 * covered.
 */
package com.galneria.jinlin.terminal.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class EncodingUtils {

    /**
     * A black-on-white QR code of content, width by height pixels, with logo (if any) in its
     * middle fifth; null when the content cannot be encoded.
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Leaves a quiet zone one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major: pixel (x, y) lands at y * width + x, with dark modules black and
                    // the rest white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                // A bitmap made from a pixel array is immutable, so the Canvas needs a mutable
                // copy.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // Takes the middle fifth on each axis: for 500 by 500 it spans 200 to 300, a
                // 100-pixel square.
                Rect middle = new Rect(width * 2 / 5, height * 2 / 5, width * 3 / 5, height * 3 / 5);
                new Canvas(bitmap).drawBitmap(logo, null, middle, null);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
