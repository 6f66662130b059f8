package com.meldara.coord.qrcode.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the QR screen.
 */
public class Utils {

    /**
     * Saves the bitmap as name.png in the pictures folder's QRCode directory.
     *
     * @return the file's path, or null when it could not be written
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir = new File(dir, "QRCode");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Keeps only the characters a file name may hold: letters, digits, CJK, '_' and '-'.
     */
    public static String stringFilter(String text) {
        return text.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5_\\-]", "");
    }
}
