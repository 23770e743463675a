package com.yf.bangchuang.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The login and register passwords are sent as this digest; the server compares it with the stored one. */
public class Md5UtilTest {
	@Test
	public void digestIsLowercaseHexPaddedTo32() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.GetMD5Code("123456"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.GetMD5Code(""));
	}
}
