/*
 * Holds the status fields of one DBSrv reply and decodes its URL-encoded message on demand.
 */
package com.nnk.dbsrv.client.entity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * DBSrv回执的消息头(NNKQueryHead)
 */
public class ReplyHead {
	private boolean result;
	private String retMsgEnc;
	private int affectedRows;
	private int rowCount;
	private int lastInserId;

	public ReplyHead(boolean result, String retMsgEnc, int affectedRows, int rowCount, int lastInserId, int fieldsNum,
			String type, String fieldsName) {
		this.result = result;
		this.retMsgEnc = retMsgEnc;
		this.affectedRows = affectedRows;
		this.rowCount = rowCount;
		this.lastInserId = lastInserId;
	}

	public boolean isResult() {
		return result;
	}

	/**
	 * 解码后的执行信息
	 */
	public String getDescribe() {
		try {
			// Decodes on every call: '+' becomes a space and %XX sequences become UTF-8 bytes,
			// while a malformed sequence makes URLDecoder throw IllegalArgumentException.
			return URLDecoder.decode(retMsgEnc, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by the platform, so this fallback to the raw text is not
			// expected to run.
			return retMsgEnc;
		}
	}

	public int getAffectedRows() {
		return affectedRows;
	}

	public int getRowCount() {
		return rowCount;
	}

	public int getLastInserId() {
		return lastInserId;
	}

}
