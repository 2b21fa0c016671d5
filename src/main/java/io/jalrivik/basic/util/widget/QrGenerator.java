/*
 * Turns a string into a square, black-and-white QR code bitmap using ZXing's QRCodeWriter, copying
 * each matrix module into one ARGB pixel. The two methods differ only in their encode hints. The
 * first forces UTF-8 and a zero margin, so the code reaches the bitmap edges. The second passes no
 * hints, so ZXing's default quiet-zone border stays. Both return null when encoding throws a
 * WriterException; the stack trace is only printed.
 */
package io.jalrivik.basic.util.widget;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class QrGenerator {
    public static Bitmap getQRCode(String qrDetails, int qrSize) {
        Bitmap bitmap = null;
        Map<EncodeHintType, Object> hintType = new EnumMap<>(EncodeHintType.class);
        hintType.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hintType.put(EncodeHintType.MARGIN, 0);

        QRCodeWriter writer = new QRCodeWriter();
        try {
            // Width and height are read back from the matrix instead of assuming qrSize, because
            // ZXing can return a larger matrix when qrSize is too small to hold every module.
            BitMatrix bitMatrix = writer.encode(qrDetails, BarcodeFormat.QR_CODE, qrSize, qrSize, hintType);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Pixels are stored row by row, so pixel (x, y) sits at index y * width + x; with
                // width 200, pixel (5, 2) lands at 405.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride passed here equals the width, which tells setPixels that each row follows
            // straight after the previous one in the array filled above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap getQRCodeWithBorder(String qrDetails, int qrSize) {
        Bitmap bitmap = null;


        QRCodeWriter writer = new QRCodeWriter();
        try {
            // No hint map is passed here, so ZXing's default character set and margin apply.
            BitMatrix bitMatrix = writer.encode(qrDetails, BarcodeFormat.QR_CODE, qrSize, qrSize);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
