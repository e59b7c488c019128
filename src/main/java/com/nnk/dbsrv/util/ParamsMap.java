/*
 * Splits message text on runs of spaces into key-value pairs cut at the first '='; a repeated key
 * keeps its last value.
 */
package com.nnk.dbsrv.util;

import java.util.HashMap;

/**
 * 解析"k=v k=v"格式的消息内容,值中可含'='
 */
public class ParamsMap extends HashMap<String, String> {

	public ParamsMap(String content) {
		for (String pair : content.trim().split(" +")) {
			int index = pair.indexOf('=');
			// Drops pairs with no '=' and pairs starting with '='; 'a=b=c' gives key a and value
			// 'b=c'.
			if (index > 0) {
				put(pair.substring(0, index), pair.substring(index + 1));
			}
		}
	}

	public String getConnId() {
		return get("ConnId");
	}
}
