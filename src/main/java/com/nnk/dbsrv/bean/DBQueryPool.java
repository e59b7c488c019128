/*
 * Holds one static map of DBQuery objects, shared by all callers and keyed by session id, for
 * lookup and removal by that id.
 */
package com.nnk.dbsrv.bean;

import java.util.concurrent.ConcurrentHashMap;

public class DBQueryPool {

	private static ConcurrentHashMap<String, DBQuery> pool = new ConcurrentHashMap<String, DBQuery>();

	public static DBQuery get(String connId) {
		return pool.get(connId);
	}

	public static void add(DBQuery dbQuery) {
		// A query with an existing session id replaces the earlier entry.
		pool.put(dbQuery.getSessionId(), dbQuery);
	}

	public static void remove(String connId) {
		pool.remove(connId);
	}
}
