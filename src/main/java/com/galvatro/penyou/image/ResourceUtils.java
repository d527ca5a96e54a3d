/*
 * Looks up colours and drawable ids: a cached custom gray colour, a drawable id read by field name
 * from AppResources.DrawableIds, and an id resolved by resource name.
 */
package com.galvatro.penyou.image;

import android.content.Context;

import com.galvatro.penyou.AppResources;
import com.galvatro.penyou.R;

public class ResourceUtils {
	
	/**
	 * Holds 0 until loadColor runs, so loadColor must be called before this is read.
	 */
	public static int color;
	
	public static void loadColor(Context context){
		color = context.getResources().getColor(R.color.custom_gray);
	}
	
	/**
	 * Reads the field named key through reflection. A missing or inaccessible field is printed and
	 * gives 0.
	 */
	public static int getDrawableIdValue(String key){
		int id = 0;
		try {
			id = AppResources.DrawableIds.class.getField(key).getInt(new AppResources.DrawableIds());
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	public static int getDrawableId(Context context, String imageName) {
		// Returns 0 when no drawable has this name in the app package.
		return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
	}
	
}
