/*
 * Parses and formats dates with a given pattern, building a fresh SimpleDateFormat on each call
 * because that class is not thread-safe.
 */
package com.galvatro.penyou.image;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * Null when the text does not match the pattern.
	 */
	public static Date parseDate(String text, String pattern) {
		try {
			// Locale.US keeps month and day names the same whatever the device language is.
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
