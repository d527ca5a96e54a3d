/*
 * Reads and writes private SharedPreferences files by name, with shortcuts bound to the "config"
 * file. Every write uses commit, so it reaches storage before the call returns.
 */
package com.galvatro.penyou.image;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
	
	private static SharedPreferences getPreferences(Context context, String name){
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	/**
	 * Only String values are stored. A value of any other type is ignored, and nothing is written.
	 */
	public static void putValue(Context context, String pName, String key, Object value) {
		SharedPreferences preferences = getPreferences(context, pName);
		SharedPreferences.Editor editor = preferences.edit();
		if(value instanceof String) {
			editor.putString(key, (String)value).commit();
		}
	}
	
	public static void putConfigString(Context context, String key, String value){
		getPreferences(context, "config")
			.edit().putString(key, value)
			.commit();
	}
	
	public static void putConfigInt(Context context, String key, int value){
		getPreferences(context, "config")
			.edit().putInt(key, value)
			.commit();
	}
	
	/**
	 * Only String.class is supported, and a missing key returns "". Every other target class
	 * returns null.
	 */
	public static <T> T getValue(Context context, String pName, String key, Class<T> targetClass){
		SharedPreferences preferences = getPreferences(context, pName);
		if(targetClass == String.class) {
			return (T) preferences.getString(key, "");
		}
		return null;
	}
	
	public static String getString(Context context, String pName, String key){
		return getPreferences(context, pName).getString(key, "");
	}
	
	
	public static String getConfigString(Context context, String name){
		return getPreferences(context, "config").getString(name, "");
	}
	
	public static int getConfigInt(Context context, String name){
		// -1 stands for a missing key, so callers cannot tell it apart from a stored -1.
		return getPreferences(context, "config").getInt(name, -1);
	}
	
	/**
	 * Removes the key whatever type of value it holds.
	 */
	public static void removeString(Context context, String pName, String key){
		getPreferences(context, pName).edit().remove(key).commit();
	}
	
}
