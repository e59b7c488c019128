/*
 * Builds one c3p0 ComboPooledDataSource from a DBSrvSet at construction and probes it by opening
 * and closing a single connection; after that it hands out pooled connections. Each connection it
 * hands out is also remembered in a per-thread slot, so the same thread can later close it through
 * closeConnection2.
 */
package com.nnk.dbsrv.jdbc.impl;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.nnk.dbsrv.bean.DBSrvSet;

import java.beans.PropertyVetoException;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * 管理数据库连接池
 */
public class ConnectionManager {
  private static Logger log = Logger.getLogger(ConnectionManager.class);

  private DBSrvSet dbSrvSet;
  private ComboPooledDataSource ds;

  /**
   * Holds the latest connection from getConnection for each thread; a second call on the same
   * thread overwrites the first reference.
   */
  private final ThreadLocal<java.sql.Connection> threadLocal = new ThreadLocal<java.sql.Connection>();

  /**
   * 初始化连接
   */
  private void init() {
    // A failure to set the driver class is fatal and aborts construction; failures in the sizing
    // settings below are only logged.
    ds = new ComboPooledDataSource();
    try {
      ds.setDriverClass(dbSrvSet.getDriverName());
    } catch (PropertyVetoException e1) {
      log.error("load " + dbSrvSet.getDriverName() + " failed", e1);
      throw new RuntimeException("load com.mysql.jdbc.Driver failed");
    }

    ds.setJdbcUrl(dbSrvSet.getUrl());
    ds.setUser(dbSrvSet.getUserName());
    ds.setPassword(dbSrvSet.getPassword());

    /** 关闭链接时自动commit */
    ds.setAutoCommitOnClose(true);

    /** 定义测试语句 */
    ds.setPreferredTestQuery("select 1");

    /** 取出连接时不检测 */
    ds.setTestConnectionOnCheckout(false);
    /** 归还连接时不检测 */
    ds.setTestConnectionOnCheckin(false);
    /** 获取连接失败将会引起所有等待连接池来获取连接的线程抛出异常，但是数据源仍有效保留 */
    ds.setBreakAfterAcquireFailure(false);

    // Any exception in this block is logged and swallowed, leaving the remaining pool settings at
    // c3p0 defaults. A max-statements value of 0 turns statement caching off.
    try {
      // 初始化时创建的连接数。
      ds.setInitialPoolSize(dbSrvSet.getInitialPoolSize());
      // 连接池中保留的最大连接数。
      ds.setMaxPoolSize(dbSrvSet.getMaxPoolSize());
      ds.setMinPoolSize(dbSrvSet.getMinPoolSize());
      // 当连接池中的连接用完时,c3p0一次性创建新连接的数目。
      ds.setAcquireIncrement(dbSrvSet.getAcquireIncrement());
      // 检查所有连接池中空闲连接的间隔时间
      ds.setIdleConnectionTestPeriod(dbSrvSet.getIdleConnectionTestPeriod());
      // 最大空闲时间,超过空闲时间的连接将被抛弃。
      ds.setMaxIdleTime(dbSrvSet.getMaxIdleTime());
      // 在获取连接失败后重新获取的次数，超过这个次数则抛出异常
      ds.setAcquireRetryAttempts(dbSrvSet.getAcquireRetryAttempts());
      // 两次连接中间隔时间，单位毫秒
      ds.setAcquireRetryDelay(dbSrvSet.getAcquireRetryDelay());
      ds.setMaxStatements(0);
      log.info("db set config success!");
    } catch (Exception e) {
      log.error("oh, db set config failed!", e);
    }
    // Runs after all settings are applied, so the probe uses the configured pool.
    testConn();
  }


  public ConnectionManager(DBSrvSet dbSrvSet) {
    this.dbSrvSet = dbSrvSet;
    this.init();
  }

  public java.sql.Connection getConnection() throws SQLException {
    java.sql.Connection connection = ds.getConnection();
    threadLocal.set(connection);
    return connection;
  }

  /**
   * 关闭链接
   */
  public void closeConnection2() {
    // A connection is closed only if it is still open, and the slot is cleared only in that case,
    // so a reference to an already-closed connection stays in it.
    java.sql.Connection connection = threadLocal.get();
    try {
      if (connection != null && !connection.isClosed()) {
        connection.close();
        threadLocal.set(null);
      }
    } catch (SQLException e) {
      log.error(e.getMessage(), e);
    }
  }

  /**
   * 测试链接数据库
   */
  private void testConn() {
    // An acquisition failure is only logged, so construction succeeds even when the database is
    // unreachable. Because the probe goes through getConnection, the constructing thread's slot
    // keeps the now-closed probe connection.
    java.sql.Connection conn = null;
    try {
      conn = getConnection();
    } catch (SQLException e) {
      log.error("测试获取连接异常", e);
    } finally {
      if (conn != null) {
        try {
          conn.close();
        } catch (Exception e) {
          // 不做任何事情
        }
      }
    }
  }

}
