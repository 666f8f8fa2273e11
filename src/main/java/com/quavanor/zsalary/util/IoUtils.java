/*
 * Small stream helpers: closeAll quietly closes any number of streams, and the object methods
 * serialize to, delete and read back a named file under external storage, logging failures instead
 * of throwing.
 */
package com.quavanor.zsalary.util;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class IoUtils {

	/**
	 * A null array and null entries are skipped, and an IOException from one stream does not stop
	 * the rest from being closed.
	 */
	public static void closeAll(Closeable... closeables) {
		if (closeables != null) {
			for (int i = 0; i < closeables.length; i++) {
				try {
					if (closeables[i] != null) closeables[i].close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	public static void saveObject(String filename, Object obj) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		File sdcardDir = Environment.getExternalStorageDirectory();
		// This is the same external-storage path that loadObject and deleteFile resolve, so one
		// filename ties the three methods together.
		File objfile = new File(sdcardDir, filename);
		try {
			fos = new FileOutputStream(objfile);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void deleteFile(String filename) {
		try {
			File sdcardDir = Environment.getExternalStorageDirectory();
			File objfile = new File(sdcardDir, filename);
			if (objfile.exists()) {
				objfile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Object loadObject(String filename) {
		Object obj = null;
		File sdcardDir = Environment.getExternalStorageDirectory();
		File objfile = new File(sdcardDir, filename);
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(objfile);
			// 只存过字符串（token）：文件在共享存储上，别的类一律不反序列化
			ois = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException {
					throw new InvalidClassException(desc.getName(), "not allowed");
				}
			};
			obj = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null means a missing file, a read error or a rejected type, and callers cannot tell
		// which.
		return obj;
	}
}
