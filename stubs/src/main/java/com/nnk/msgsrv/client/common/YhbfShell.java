package com.nnk.msgsrv.client.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the maker's com.nnk.msgsrv.client YhbfShell: decodes a
 * protected setting as the security program stand-in does (Base64).
 */
public class YhbfShell {

	public static String decoder(String text) {
		return new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
	}
}
