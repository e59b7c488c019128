/*
 * Builds a Connection directly from a started DatabaseManager's settings and MsgSrv connector,
 * then checks that one Statement runs DDL, insert, update and query through the database service.
 * It also checks that an unknown table comes back as SQLSyntaxErrorException naming the table.
 */
package com.nnk.dbsrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;

import org.junit.Test;

public class DBSrvStatementTest {

	@Test
	public void statementRunsThroughDbSrv() throws Exception {
		StandIns.start();
		// A distinct appName, DBClient001, for this test's client.
		DatabaseManager manager = new DatabaseManager(StandIns.settings("appName", "DBClient001"));
		manager.start();
		// Skips the manager's own getConnection to exercise the Connection constructor.
		Connection connection = new Connection(manager.getDbSrvSet(), manager.getMslConnector().getConnector());
		Statement statement = (Statement) connection.createStatement();
		statement.executeUpdate(StandIns.CREATE_TABLE);
		// The generated id drives the update and query that follow.
		int id = statement.executeInsert("INSERT INTO DriverTest (name, amount) VALUES ('s', 1)");
		assertTrue(id > 0);
		assertEquals(1, statement.executeUpdate("UPDATE DriverTest SET amount = 2 WHERE id = " + id));
		ResultSet rs = statement.executeQuery("SELECT name, amount FROM DriverTest WHERE id = " + id);
		assertTrue(rs.next());
		assertEquals("s", rs.getString("name"));
		// The update must be visible to the next query on the same statement.
		assertEquals(2, rs.getInt("amount"));

		try {
			statement.executeQuery("SELECT * FROM NoSuchTable");
			fail("error not raised");
		} catch (SQLException e) {
			assertEquals(SQLSyntaxErrorException.class, e.getClass());
			assertTrue(e.getMessage(), e.getMessage().contains("NoSuchTable"));
		}
	}
}
