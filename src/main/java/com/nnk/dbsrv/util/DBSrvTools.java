/*
 * Builds 32-character hex keys from a random UUID with its dashes removed.
 */
package com.nnk.dbsrv.util;

import java.util.UUID;

public class DBSrvTools {

	/**
	 * 生成唯一的会话编号(不含空格和'=')
	 */
	public static String getUniqueKey() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
