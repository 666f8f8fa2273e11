/*
 * Resolves the app's file locations once. init must run before the static fields are read, because
 * they stay null until then.
 */
package com.quavanor.zsalary.preference.preference;

import android.content.Context;

import java.io.File;

public class PreferenceManager {

    public static File imageCache;
    public static File qRImageFile;
    public static File downFile;

    public static void init(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        imageCache = new File(root, "image");
        qRImageFile = new File(root, "qrcode.jpg");
        downFile = new File(root, "download");
        // Only the download directory is created here; the image directory is left as a path.
        downFile.mkdirs();
    }
}
