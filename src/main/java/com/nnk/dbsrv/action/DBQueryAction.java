/*
 * Receives the head and body reply messages for relayed SQL. It reads ConnId from the content,
 * finds the waiting DBQuery in DBQueryPool and hands it the raw content. Replies for queries that
 * are no longer pooled, such as after a timeout, are logged and dropped, and every exception is
 * logged rather than thrown.
 */
package com.nnk.dbsrv.action;

import com.nnk.dbsrv.bean.DBQuery;
import com.nnk.dbsrv.bean.DBQueryPool;
import com.nnk.dbsrv.util.ParamsMap;

import nnk.msgsrv.server.Request;

import org.apache.log4j.Logger;

public class DBQueryAction {
	private Logger logger = Logger.getLogger(DBQueryAction.class);
	
	public DBQueryAction() {

	}

	public void dbQueryHead(Request request) {
		try {
			ParamsMap paramsMap = new ParamsMap(request.getContent());
			// ConnId carries the sessionId that DBQuery put in its outgoing command.
			DBQuery dbQuery = DBQueryPool.get(paramsMap.getConnId());
			if (dbQuery != null) {
				dbQuery.saveDBQueryHead(request.getContent());
			} else {
				logger.info("Head命令[" + request.toString() + "]缓存中不存在");
			}
		} catch (Exception e) {
			logger.error("", e);
		}

	}

	public void dbQueryBody(Request request) {
		try {
			ParamsMap paramsMap = new ParamsMap(request.getContent());
			DBQuery dbQuery = DBQueryPool.get(paramsMap.getConnId());
			if (dbQuery != null) {
				dbQuery.saveDBQueryBody(request.getContent());
			} else {
				logger.info("Body命令[" + request.toString() + "]缓存中不存在");
			}
		} catch (Exception e) {
			logger.error("", e);
		}
	}
	

}
