package com.yf.bangchuang.view;

import com.yf.bangchuang.utils.KeyExtractor;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Names grouped by index letter: the upper-case first letter of the name's pinyin (or of the name
 * itself when it starts with a Latin letter), and "#" for anything else.
 */
public class AssortPinyinList {

	private final HashList<String, String> hashList = new HashList<String, String>(
			new KeyExtractor<String, String>() {
				@Override
				public String getKey(String value) {
					return getFirstChar(value);
				}
			});

	public String getFirstChar(String value) {
		if (value == null || value.length() == 0) {
			return "#";
		}
		char first = value.charAt(0);
		String letter = null;
		if (first < 128) {
			letter = String.valueOf(first);
		} else {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
			if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
				letter = pinyin[0].substring(0, 1);
			}
		}
		if (letter == null) {
			return "#";
		}
		letter = letter.toUpperCase();
		return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
	}

	public HashList<String, String> getHashList() {
		return hashList;
	}
}
