/*
 * Starts the message service from config/msgsrv.xml and stops if it never reports started. It then
 * builds a DBManage, takes the connection named BroadBandBrokerDB and runs a probe query on it.
 */
package com.nnk.dbsrv.client;

import com.nnk.dbsrv.client.core.sql.DBManage;
import com.nnk.msgsrv.client.core.MsgSrvManager;

import java.sql.Connection;
import java.sql.Statement;

public class Main {

	public static void main(String[] args) throws Exception {
		MsgSrvManager.start("config/msgsrv.xml");
		boolean started = MsgSrvManager.waitingStarted();
		if(!started){
			throw new RuntimeException("启动消息服务失败");
		}
		DBManage dbManage = new DBManage();
		// getConnection returns null for an unknown name, and createStatement on that null would
		// throw NullPointerException.
		Connection connection = dbManage.getConnection("BroadBandBrokerDB");
		Statement statement = connection.createStatement();
		statement.execute("SELECT 1;");
	}
}
