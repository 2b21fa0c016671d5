package io.jalrivik.basic.util.helper;

import android.graphics.Bitmap;

import io.jalrivik.basic.util.widget.QrGenerator;

/**
 * Helpers for showing past purchases.
 */
public class PurchaseHelper {

    private static final int QR_CODE_SIZE = 500;

    /**
     * Encodes the transaction id as a square QR code, or returns null if it cannot be encoded.
     */
    public static Bitmap getQRCode(String transactionId) {
        return QrGenerator.getQRCode(transactionId, QR_CODE_SIZE);
    }
}
