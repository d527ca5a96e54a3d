/*
 * Puts a Serializable extra into an intent and reads it back as a given type.
 */
package com.galvatro.penyou.image;

import android.content.Intent;

import java.io.Serializable;

public class IntentUtil {

	public static void putSerializableExtra(Intent intent, String key, Serializable value) {
		intent.putExtra(key, value);
	}

	public static <T> T getSerializableExtra(Intent intent, String key, Class<T> cls) {
		// Class.cast lets null through and throws ClassCastException when the extra is of another
		// type.
		return cls.cast(intent.getSerializableExtra(key));
	}
}
