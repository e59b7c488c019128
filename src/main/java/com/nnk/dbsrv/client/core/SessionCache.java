/*
 * Static, process-wide lookup tables. The first maps a session sn to its Session so replies can be
 * matched to the request that carries that sn. The second holds last-insert ids under a name until
 * one read consumes them.
 */
package com.nnk.dbsrv.client.core;

import com.nnk.dbsrv.client.entity.Session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionCache {
	
	/**
	 * ConcurrentHashMap rejects null keys and values, so a null sn or session throws
	 * NullPointerException.
	 */
	private final static Map<String, Session> SESSIONS_CACHE = new ConcurrentHashMap<String, Session>();
	
	private static Map<String, String> LAST_INSERT_ID_CACHE = new ConcurrentHashMap<>();
	
	public static void put(String sn, Session session) {
		SESSIONS_CACHE.put(sn, session);
	}
	
	public static Session get(String sn) {
		return SESSIONS_CACHE.get(sn);
	}
	
	public static void remove(String sn) {
		SESSIONS_CACHE.remove(sn);
	}
	
	// 读取后即移除
	public static String getLastInsertId(String name) {
		String lastInsertId = LAST_INSERT_ID_CACHE.get(name);
		LAST_INSERT_ID_CACHE.remove(name);
		return lastInsertId;
	}
	
	/**
	 * Writes into the same key space that getLastInsertId reads and clears.
	 */
	public static void setLastInsertId(String conn, String insertId) {
		LAST_INSERT_ID_CACHE.put(conn, insertId);
	}
}
