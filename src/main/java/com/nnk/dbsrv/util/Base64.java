/*
 * Converts text to and from standard Base64, encoding from UTF-8.
 */
package com.nnk.dbsrv.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 与DBSrv通信用的Base64编解码,默认UTF-8
 */
public class Base64 {

	public static String encode(String text) {
		return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String text) {
		return decode(text, "UTF-8");
	}

	public static String decode(String text, String charset) {
		// Only outer whitespace is trimmed. Inner line breaks, other invalid characters or an
		// unknown charset name throw IllegalArgumentException.
		return new String(java.util.Base64.getDecoder().decode(text.trim()), Charset.forName(charset));
	}
}
