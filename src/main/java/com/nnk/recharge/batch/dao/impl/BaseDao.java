/*
 * Gives every DAO plain SQL execution over one lazily started DatabaseManager shared by all
 * subclasses. getConnection builds the manager on first use under the class lock, and update and
 * query each take a connection, run one statement and close both through try-with-resources. query
 * turns each row into a column-label-to-string map and round-trips it through fastjson to fill the
 * target type. Failures are logged with their SQL and swallowed: update returns 0 and query
 * returns the rows read so far.
 */
package com.nnk.recharge.batch.dao.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.nnk.dbsrv.DatabaseManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * DAO基类:通过同一个DatabaseManager(config/database.properties)访问数据库
 */
public abstract class BaseDao {
	private static final Logger logger = Logger.getLogger(BaseDao.class);
	/**
	 * Set once by getConnection and then reused for every later call from any subclass.
	 */
	private static DatabaseManager databaseManager;

	private static synchronized Connection getConnection() throws SQLException {
		if (databaseManager == null) {
			// The field is assigned only after start returns, so a start that throws leaves it
			// null and the next call tries again.
			DatabaseManager manager = new DatabaseManager("config/database.properties");
			manager.start();
			databaseManager = manager;
		}
		return databaseManager.getConnection();
	}

	/**
	 * Doubles backslashes first, so the backslashes added before quotes aren't doubled again; ab'c
	 * becomes 'ab\'c'. A null value throws NullPointerException.
	 */
	protected static String quote(String value) {
		return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	protected int update(String sql) {
		try (Connection connection = getConnection(); Statement statement = connection.createStatement()) {
			// The 0 returned after an SQLException can't be told apart from an update that matched
			// no rows.
			return statement.executeUpdate(sql);
		} catch (SQLException e) {
			logger.error("执行[" + sql + "]失败", e);
			return 0;
		}
	}

	/**
	 * 查询并按列名映射为对象
	 */
	protected <T> List<T> query(String sql, Class<T> clazz) {
		// Created before the try so a failed query still returns a list, never null.
		List<T> list = new ArrayList<T>();
		try (Connection connection = getConnection(); Statement statement = connection.createStatement()) {
			ResultSet rs = statement.executeQuery(sql);
			ResultSetMetaData metaData = rs.getMetaData();
			while (rs.next()) {
				// Keyed by column label, so with duplicate labels the later column's value wins.
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 1; i <= metaData.getColumnCount(); i++) {
					row.put(metaData.getColumnLabel(i), rs.getString(i));
				}
				// The JSON round trip lets fastjson convert the string values to the field types,
				// such as long and int. SupportNonPublicField lets it set private fields that have
				// no setters, as in BatchVo, but only where a label matches a field name.
				list.add(JSON.parseObject(JSON.toJSONString(row), clazz, Feature.SupportNonPublicField));
			}
		} catch (SQLException e) {
			// Rows mapped before the failure stay in the returned list.
			logger.error("查询[" + sql + "]失败", e);
		}
		return list;
	}
}
