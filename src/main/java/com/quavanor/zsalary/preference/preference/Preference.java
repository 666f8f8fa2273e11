/*
 * Static access to a SharedPreferences file named "config", using int keys that are converted to
 * strings. Every setter commits its write synchronously before it returns.
 */
package com.quavanor.zsalary.preference.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavanor.zsalary.App;

public class Preference {
	
	private static final String PREFERENCE_NAME = "config";
	
	private static final String DEFAULT_VALUE = null;
	
	private static final int DEFAULT_INT_VALUE = -1;
	
	/**
	 * The store is looked up again on each call through App.getContext(), so no SharedPreferences
	 * reference is held between calls.
	 */
	private static SharedPreferences getPreference () {
		return App.getContext().getSharedPreferences(PREFERENCE_NAME, 
				Context.MODE_MULTI_PROCESS);
	}
	
	/**
	 * An absent key returns -1, so a stored -1 cannot be told apart from a missing value.
	 */
	public static int getInt (int key) {
		return getPreference().getInt(String.valueOf(key), DEFAULT_INT_VALUE);
	}
	
	public static int getInt (int key, int defValue) {
		return getPreference().getInt(String.valueOf(key), defValue);
	}
	
	public static long getLong (int key) {
		return getPreference().getLong(String.valueOf(key), -1);
	}
	
	// booleans are stored as ints: 1 for true, -1 for false
	public static boolean getBoolean (int key) {
		// An absent key reads as -1 and so gives false, as does any stored int other than 1.
		return 1 == getPreference().getInt(String.valueOf(key), DEFAULT_INT_VALUE);
	}
	
	public static String getString (int key) {
		return getPreference().getString(String.valueOf(key), DEFAULT_VALUE);
	}
	
	public static String getString (int key, String defValue) {
		return getPreference().getString(String.valueOf(key), defValue);
	}

	public static void setInt (int key, int value) {
		// commit() writes synchronously, so a later read in this process sees the new value.
		getPreference().edit().putInt(String.valueOf(key), value).commit();
	}
	
	public static void setLong(int key, long value) {
		getPreference().edit().putLong(String.valueOf(key), value).commit();
	}
	
	public static void setString (int key, String value) {
		getPreference().edit().putString(String.valueOf(key), value).commit();
	}
	/**
	 * The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
	 * unboxed.
	 */
	public static void setBoolean (int key, Boolean value) {
		getPreference().edit().putInt(String.valueOf(key), value?1:DEFAULT_INT_VALUE).commit();
	}
}
