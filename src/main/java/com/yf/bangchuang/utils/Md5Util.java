/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string if MD5 is
 * unavailable.
 */
package com.yf.bangchuang.utils;

import java.security.MessageDigest;

public class Md5Util {
	public static String GetMD5Code(String content) {  
        MessageDigest alg = null;
		try {
			alg = MessageDigest.getInstance("MD5");
		} catch (Exception e1) {
			e1.printStackTrace();
			return "";
		}  
        char[] chars = content.toCharArray();  
        byte[] bytes = new byte[chars.length];  
        for (int i = 0; i < chars.length; i++) {  
            // Each char is narrowed to its low 8 bits. For example, 'a' (0x61) becomes byte 0x61.
            bytes[i] = (byte) chars[i];  
        }  
        bytes = alg.digest(bytes);  
        StringBuffer hexValue = new StringBuffer();  
        for (int i = 0; i < bytes.length; i++) {  
            int val = bytes[i] & 0xff;  
            // Pads single-digit bytes: 0x0a is written "0a", not "a", so each byte gives exactly
            // two characters.
            if (val < 16) {  
                hexValue.append("0");  
            }  
            hexValue.append(Integer.toHexString(val));  
        }  
        return hexValue.toString().toLowerCase();  
	}
}
