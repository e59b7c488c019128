/*
 * Loads driver settings from a properties file and serves each one through a getter. Each getter
 * reads its key on every call, trims the text, and falls back to a built-in default when the key
 * is absent. Boolean getters treat only true, in any case, as true; integer getters throw
 * NumberFormatException on non-numeric text.
 */
package com.nnk.dbsrv.bean;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 驱动配置,从传给DatabaseManager的properties文件读取,键名与getter同名
 */
public class DBSrvSet {
	/**
	 * Stays empty with the no-argument constructor, so every getter returns its default.
	 */
	private Properties properties = new Properties();

	/** 不读文件,各项取默认值 */
	public DBSrvSet() {
	}

	public DBSrvSet(String filePath) {
		// try-with-resources closes the stream on both paths; any IOException, such as a missing
		// file, is rethrown unchecked with the path.
		try (InputStream in = new FileInputStream(filePath)) {
			properties.load(in);
		} catch (IOException e) {
			throw new RuntimeException("读取配置文件[" + filePath + "]失败", e);
		}
	}

	private String get(String key, String defaultValue) {
		// Never null, as every caller passes a non-null default, so trim never meets null: ' 8080
		// ' becomes '8080'.
		return properties.getProperty(key, defaultValue).trim();
	}

	private int getInt(String key, int defaultValue) {
		// The default is turned into text so it goes through the same parse as a value from the
		// file.
		return Integer.parseInt(get(key, String.valueOf(defaultValue)));
	}

	public boolean isDbsrv() {
		return Boolean.parseBoolean(get("dbsrv", "false"));
	}

	public boolean isDebug() {
		return Boolean.parseBoolean(get("debug", "false"));
	}

	public boolean isOldVersion() {
		return Boolean.parseBoolean(get("oldVersion", "false"));
	}

	public String getDriverName() {
		return get("driverName", "org.mariadb.jdbc.Driver");
	}

	public String getUrl() {
		return get("url", "");
	}

	public String getUserName() {
		return get("userName", "");
	}

	public String getPassword() {
		return get("password", "");
	}

	public int getInitialPoolSize() {
		return getInt("initialPoolSize", 3);
	}

	public int getMinPoolSize() {
		return getInt("minPoolSize", 3);
	}

	public int getMaxPoolSize() {
		return getInt("maxPoolSize", 15);
	}

	public int getAcquireIncrement() {
		return getInt("acquireIncrement", 3);
	}

	public int getIdleConnectionTestPeriod() {
		return getInt("idleConnectionTestPeriod", 60);
	}

	public int getMaxIdleTime() {
		return getInt("maxIdleTime", 600);
	}

	public int getAcquireRetryAttempts() {
		return getInt("acquireRetryAttempts", 3);
	}

	public int getAcquireRetryDelay() {
		return getInt("acquireRetryDelay", 1000);
	}

	public String getHost() {
		return get("host", "");
	}

	public int getPort() {
		return getInt("port", 0);
	}

	public String getAppName() {
		return get("appName", "");
	}

	public String getDbAppName() {
		return get("dbAppName", "DBSrv");
	}

	public int getLinkTime() {
		return getInt("linkTime", 3000);
	}

	public int getPulseTime() {
		return getInt("pulseTime", 6000);
	}

	public int getSelectorTimeout() {
		return getInt("selectorTimeout", 1000);
	}

	public int getQueryTimeout() {
		return getInt("queryTimeout", 10000);
	}

	public int getSlowLog() {
		return getInt("slowLog", 60000);
	}

	public String getCharacterEncoding() {
		return get("characterEncoding", "UTF-8");
	}
}
