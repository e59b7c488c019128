/*
 * Carries one request's sn and the reply parts filled in as they arrive: head, the
 * column-to-position map and the rows. replyType says whether rows are wanted, and destroy drops
 * the entry keyed by sn from SessionCache.
 */
package com.nnk.dbsrv.client.entity;

import com.nnk.dbsrv.client.core.SessionCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次SQL请求的会话,等待DBSrv的回执
 */
public class Session {

	public enum ReplyType {
		ONLY_RESULT, // 只需要执行结果
		ALL // 需要结果集
	}

	/**
	 * Public and mutable; it defaults to ONLY_RESULT, so a caller that needs rows must set ALL.
	 */
	public ReplyType replyType = ReplyType.ONLY_RESULT;

	private String sn;
	private ReplyHead head;
	private Map<String, Integer> headers = new HashMap<String, Integer>();
	private List<String[]> datas = new ArrayList<String[]>();

	public Session(String sn) {
		this.sn = sn;
	}

	public String getSn() {
		return sn;
	}

	public ReplyHead getHead() {
		return head;
	}

	public void setHead(ReplyHead head) {
		this.head = head;
	}

	public Map<String, Integer> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, Integer> headers) {
		this.headers = headers;
	}

	public List<String[]> getDatas() {
		return datas;
	}

	public void setDatas(List<String[]> datas) {
		this.datas = datas;
	}

	/**
	 * 会话结束,移出缓存
	 */
	public void destroy() {
		SessionCache.remove(sn);
	}
}
