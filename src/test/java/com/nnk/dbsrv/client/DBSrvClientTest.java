/*
 * Tests the older client API: a connection from DBManage with config/dbsrv.xml, its Statement for
 * insert, update, query, errors and timeout, a receipt head arriving for a session no longer
 * cached, and DBSrvTemplate's mapping of OrderTimeLog rows onto OrderTimeLogVo. The services and
 * schema are set up once before any test.
 */
package com.nnk.dbsrv.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nnk.dbsrv.StandIns;
import com.nnk.dbsrv.client.core.exception.TimeoutException;
import com.nnk.dbsrv.client.core.sql.DBManage;
import com.nnk.dbsrv.client.core.sql.Statement;
import com.nnk.dbsrv.client.entity.OrderTimeLogVo;
import com.nnk.dbsrv.client.handler.NNKQueryHeadHandler;
import com.nnk.dbsrv.client.heleper.DBSrvTemplate;
import com.nnk.msgsrv.client.core.MsgSrvManager;
import com.nnk.msgsrv.client.core.MsgSrvService;
import com.nnk.msgsrv.client.core.Session;

import java.lang.reflect.Constructor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class DBSrvClientTest {
	/**
	 * Shared by every test; the tests never close it.
	 */
	private static Connection connection;

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
		// Creates OrderTimeLog, which the template and statement tests use.
		StandIns.schema();
		connection = new DBManage("config/dbsrv.xml").getConnection("DBSrvTest");
	}

	@Test
	public void mainRunsSelectOne() throws Exception {
		// Passes as long as Main.main returns without throwing.
		Main.main(new String[0]);
	}

	@Test
	public void statementUpdatesInsertsAndQueries() throws Exception {
		Statement statement = (Statement) connection.createStatement();
		// inset returns the generated id used by the update and query.
		int id = statement.inset("INSERT INTO OrderTimeLog (orderId, costTime, logTime) VALUES ('S1', 1, '2026-12-10')");
		assertTrue(id > 0);
		assertEquals(1, statement.executeUpdate("UPDATE OrderTimeLog SET costTime = 2 WHERE id = " + id));
		ResultSet rs = statement.executeQuery("SELECT id, orderId, costTime FROM OrderTimeLog WHERE id = " + id);
		assertTrue(rs.next());
		assertEquals("S1", rs.getString("orderId"));
		assertEquals(2, rs.getLong("costTime"));
		// The id matches exactly one row.
		assertFalse(rs.next());

		try {
			statement.executeUpdate("UPDATE NoSuchTable SET a = 1");
			fail("error not raised");
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("NoSuchTable"));
		}
		try {
			// Built directly with the database service name NoDBSrv and a timeout of 300, the
			// statement gets no answer and must raise the client's TimeoutException.
			new Statement(MsgSrvManager.getService("DBSrvTest"), "NoDBSrv", "DBSrvTest", 300).executeQuery("SELECT 1");
			fail("no timeout");
		} catch (TimeoutException expected) {
		}
		// 超时后才到的回执头: 会话已不在缓存中
		Constructor<Session> late = Session.class.getDeclaredConstructor(MsgSrvService.class, String.class);
		late.setAccessible(true);
		// The handler must return without throwing when no cached session matches the head.
		new NNKQueryHeadHandler().handler(late.newInstance(MsgSrvManager.getService("DBSrvTest"), "gone 1 NA 0 0 0 0 0 NA"));
	}

	@Test
	public void templateMapsEveryField() throws Exception {
		Statement statement = (Statement) connection.createStatement();
		// 5000000000 checks that costTime keeps its full long value through the template.
		int first = statement.inset("INSERT INTO OrderTimeLog (orderId, costTime, logTime) VALUES ('T1', 5000000000, '2026-12-10')");
		int second = statement.inset("INSERT INTO OrderTimeLog (orderId, costTime, logTime) VALUES ('T2', 7, '2026-12-11')");
		DBSrvTemplate template = new DBSrvTemplate(connection);

		// get, find and list must all give the same field values, shown through
		// OrderTimeLogVo.toString.
		String expected = "OrderTimeLogVo [id=" + first + ", orderId=T1, costTime=5000000000, logTime=2026-12-10]";
		assertEquals(expected, template.get(first, OrderTimeLogVo.class).toString());
		assertEquals(expected, template.find("SELECT * FROM OrderTimeLog WHERE id = " + first, OrderTimeLogVo.class).toString());
		List<OrderTimeLogVo> list = template.list("SELECT * FROM OrderTimeLog WHERE id IN (" + first + ", " + second
				+ ") ORDER BY id", OrderTimeLogVo.class);
		assertEquals(2, list.size());
		assertEquals("OrderTimeLogVo [id=" + second + ", orderId=T2, costTime=7, logTime=2026-12-11]", list.get(1).toString());
		// An id that matches no row gives null.
		assertNull(template.get(-1, OrderTimeLogVo.class));

		// Passes as long as DBSrvTemplate.main returns without throwing.
		DBSrvTemplate.main(new String[0]);
	}
}
