/*
 * Sets up database access from a settings file in one of two modes. start() must run first: it
 * reads DBSrvSet, loads the JDBC driver class, and then takes one of two paths. It either opens a
 * long connection to a message server, registering reply handlers and a periodic check task, or it
 * builds a local ConnectionManager. getConnection() then returns a wrapper Connection for
 * whichever mode start() set up; called before start(), it fails on the null settings.
 */
package com.nnk.dbsrv;

import com.nnk.dbsrv.bean.DBSrvSet;
import com.nnk.dbsrv.jdbc.impl.ConnectionManager;
import com.nnk.dbsrv.task.DBSrvCheckTask;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Timer;

import nnk.msgsrv.server.AppBean;
import nnk.msgsrv.server.MsgSrvLongConnector;
import nnk.msgsrv.server.conf.ConfBean;

public class DatabaseManager {
	private MsgSrvLongConnector mslConnector;
	private DBSrvSet dbSrvSet;
	private ConnectionManager connectionManager;
	private String filePath;

	public DatabaseManager(String configFilePath) {
		this.filePath = configFilePath;
	}

	public void start() {
		dbSrvSet = new DBSrvSet(filePath);

		try {
			// Loading the driver class by name lets its static setup run; a missing driver aborts
			// start() with an unchecked exception.
			Class.forName(dbSrvSet.getDriverName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}

		if (dbSrvSet.isDbsrv()) {
			ConfBean conf = getConfBean();
			mslConnector = new MsgSrvLongConnector(conf);
			mslConnector.start();
			// A null app name after start() is treated as a failed login, so start() fails at once
			// instead of handing out connections that cannot reach the server.
			if (mslConnector.getConnector().getMyAppName() == null) {
				throw new RuntimeException("[" + conf.getAppName() + "]无法连接MsgSrv,将无法与dbsrv通信");
			}
			// The daemon timer does not keep the JVM alive. The task first runs after 30 s, then
			// every pulseTime × 10 ms; for example, a pulseTime of 500 gives a 5000 ms period.
			new Timer("DBSrvCheckTask", true).schedule(new DBSrvCheckTask(dbSrvSet, mslConnector.getConnector()),
					30 * 1000, dbSrvSet.getPulseTime() * 10);
		} else {
			connectionManager = new ConnectionManager(dbSrvSet);
		}
	}

	public Connection getConnection() throws SQLException {
		if (dbSrvSet.isDbsrv()) {
			return new com.nnk.dbsrv.jdbc.impl.Connection(dbSrvSet, mslConnector.getConnector());
		} else {
			return new com.nnk.dbsrv.jdbc.impl.Connection(connectionManager.getConnection(), dbSrvSet);
		}

	}

	public static void main(String[] args) {
	}

	public MsgSrvLongConnector getMslConnector() {
		return mslConnector;
	}

	public DBSrvSet getDbSrvSet() {
		return dbSrvSet;
	}

	public ConnectionManager getConnectionManager() {
		return connectionManager;
	}

	private ConfBean getConfBean() {
		ConfBean confBean = null;
		confBean = new ConfBean();
		confBean.setHost(dbSrvSet.getHost());
		confBean.setPort(dbSrvSet.getPort());
		confBean.setAppName(dbSrvSet.getAppName());
		confBean.setUser(dbSrvSet.getUserName());
		confBean.setPwd(dbSrvSet.getPassword());
		confBean.setLinkTime(dbSrvSet.getLinkTime());
		confBean.setPulseTime(dbSrvSet.getPulseTime());
		confBean.setSelectorTimeout(dbSrvSet.getSelectorTimeout());

		// Each entry binds a message name to an action class and method; the strings match the
		// shown DBQueryAction and NnkQueryAction methods, so renaming those methods means changing
		// these strings too.
		AppBean headAppBean = new AppBean("*", "DBQueryHead", "com.nnk.dbsrv.action.DBQueryAction", "dbQueryHead");
		AppBean bodyAppBean = new AppBean("*", "DBQueryBody", "com.nnk.dbsrv.action.DBQueryAction", "dbQueryBody");

		AppBean nnkHeadAppBean = new AppBean("*", "NNKQueryHead", "com.nnk.dbsrv.action.NnkQueryAction",
				"nnkQeryHead");
		AppBean nnkBodyAppBean = new AppBean("*", "NNKQueryBody", "com.nnk.dbsrv.action.NnkQueryAction",
				"nnkQeryBody");

		confBean.getApps().add(headAppBean);
		confBean.getApps().add(bodyAppBean);
		confBean.getApps().add(nnkHeadAppBean);
		confBean.getApps().add(nnkBodyAppBean);
		return confBean;
	}

}
