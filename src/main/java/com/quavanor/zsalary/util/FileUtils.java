/*
 * Reads a whole text asset into memory as one UTF-8 string.
 */
package com.quavanor.zsalary.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * 读取 assets 下的文本文件，失败返回 null
     */
    public static String readFile(Context context, String assetPath) {
        // Try-with-resources closes the asset stream on both paths. Bytes are copied in 4 KB
        // chunks and decoded only at the end, so a multi-byte character split across two chunks is
        // still read correctly.
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.logError("FileUtils", e);
            return null;
        }
    }
}
