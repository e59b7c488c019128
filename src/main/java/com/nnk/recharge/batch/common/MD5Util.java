/*
 * One static helper that produces MD5 digests of strings.
 */
package com.nnk.recharge.batch.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/**
	 * 字符串(UTF-8)的MD5,小写十六进制
	 */
	public static String getMD5String(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				// %02x keeps leading zeros and prints a negative byte as unsigned, so byte -1
				// becomes ff and 16 bytes give 32 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
