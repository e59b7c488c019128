/*
 * A java.sql.Driver that loads the driver class named in DBSrvSet and, when dbsrv mode is off,
 * forwards every call to it. In dbsrv mode each method returns false, null or 0 instead, logging
 * an error only when debug is on. Loading this class registers one instance, built from a default
 * DBSrvSet, with DriverManager.
 */
package com.nnk.dbsrv.jdbc.impl;

import com.nnk.dbsrv.bean.DBSrvSet;

import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Driver implements java.sql.Driver {

  private java.sql.Driver driver;
  private DBSrvSet dbSrvSet;

  private static Logger logger = Logger.getLogger(Driver.class);

  public Driver() {
    this(new DBSrvSet());
  }

  /**
   * The underlying driver is instantiated by reflection in both modes, so an unloadable driver
   * class fails construction even in dbsrv mode, where that driver is never called.
   */
  public Driver(DBSrvSet dbSrvSet) {
    this.dbSrvSet = dbSrvSet;
    try {
      this.driver = (java.sql.Driver) Class.forName(dbSrvSet.getDriverName()).newInstance();
    } catch (Exception e) {
      throw new RuntimeException("load " + dbSrvSet.getDriverName() + " failed", e);
    }
  }

  static {
    // Runs once at class load; a registration failure becomes a RuntimeException, which makes the
    // class fail to initialise.
    try {
      DriverManager.registerDriver(new Driver());
    } catch (SQLException E) {
      throw new RuntimeException("不能注册驱动！");
    }
  }

  @Override
  public boolean acceptsURL(String url) throws SQLException {
    // The mode is read from dbSrvSet on every call rather than cached.
    if (!dbSrvSet.isDbsrv()) {
      return driver.acceptsURL(url);
    } else {
      if (dbSrvSet.isDebug()) {
        logger.error("使用dbsrv时,方法acceptsURL(String arg0)无效");
      }
      return false;
    }
  }

  /**
   * Returning null in dbsrv mode follows the JDBC contract for a URL the driver does not handle,
   * so DriverManager moves on to the other registered drivers.
   */
  @Override
  public java.sql.Connection connect(String url, Properties info)
      throws SQLException {
    if (!dbSrvSet.isDbsrv()) {
      return driver.connect(url, info);
    } else {
      if (dbSrvSet.isDebug()) {
        logger.error("使用dbsrv时,方法connect(String url, Properties info)无效");
      }
      return null;
    }
  }

  @Override
  public int getMajorVersion() {
    if (!dbSrvSet.isDbsrv()) {
      return driver.getMajorVersion();
    } else {
      if (dbSrvSet.isDebug()) {
        logger.error("使用dbsrv时,方法getMajorVersion()无效");
      }
      return 0;
    }
  }

  @Override
  public int getMinorVersion() {
    if (!dbSrvSet.isDbsrv()) {
      return driver.getMinorVersion();
    } else {
      if (dbSrvSet.isDebug()) {
        logger.error("使用dbsrv时,方法getMinorVersion()无效");
      }
      return 0;
    }
  }

  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
      throws SQLException {
    if (!dbSrvSet.isDbsrv()) {
      return driver.getPropertyInfo(url, info);
    } else {
      if (dbSrvSet.isDebug()) {
        logger.error("使用dbsrv时,方法getMinorVersion()无效");
      }
      return null;
    }
  }

  @Override
  public boolean jdbcCompliant() {
    if (!dbSrvSet.isDbsrv()) {
      return driver.jdbcCompliant();
    } else {
      if (dbSrvSet.isDebug()) {
        logger.error("使用dbsrv时,方法jdbcCompliant()无效");
      }
      return false;
    }

  }

  @Override
  public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
    if (!dbSrvSet.isDbsrv()) {
      return driver.getParentLogger();
    }
    if (dbSrvSet.isDebug()) {
      logger.error("使用dbsrv时,方法getParentLogger()无效");
    }
    return null;
  }

}
