/*
 * Owns a c3p0 pool built from DBSrvSet and hands each thread one wrapping Connection. The wrapper
 * is kept in a ThreadLocal, so repeated getConnection calls on a thread reuse it until it is
 * closed. The constructor configures the pool, then opens and closes one connection to warm it up;
 * closeConnection acts on the calling thread's slot.
 */
package com.nnk.dbsrv;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.nnk.dbsrv.bean.DBSrvSet;

import java.beans.PropertyVetoException;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Connection的管理类,用于创建,关闭Connection 注意:一个线程(不论几次调用)只有一个Connection,一个Connection
 * 可创建多个Statement,但一个Statement只能同时使用一个resultset
 */
public class ConnectionManager {

	private static Logger log = Logger.getLogger(ConnectionManager.class);

	private DBSrvSet dbSrvSet;

	private ComboPooledDataSource ds; //c3p0连接池类
	

	private final ThreadLocal<Connection> threadLocal = new ThreadLocal<>();

	/**
	 * A driver class failure is fatal, but a failure while applying pool sizes and timings is only
	 * logged, leaving c3p0 defaults for the settings not yet applied.
	 */
	private void init() {
		this.ds = new ComboPooledDataSource();
		try {
			this.ds.setDriverClass(dbSrvSet.getDriverName());
		} catch (PropertyVetoException e1) {
			log.error("load " + dbSrvSet.getDriverName() + " failed", e1);
			throw new RuntimeException("load com.mysql.jdbc.Driver failed");
		}
		this.ds.setJdbcUrl(dbSrvSet.getUrl());
		this.ds.setUser(dbSrvSet.getUserName());
		this.ds.setPassword(dbSrvSet.getPassword());
		this.ds.setAutoCommitOnClose(true);
		this.ds.setPreferredTestQuery("select 1");
		this.ds.setTestConnectionOnCheckout(false);
		this.ds.setTestConnectionOnCheckin(false);
		this.ds.setBreakAfterAcquireFailure(false);
		
		try {
			this.ds.setInitialPoolSize(dbSrvSet.getInitialPoolSize());
			this.ds.setMaxPoolSize(dbSrvSet.getMaxPoolSize());
			this.ds.setMinPoolSize(dbSrvSet.getMinPoolSize());
			this.ds.setAcquireIncrement(dbSrvSet.getAcquireIncrement());
			this.ds.setIdleConnectionTestPeriod(dbSrvSet.getIdleConnectionTestPeriod());
			this.ds.setMaxIdleTime(dbSrvSet.getMaxIdleTime());
			this.ds.setAcquireRetryAttempts(dbSrvSet.getAcquireRetryAttempts());
			this.ds.setAcquireRetryDelay(dbSrvSet.getAcquireRetryDelay());

			this.ds.setMaxStatements(0); //关闭c3p0的statement缓存
			log.info("db set config success!");
		} catch (Exception e) {
			log.error("oh, db set config failed!", e);
		}
		//预初始化
		try {
			this.getConnection();
		} catch (RuntimeException e) {
			//连接失败已记录,连接池仍保留
		}
		// Closes the warm-up wrapper so the constructing thread does not keep a connection; if the
		// warm-up failed, nothing is cached and this does nothing.
		this.closeConnection();
	}

	public ConnectionManager(DBSrvSet dbSrvSet) {
		this.dbSrvSet = dbSrvSet;
		init();
	}

	public Connection getConnection() {
		Connection connection = threadLocal.get();
		if (connection == null) {
			java.sql.Connection sqlConnection = null;
			try {
				sqlConnection = this.ds.getConnection();
				connection = new Connection(sqlConnection, this, dbSrvSet);
				
				threadLocal.set(connection);
			} catch (SQLException e) {
				log.error(e.getMessage(), e);
				throw new RuntimeException(e.getMessage(), e);
			}
		} else {
			// A cached wrapper that has been closed, for example by Connection.close, is dropped
			// and replaced; the recursive call finds the slot empty, so it recurses only once. If
			// isClosed itself fails, the error is logged and the cached wrapper is returned
			// anyway.
			try {
				if (connection.isClosed()) {
					threadLocal.set(null);
					connection = getConnection();
				}
			} catch (SQLException e) {
				log.error(e.getMessage(), e);
			}

		}

		return connection;
	}

	public void closeConnection() {
		Connection connection = threadLocal.get();
		try {
			// Closing also clears the slot, so the next getConnection on this thread takes a new
			// pooled connection; an already-closed wrapper is left in place.
			if (connection != null && !connection.isClosed()) {
				connection.close();
				threadLocal.set(null);
			}
		} catch (SQLException e) {
			log.error(e.getMessage(), e);
		}
	}
}
