/*
 * Renders text into a QR code Bitmap with ZXing, either with fixed defaults or with a
 * caller-chosen charset, error-correction level, margin and colours. It returns null for empty
 * content, negative sizes or an encoding failure.
 */
package com.selrolix.dalsaren.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    public static Bitmap generateQRCodeDefault(String content, int widthPix, int heightPix) {
        // Defaults are UTF-8, error-correction level "H" and a margin of 2 modules, drawn black on
        // white.
        return generateQRCode(content, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    public static Bitmap generateQRCode(String content, int widthPix, int heightPix, String charset, String errorCorrection, String margin, int color, int backgroundColor) {
        try {
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            //配置参数
            Hashtable<EncodeHintType, Object> hashtable;

            if (widthPix < 0 || heightPix < 0) {
                return null;
            }

            hashtable = new Hashtable<>();

            // An empty hint string leaves that hint out, so ZXing's own default applies. ZXing
            // accepts the error-correction level and the margin as strings.
            if (!TextUtils.isEmpty(charset)) {
                //设置字符集编码
                hashtable.put(EncodeHintType.CHARACTER_SET, charset);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                //设置容错级别
                hashtable.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                //设置空白边距
                hashtable.put(EncodeHintType.MARGIN, margin);
            }

            //生成矩阵
            BitMatrix bitMatrix = new QRCodeWriter().encode(
                    content, BarcodeFormat.QR_CODE,
                    widthPix, heightPix, hashtable
            );
            // Pixels are stored row by row, while bitMatrix.get takes x before y. For a
            // 200-pixel-wide code, row 3, column 5 lands at index 3 × 200 + 5 = 605. Only the
            // requested width × height region of the matrix is read.
            int[] pixels = new int[widthPix * heightPix];
            for (int row = 0; row < heightPix; row++) {
                for (int column = 0; column < widthPix; column++) {
                    if (bitMatrix.get(column, row)) {
                        pixels[row * widthPix + column] = color;//色块像素设置
                    } else {
                        pixels[row * widthPix + column] = backgroundColor;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride equals widthPix because the array rows are packed with no padding.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


}
