package com.quavanor.zsalary.util;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class IoUtils {

	public static void closeAll(Closeable... closeables) {
		if (closeables != null) {
			try {
				for (int i = 0; i < closeables.length; i++) {
					if (closeables[i] != null) closeables[i].close();
				}
			} catch (IOException ignore) {
			}
		}
	}

	public static void saveObject(String filename, Object obj) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		File sdcardDir = Environment.getExternalStorageDirectory();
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
			ois = new ObjectInputStream(fis);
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
		return obj;
	}
}
