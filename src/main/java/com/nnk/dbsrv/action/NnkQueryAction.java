/*
 * Routes head and body reply messages to pending NnkQuery objects held in a static map, keyed by
 * serial number and shared by all instances. A query must be registered with add() before its
 * replies can be matched, and remove() drops it. A reply whose serial number is not in the map is
 * logged as timed out and dropped.
 */
package com.nnk.dbsrv.action;

import com.nnk.dbsrv.bean.NnkQuery;

import java.util.concurrent.ConcurrentHashMap;

import nnk.msgsrv.server.Request;

import org.apache.log4j.Logger;

public class NnkQueryAction {
	private Logger logger = Logger.getLogger(NnkQueryAction.class);
	private static ConcurrentHashMap<String, NnkQuery> nnkQueryMap = new ConcurrentHashMap<String, NnkQuery>();

	public void nnkQeryHead(Request request) {
		try {
			String content = request.getContent().trim();
			// The serial number is the first run of non-space text: "  A7 x=1 " trims to "A7 x=1"
			// and gives "A7"; content without a space is used whole.
			String sn = content.split(" +", 2)[0];
			NnkQuery nnkQuery = nnkQueryMap.get(sn);
			if (nnkQuery == null) {
				logger.error("dbsrv返回信息超时：" + request.toString() + " nnkQuery对象已不存在");
				return;
			}
			nnkQuery.addNnkQueryHead(content);
		} catch (Exception e) {
			logger.error("处理消息头异常", e);
		}
	}

	public void nnkQeryBody(Request request) {
		try {
			String content = request.getContent().trim();
			String sn = content.split(" +", 2)[0];
			NnkQuery nnkQuery = nnkQueryMap.get(sn);
			if (nnkQuery == null) {
				logger.error("dbsrv返回信息超时：" + request.toString() + " nnkQuery对象已不存在");
				return;
			}
			nnkQuery.addNnkQueryBody(content);
		} catch (Exception e) {
			logger.error("处理消息体异常", e);
		}
	}

	public static void add(NnkQuery nnkQuery) {
		// A serial number that is already pending is refused with an exception, so two queries
		// never share one reply slot.
		if (!nnkQueryMap.containsKey(nnkQuery.getSn())) {
			nnkQueryMap.put(nnkQuery.getSn(), nnkQuery);
		} else {
			throw new RuntimeException("当前序列号" + nnkQuery.getSn() + "已存在缓存中，无法再次加入发送队列");
		}
	}

	public static void remove(String sn) {
		nnkQueryMap.remove(sn);
	}

}
