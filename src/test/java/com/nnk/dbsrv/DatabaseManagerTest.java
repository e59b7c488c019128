/*
 * Exercises the plain JDBC side of DatabaseManager with config/database.properties. It covers
 * generated ids, BIGINT and DATETIME reads by label and by index, metadata, failures on an unknown
 * label and on a closed statement, and driver registration. It closes the statement and connection
 * before checking the drivers.
 */
package com.nnk.dbsrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;

import org.junit.Test;

public class DatabaseManagerTest {

	@Test
	public void plainJdbcInsertsUpdatesAndReads() throws Exception {
		DatabaseManager manager = new DatabaseManager("config/database.properties");
		manager.start();
		Connection connection = manager.getConnection();
		// Cast to reach executeInsert, which the java.sql interface lacks.
		com.nnk.dbsrv.jdbc.impl.Statement statement = (com.nnk.dbsrv.jdbc.impl.Statement) connection.createStatement();
		statement.executeUpdate(StandIns.CREATE_TABLE);
		int id = statement.executeInsert("INSERT INTO DriverTest (name, amount, created) VALUES ('a', 5000000000, '2026-12-10 08:30:00')");
		// Consecutive inserts must return consecutive ids.
		assertEquals(id + 1, statement.executeInsert("INSERT INTO DriverTest (name) VALUES ('c')"));
		assertEquals(1, statement.executeUpdate("UPDATE DriverTest SET name = 'b' WHERE id = " + id));

		ResultSet rs = statement.executeQuery("SELECT id, name, amount, created FROM DriverTest WHERE id = " + id);
		assertTrue(rs.next());
		assertEquals(id, rs.getInt("id"));
		assertEquals(id, rs.getInt(1));
		assertEquals("b", rs.getString("name"));
		assertEquals("b", rs.getString(2));
		// 5000000000 exceeds the int range of 2147483647, so this checks that BIGINT values
		// survive through getLong.
		assertEquals(5000000000L, rs.getLong("amount"));
		assertEquals(5000000000L, rs.getLong(3));
		assertEquals(Timestamp.valueOf("2026-12-10 08:30:00"), rs.getTimestamp("created"));
		assertEquals(Timestamp.valueOf("2026-12-10 08:30:00"), rs.getTimestamp(4));
		ResultSetMetaData metaData = rs.getMetaData();
		assertEquals(4, metaData.getColumnCount());
		assertEquals("name", metaData.getColumnName(2));
		// An unknown column label must raise SQLException rather than return null.
		try {
			rs.getString("missing");
			fail("unknown column label accepted");
		} catch (SQLException expected) {
		}

		statement.close();
		// A closed statement must refuse further queries.
		try {
			statement.executeQuery("SELECT 1");
			fail("closed statement ran a query");
		} catch (SQLException expected) {
		}
		connection.close();

		// Loading the class registers the driver, and every driver then known to DriverManager
		// must accept the manager's URL.
		Class.forName("com.nnk.dbsrv.jdbc.impl.Driver");
		for (java.sql.Driver driver : Collections.list(DriverManager.getDrivers())) {
			assertTrue(driver.acceptsURL(manager.getDbSrvSet().getUrl()));
		}
	}
}
