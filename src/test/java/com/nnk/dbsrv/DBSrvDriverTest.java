/*
 * Tests the DatabaseManager path that sends SQL through MsgSrv to a database service, against the
 * services StandIns starts. The shared manager from config/database-dbsrv.properties covers
 * inserts, updates, queries, multi-row results and errors. Separate managers built from
 * StandIns.settings cover the oldVersion route, a service that never answers, and an unreachable
 * MsgSrv. One test taps DBSrvCheckTask's logger to count the errors it reports.
 */
package com.nnk.dbsrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nnk.dbsrv.jdbc.impl.Statement;
import com.nnk.dbsrv.task.DBSrvCheckTask;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.sql.SQLTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class DBSrvDriverTest {
	/**
	 * Shared by all tests and started once in startStandIns.
	 */
	private static DatabaseManager manager;

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
		manager = new DatabaseManager("config/database-dbsrv.properties");
		manager.start();
		// Creates DriverTest with IF NOT EXISTS, so running after other test classes is harmless.
		manager.getConnection().createStatement().executeUpdate(StandIns.CREATE_TABLE);
	}

	/**
	 * Casts to the driver's own Statement to reach executeInsert.
	 */
	private static Statement statement(DatabaseManager databaseManager) throws SQLException {
		return (Statement) databaseManager.getConnection().createStatement();
	}

	@Test
	public void dbQueryInsertsUpdatesAndReadsFragments() throws Exception {
		Statement statement = statement(manager);
		int id = statement.executeInsert("INSERT INTO DriverTest (name, amount) VALUES ('a', NULL)");
		assertTrue(id > 0);
		assertEquals(1, statement.executeUpdate("UPDATE DriverTest SET name = 'b' WHERE id = " + id));
		ResultSet rs = statement.executeQuery("SELECT id, name, amount FROM DriverTest WHERE id = " + id);
		assertTrue(rs.next());
		assertEquals(id, rs.getInt("id"));
		assertEquals("b", rs.getString(2));
		// On this path a NULL column reads back as an empty string through getString.
		assertEquals("", rs.getString("amount"));

		// Fifty rows of 100-character filler make a result larger than the single-row reads above,
		// and every row must arrive in order.
		rs = statement.executeQuery("SELECT seq, REPEAT('x', 100) AS filler FROM seq_1_to_50");
		int rows = 0;
		while (rs.next()) {
			assertEquals(++rows, rs.getInt("seq"));
			assertEquals(100, rs.getString("filler").length());
		}
		assertEquals(50, rows);
		// Closing twice is tolerated and leaves the result set closed.
		rs.close();
		rs.close();
		assertTrue(rs.isClosed());
	}

	@Test
	public void sqlErrorComesBackAsTheDatabaseException() throws Exception {
		try {
			statement(manager).executeQuery("SELECT * FROM NoSuchTable");
			fail("error not raised");
		} catch (SQLException e) {
			// The exact class must be SQLSyntaxErrorException, not just any SQLException.
			assertEquals(SQLSyntaxErrorException.class, e.getClass());
			assertTrue(e.getMessage(), e.getMessage().contains("NoSuchTable"));
		}
	}

	@Test
	public void oldVersionRunsThroughNnkQuery() throws Exception {
		// With oldVersion set to true, the same insert, update, query and error checks must pass.
		DatabaseManager old = new DatabaseManager(StandIns.settings("oldVersion", "true", "appName", "DBClientOld"));
		old.start();
		Statement statement = statement(old);
		int id = statement.executeInsert("INSERT INTO DriverTest (name) VALUES ('old')");
		assertTrue(id > 0);
		assertEquals(1, statement.executeUpdate("UPDATE DriverTest SET amount = 3 WHERE id = " + id));
		ResultSet rs = statement.executeQuery("SELECT seq, seq * 2 AS twice FROM seq_1_to_3");
		for (int row = 1; row <= 3; row++) {
			assertTrue(rs.next());
			assertEquals(row * 2, rs.getInt("twice"));
		}
		// The three-row result ends after its last row.
		assertTrue(!rs.next());
		try {
			statement.executeUpdate("UPDATE NoSuchTable SET a = 1");
			fail("error not raised");
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("NoSuchTable"));
		}
	}

	@Test
	public void silentDbSrvTimesOutAndIsReportedByTheCheckTask() throws Exception {
		DatabaseManager silent = new DatabaseManager(
				StandIns.settings("dbAppName", "NoDBSrv", "queryTimeout", "300", "appName", "DBClientSilent"));
		silent.start();
		try {
			statement(silent).executeQuery("SELECT 1");
			fail("no timeout");
		} catch (SQLTimeoutException expected) {
		}

		// Collects only ERROR events from DBSrvCheckTask.
		final List<LoggingEvent> errors = new ArrayList<LoggingEvent>();
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				if (event.getLevel() == Level.ERROR) {
					errors.add(event);
				}
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		Logger.getLogger(DBSrvCheckTask.class).addAppender(appender);
		try {
			// A check against the answering service logs no error, and one against the silent
			// service logs exactly one.
			new DBSrvCheckTask(manager.getDbSrvSet(), manager.getMslConnector().getConnector()).run();
			assertTrue(errors.isEmpty());
			new DBSrvCheckTask(silent.getDbSrvSet(), silent.getMslConnector().getConnector()).run();
			assertEquals(1, errors.size());
		} finally {
			// Removed in finally so the appender can't count events from other tests.
			Logger.getLogger(DBSrvCheckTask.class).removeAppender(appender);
		}
	}

	@Test
	public void unreachableMsgSrvStopsTheStart() throws Exception {
		try {
			// With port 1 and a linkTime of 500, MsgSrv can't be reached and start must throw
			// instead of returning a manager.
			new DatabaseManager(StandIns.settings("port", "1", "linkTime", "500")).start();
			fail("started without MsgSrv");
		} catch (RuntimeException expected) {
		}
	}
}
