/*
 * Tests ConnectionManager's per-thread connection reuse and the Driver's hand-off to the driver
 * named in config/database.properties, running real statements against the DriverTest table.
 */
package com.nnk.dbsrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nnk.dbsrv.bean.DBSrvSet;

import java.sql.ResultSet;
import java.util.Properties;

import org.junit.Test;

public class ConnectionManagerTest {

	@Test
	public void oneConnectionPerThreadUntilClosed() throws Exception {
		ConnectionManager manager = new ConnectionManager(new DBSrvSet("config/database.properties"));
		Connection connection = manager.getConnection();
		// On one thread the manager hands back the very same connection while it is open.
		assertSame(connection, manager.getConnection());

		Statement statement = (Statement) connection.createStatement();
		statement.executeUpdate(StandIns.CREATE_TABLE);
		// executeInsert returns the generated id that the following update and query target.
		int id = statement.executeInsert("INSERT INTO DriverTest (name, amount) VALUES ('x', 7)");
		assertEquals(1, statement.executeUpdate("UPDATE DriverTest SET amount = 8 WHERE id = " + id));
		ResultSet rs = statement.executeQuery("SELECT name, amount FROM DriverTest WHERE id = " + id);
		assertTrue(rs.next());
		assertEquals("x", rs.getString("name"));
		assertEquals(8, rs.getInt(2));

		// Closing ends the reuse: the next request yields a different connection that is open.
		connection.close();
		Connection next = manager.getConnection();
		assertNotSame(connection, next);
		assertFalse(next.isClosed());
		next.close();
	}

	@Test
	public void driverHandsOnToTheNamedDriver() throws Exception {
		DBSrvSet set = new DBSrvSet("config/database.properties");
		Driver driver = new Driver(set);
		// The driver built from the settings accepts the settings' own URL.
		assertTrue(driver.acceptsURL(set.getUrl()));
		Properties info = new Properties();
		info.setProperty("user", set.getUserName());
		// Connecting with only the user property set must give a connection that passes isValid
		// within one second.
		try (java.sql.Connection connection = driver.connect(set.getUrl(), info)) {
			assertTrue(connection.isValid(1));
		}
	}
}
