package com.nnk.dbsrv.client.core;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * One shared instance writes everything to the log4j logger named "DBSrvClient".
 */
public class DBSrvLogger {

	private static DBSrvLogger logger = new DBSrvLogger();

	Logger log4jLogger = Logger.getLogger("DBSrvClient");

	/**
	 * Overloads that take an exception pass this name to log4j, so caller location fields point
	 * past this wrapper to the calling code.
	 */
	private final static String FQCN = DBSrvLogger.class.getName();

	protected DBSrvLogger() {
	}

	public static DBSrvLogger getInstance() {
		return logger;
	}

	// 系统运行信息
	/**
	 * 日志信息(级别info)
	 * @param message
	 * @param e
	 */
	public void info(String message, Exception e){
		log4jLogger.log(FQCN, Level.INFO, message, e);
	}

	/**
	 * 日志信息(级别info)
	 * @param message
	 */
	public void info(String message){
		// This overload passes no wrapper name, so log4j location fields may show this class.
		log4jLogger.info(message);
	}

	/**
	 * 警告日志信息(级别warn)
	 * @param message
	 * @param e
	 */
	public void warn(String message, Exception e){
		log4jLogger.log(FQCN, Level.WARN, message, e);
	}

	/**
	 * 警告日志信息(级别warn)
	 * @param message
	 */
	public void warn(String message){
		log4jLogger.warn(message);
	}

	/**
	 * 调试日志信息(级别debug)
	 * @param message
	 * @param e
	 */
	public void debug(String message, Exception e){
		log4jLogger.log(FQCN, Level.DEBUG, message, e);
	}

	/**
	 * 调试日志信息(级别debug)
	 * @param message
	 */
	public void debug(String message){
		log4jLogger.debug(message);
	}

	/**
	 * 错误日志信息(级别error)
	 * @param message
	 * @param e
	 */
	public void error(String message, Exception e){
		log4jLogger.log(FQCN, Level.ERROR, message, e);
	}

	/**
	 * 错误日志信息(级别error)
	 * @param message
	 */
	public void error(String message){
		log4jLogger.error(message);
	}
}
