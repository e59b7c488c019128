/*
 * Runs the program at SystemConstant.SECURITY_PROGRAM_PATH with the given text and returns its
 * standard output.
 */
package com.nnk.recharge.batch.common;

import com.nnk.recharge.batch.config.SystemConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

public class YhbfShell {
	private static final Logger logger = Logger.getLogger(YhbfShell.class);

	/**
	 * 调用安全程序解密,返回其输出
	 */
	public static String decoder(String text) {
		try {
			// The text goes in as one argument without a shell, so spaces in it do not split it.
			Process process = new ProcessBuilder(SystemConstant.SECURITY_PROGRAM_PATH, text).start();
			StringBuilder sb = new StringBuilder();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) {
					// Lines are joined without separators, so multi-line output comes back as one
					// line.
					sb.append(line);
				}
			}
			// Reading to the end of the stream before waitFor keeps the child from stalling on a
			// full output pipe.
			process.waitFor();
			return sb.toString();
		} catch (IOException | InterruptedException e) {
			logger.error("调用安全程序[" + SystemConstant.SECURITY_PROGRAM_PATH + "]失败", e);
			// An IOException or InterruptedException is logged and yields an empty string instead
			// of propagating.
			return "";
		}
	}
}
