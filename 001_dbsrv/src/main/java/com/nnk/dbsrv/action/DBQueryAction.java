package com.nnk.dbsrv.action;

import com.nnk.dbsrv.bean.DBQuery;
import com.nnk.dbsrv.bean.DBQueryPool;
import com.nnk.dbsrv.util.ParamsMap;

import nnk.msgsrv.server.Request;

import org.apache.log4j.Logger;

public class DBQueryAction {
	private Logger logger = Logger.getLogger(DBQueryAction.class);

	/**
	 * 处理DBQueryHead
	 * 
	 * @param request
	 */
	public void dbQueryHead(Request request) {
		try {
			ParamsMap paramsMap = new ParamsMap(request.getContent());
			DBQuery dbQuery = DBQueryPool.get(paramsMap.getConnId());
			if (dbQuery != null) {
				dbQuery.saveDBQueryHead(request.getContent());
			}
		} catch (Exception e) {
			logger.error("", e);
		}
	}

	/**
	 * 处理DBQueryBody
	 * 
	 * @param request
	 */
	public void dbQueryBody(Request request) {
		try {
			ParamsMap paramsMap = new ParamsMap(request.getContent());
			DBQuery dbQuery = DBQueryPool.get(paramsMap.getConnId());
			if (dbQuery != null) {
				dbQuery.saveDBQueryBody(request.getContent());
			}
		} catch (Exception e) {
			logger.error("", e);
		}
	}

}
