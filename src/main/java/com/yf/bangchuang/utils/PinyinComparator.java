/*
 * Orders strings character by character. Two different Chinese characters compare by their first
 * pinyin reading. Any pair where either side has no pinyin compares by char code. When all shared
 * positions match, the shorter string comes first.
 */
package com.yf.bangchuang.utils;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinComparator implements Comparator<String> {
	public PinyinComparator() {

	}

	public int compare(String s1, String s2) {
		int i;
		for (i = 0; i < s1.length() && i < s2.length(); i++) {
			char ch1 = s1.charAt(i);
			char ch2 = s2.charAt(i);
			if (Character.isSupplementaryCodePoint(ch1)
					|| Character.isSupplementaryCodePoint(ch2)) {
				++i;
			}
			if (ch1 != ch2) {
				if (Character.isSupplementaryCodePoint(ch1)
						|| Character.isSupplementaryCodePoint(ch2)) {
					return ch1 - ch2;
				}
				String pinyin1 = this.pinyinOf(ch1);
				String pinyin2 = this.pinyinOf(ch2);
				if (pinyin1 != null && pinyin2 != null) {
					  // Homophones count as equal, so the scan moves on. If nothing else differs,
					  // only length decides.
					  if (!pinyin1.equals(pinyin2)) {
						  return pinyin1.compareTo(pinyin2);
					  }
				} else {
					return ch1 - ch2;
				}
			}
		}
		// If one string is a prefix of the other, "ab" against "abc" gives 2 - 3 = -1.
		// Equal-length matches give 0.
		return s1.length() - s2.length();
	}

	private String pinyinOf(char ch) {
		String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(ch);
		// Uses only the first reading of a character with several pinyin readings.
		return pinyin == null ? null : pinyin[0];
	}
}
