/*
 * A java.sql.Connection that only stores the service, dbsrv target, connection id and timeout. It
 * hands them to each new Statement, which does the actual messaging.
 */
package com.nnk.dbsrv.client.core.sql;

import com.nnk.msgsrv.client.core.MsgSrvService;

import java.sql.SQLException;

public class Connection extends ConnectionAdapter {
	
	private MsgSrvService service;
	private String dbsrv;
	private String connId;
	private long timeout;
	
	public Connection(MsgSrvService service, String dbsrv, String connId, long timeout) {
		this.service = service;
		this.dbsrv = dbsrv;
		this.connId = connId;
		this.timeout = timeout;
	}

	@Override
	public java.sql.Statement createStatement() throws SQLException {
		// Each call builds a separate Statement from the same four values.
		return new Statement(service, dbsrv, connId, timeout);
	}
	

	@Override
	public void close() throws SQLException {
		
	}


}
