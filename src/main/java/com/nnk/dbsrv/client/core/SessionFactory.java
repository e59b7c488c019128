/*
 * Hands out Sessions, each keyed by a fresh random UUID and already registered in SessionCache
 * when returned.
 */
package com.nnk.dbsrv.client.core;

import com.nnk.dbsrv.client.entity.Session;

import java.util.UUID;

public class SessionFactory {
	
	private final static SessionFactory instance = new SessionFactory();
	
	private SessionFactory() {}
	
	public static SessionFactory getInstance() {
		return instance;
	}
	
	public Session createSession() {
		String sn = UUID.randomUUID().toString();
		Session session = new Session(sn);
		// The session is cached before the caller sends a request with its sn, so it can be found
		// by that sn.
		SessionCache.put(sn, session);
		return session;
	}
	
}
