/*
 * Writes a bitmap as a PNG file into the app's cache directory and returns that file's absolute
 * path.
 */
package com.quavanor.zsalary.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapUtils {

	public static float maxSize = 200.0F;

	public static String saveBitmapToCache(Context context, String picName, Bitmap bitmap) {
		File file = new File(context.getCacheDir(), picName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			boolean success = false;
			if (bitmap != null) {
				// Quality 100 is ignored for lossless PNG; a null bitmap leaves success false, so
				// the opened file stays empty and is not flushed.
				success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}
			if (success) {
				fos.flush();
			}
		} catch (Exception e) {
			file.delete();
		} finally {
			IoUtils.closeAll(fos);
		}
		return file.getAbsolutePath();
	}

}
