/*
 * Image file helpers. save writes a bitmap as a JPEG into a public pictures folder and registers
 * it with the media scanner. getImagePath turns a gallery Uri back into a filesystem path.
 */
package com.quavanor.zsalary.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.quavanor.zsalary.App;
import com.quavanor.zsalary.R;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaver {

    /**
     * 保存图片到相册目录（Pictures/zsalary），并通知媒体库
     *
     * @param showToast 是否提示保存结果
     * @return 保存的文件路径，失败时为 null
     */
    public static String save(Context context, Bitmap bitmap, boolean showToast) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "zsalary");
        // Named by the current time in milliseconds, so repeated saves get separate files.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        boolean success = false;
        try {
            // A failed mkdirs is not checked here; the stream constructor then throws and lands in
            // the catch.
            dir.mkdirs();
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; compress returns false when writing fails.
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            LogUtil.logError("BitmapSaver", e);
        } finally {
            // Closes the stream on every path, including after an exception.
            IoUtils.closeAll(fos);
        }
        if (success) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            // Removes any partial or empty file left by a failed write.
            file.delete();
        }
        if (showToast) {
            // The success message includes the folder the file was saved in.
            ToastUtil.show(success ? App.formatString(R.string.save_pic_success, file.getParent()) : App.formatString(R.string.save_pic_failed));
        }
        return success ? file.getAbsolutePath() : null;
    }

    /**
     * 相册返回的 Uri 对应的文件路径
     */
    public static String getImagePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // file Uris already carry the path. Other Uris are resolved through the media store's DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = App.resolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // An empty result leaves the path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
