package com.yf.bangchuang.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chat emoticons. Each public field is named after the emoticon's drawable (ee_1 ... ee_20) and
 * holds the text key that stands for it in a message; the expression grid reads the fields by
 * name. getSmiledText shows every key found in a text as its picture.
 */
public class SmileUtils {

	public static final String ee_1 = "[e1]";
	public static final String ee_2 = "[e2]";
	public static final String ee_3 = "[e3]";
	public static final String ee_4 = "[e4]";
	public static final String ee_5 = "[e5]";
	public static final String ee_6 = "[e6]";
	public static final String ee_7 = "[e7]";
	public static final String ee_8 = "[e8]";
	public static final String ee_9 = "[e9]";
	public static final String ee_10 = "[e10]";
	public static final String ee_11 = "[e11]";
	public static final String ee_12 = "[e12]";
	public static final String ee_13 = "[e13]";
	public static final String ee_14 = "[e14]";
	public static final String ee_15 = "[e15]";
	public static final String ee_16 = "[e16]";
	public static final String ee_17 = "[e17]";
	public static final String ee_18 = "[e18]";
	public static final String ee_19 = "[e19]";
	public static final String ee_20 = "[e20]";

	/** Key to drawable name, filled from the fields above. */
	private static final Map<String, String> emoticons = new LinkedHashMap<String, String>();

	static {
		for (Field field : SmileUtils.class.getFields()) {
			if (field.getName().startsWith("ee_")) {
				try {
					emoticons.put((String) field.get(null), field.getName());
				} catch (IllegalAccessException e) {
					// public static fields are always readable
				}
			}
		}
	}

	public static boolean containsKey(String key) {
		return emoticons.containsKey(key);
	}

	/** Returns the text with each emoticon key covered by its drawable, where the app has one. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		String plain = text.toString();
		for (Map.Entry<String, String> entry : emoticons.entrySet()) {
			String key = entry.getKey();
			int start = plain.indexOf(key);
			int resId = start < 0 ? 0 : context.getResources().getIdentifier(entry.getValue(), "drawable",
					context.getPackageName());
			if (resId == 0) {
				continue;
			}
			while (start >= 0) {
				spannable.setSpan(new ImageSpan(context, resId), start, start + key.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = plain.indexOf(key, start + key.length());
			}
		}
		return spannable;
	}
}
