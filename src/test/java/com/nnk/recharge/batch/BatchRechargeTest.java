/*
 * Runs the batch recharge flow end to end against the services and schema StandIns sets up, with
 * all tests sharing one database Statement. batch and input insert rows, run loads a batch through
 * BatchQueryServiceImpl and runs a RechargeTask on the calling thread, and field reads one column
 * back as a string. Test names fix the order. The connector test runs first, and
 * startPicksUpARunnableBatch runs last because it calls BatchRechargeService.main, which leaves
 * that service's schedulers running.
 */
package com.nnk.recharge.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nnk.dbsrv.DatabaseManager;
import com.nnk.dbsrv.StandIns;
import com.nnk.dbsrv.jdbc.impl.Statement;
import com.nnk.recharge.batch.common.MD5Util;
import com.nnk.recharge.batch.common.ProtocolUtil;
import com.nnk.recharge.batch.service.BatchRechargeService;
import com.nnk.recharge.batch.service.impl.BatchQueryServiceImpl;
import com.nnk.recharge.batch.task.RechargeTask;

import java.sql.ResultSet;

import nnk.msgsrv.server.MsgSrvLongConnector;
import nnk.msgsrv.server.MsgSrvShortConnector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.OrderIdSystem;

/**
 * Name order: new…, protocol…, rechargeTask…, refused…, start….
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BatchRechargeTest {
	/**
	 * The driver's own Statement, so the helpers can use executeInsert.
	 */
	private static Statement db;

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
		StandIns.schema();
		DatabaseManager manager = new DatabaseManager("config/database.properties");
		manager.start();
		db = (Statement) manager.getConnection().createStatement();
	}

	/**
	 * Inserts a type 1 batch whose taskAmount and processCount both equal processCount, and
	 * returns its generated id.
	 */
	private static long batch(int cfmState, int processCount, int everyTimeSendMaxCount, int sleepTime) throws Exception {
		return db.executeInsert("INSERT INTO Batch (type, taskAmount, processCount, everyTimeSendMaxCount, sleepTime, cfmState) "
				+ "VALUES (1, " + processCount + ", " + processCount + ", " + everyTimeSendMaxCount + ", " + sleepTime + ", "
				+ cfmState + ")");
	}

	/**
	 * Inserts one input row with fixed merchant, account and mobile values; only value changes
	 * between calls.
	 */
	private static long input(long batch, int value) throws Exception {
		return db.executeInsert("INSERT INTO BatchInput (batchno, merid, meraccount, value, mob) VALUES (" + batch
				+ ", 'M01', 'account1', " + value + ", '13800000000')");
	}

	/**
	 * Asserts the row exists before returning the first column, so a wrong id fails here.
	 */
	private static String field(String table, long id, String column) throws Exception {
		ResultSet rs = db.executeQuery("SELECT " + column + " FROM " + table + " WHERE id = " + id);
		assertTrue(rs.next());
		return rs.getString(1);
	}

	/**
	 * Runs synchronously, so each check after run sees the finished batch.
	 */
	private static void run(long batch) {
		new RechargeTask(new BatchQueryServiceImpl().getRechargeTask(batch)).run();
	}

	@Test
	public void newReChargeLinePutsTheBatchInTheCache() throws Exception {
		// Starts the receiving side so the NewReCharge lines below reach the service.
		new MsgSrvLongConnector("config/msgsrv-long.xml").start();
		MsgSrvShortConnector sender = new MsgSrvShortConnector("config/msgsrv-short.xml");
		sender.setWaitTime(2000);
		// A line with too few fields gets the format error text back as the reply.
		assertEquals("BatchRecharge NewReCharge 协议格式不对", sender.send("BatchRecharge NewReCharge 1 a"));

		long batch = batch(0, 1, 0, 0);
		sender.setWaitTime(300);
		// The batch id plus three further fields is accepted; the reply isn't checked, only the
		// cache.
		sender.send("BatchRecharge NewReCharge " + batch + " a b c");
		// Polls up to 50 times 20 ms, about one second, for the batch to appear in batchMap.
		for (int i = 0; i < 50 && !BatchRechargeService.batchMap.containsKey(batch); i++) {
			Thread.sleep(20);
		}
		assertTrue(BatchRechargeService.batchMap.containsKey(batch));
	}

	@Test
	public void protocolUtilChecksSignsAndStripsQuotes() {
		// The sign is the MD5 of the fields joined with nothing between them, followed by the key.
		String sign = MD5Util.getMD5String("M012026NA" + "key");
		assertTrue(ProtocolUtil.checkSignBoolean(new String[] {"M01", "2026", "NA", sign}, "key"));
		// Changing one field while keeping the old sign must fail the check.
		assertFalse(ProtocolUtil.checkSignBoolean(new String[] {"M01", "2027", "NA", sign}, "key"));
		// Each listed quote character, ASCII or full-width, is removed from the text.
		assertEquals("abcde", ProtocolUtil.splitChars("a'b‘c“d\"e", new String[] {"'", "‘", "“", "\""}));
	}

	@Test
	public void rechargeTaskCountsSuccessAndFailureThenCompletesOnRetry() throws Exception {
		// Runnable batch, state 1, with processCount 3 matching the three inputs; the middle
		// input's value of 0 is the one expected to fail.
		long batch = batch(1, 3, 0, 0);
		long first = input(batch, 10);
		long failed = input(batch, 0);
		long third = input(batch, 20);
		run(batch);

		// Each sent row gets its own sendorderid of 12 characters.
		assertEquals(12, field("BatchInput", first, "sendorderid").length());
		assertNotEquals(field("BatchInput", first, "sendorderid"), field("BatchInput", third, "sendorderid"));
		assertEquals("99", field("BatchInput", first, "cmfresult"));
		assertTrue(field("BatchInput", first, "orderid").startsWith("R"));
		assertEquals("充值成功", field("BatchInput", third, "comment"));
		assertEquals("2", field("BatchInput", failed, "cmfresult"));
		assertEquals("充值失败", field("BatchInput", failed, "comment"));
		// Trace: two successes and one failure give cfmSuccess 2 and cfmFail 1, processedCount 3,
		// processCount 0, and cfmState and cmfresult both 0 because a row failed.
		assertEquals("2 1 3 0 0 0", field("Batch", batch,
				"CONCAT_WS(' ', cfmSuccess, cfmFail, processedCount, processCount, cfmState, cmfresult)"));

		// Gives the failed row a value of 5 and resets the batch to one pending row in state 1 for
		// a rerun.
		db.executeUpdate("UPDATE BatchInput SET value = 5 WHERE id = " + failed);
		db.executeUpdate("UPDATE Batch SET processCount = 1, cfmState = 1 WHERE id = " + batch);
		run(batch);
		assertEquals("99", field("BatchInput", failed, "cmfresult"));
		// The rerun sends only the failed row: cfmSuccess 3, cfmFail 0, processedCount 3 + 1 = 4,
		// and with every row at 99 the batch reaches cfmState 3 and cmfresult 99.
		assertEquals("3 0 4 0 3 99", field("Batch", batch,
				"CONCAT_WS(' ', cfmSuccess, cfmFail, processedCount, processCount, cfmState, cmfresult)"));
	}

	@Test
	public void rechargeTaskSleepsBetweenGroupsAndLeavesBatchesItMayNotRun() throws Exception {
		// Two rows, sent one per group with sleepTime 1, force one sleep between the groups.
		long grouped = batch(1, 2, 1, 1);
		input(grouped, 10);
		input(grouped, 10);
		long start = System.currentTimeMillis();
		run(grouped);
		// With sleepTime 1 the run takes at least 1000 ms.
		assertTrue(System.currentTimeMillis() - start >= 1000);
		assertEquals("3", field("Batch", grouped, "cfmState"));

		// tooFew expects two rows but has only one; notRunnable sits in state 0.
		long tooFew = batch(1, 2, 0, 0);
		long notRunnable = batch(0, 1, 0, 0);
		long[] inputs = {input(tooFew, 10), input(notRunnable, 10)};
		run(tooFew);
		run(notRunnable);
		for (long input : inputs) {
			// Neither input is sent: sendorderid stays empty and cmfresult stays 1.
			assertEquals("", field("BatchInput", input, "sendorderid"));
			assertEquals("1", field("BatchInput", input, "cmfresult"));
		}
		assertEquals("1", field("Batch", tooFew, "cfmState"));
		// Each batch keeps its state untouched.
		assertEquals("0", field("Batch", notRunnable, "cfmState"));
	}

	@Test
	public void refusedSignLeavesTheInputUnsent() throws Exception {
		String key = OrderIdSystem.key;
		// With a different key the refusal below comes from the sign check; the original key is
		// restored in finally so later tests still succeed.
		OrderIdSystem.key = "another key";
		try {
			long batch = batch(1, 1, 0, 0);
			long input = input(batch, 10);
			run(batch);
			assertEquals("", field("BatchInput", input, "sendorderid"));
			// A refused row stays unsent, ready for a later run.
			assertEquals("1", field("BatchInput", input, "cmfresult"));
		} finally {
			OrderIdSystem.key = key;
		}
	}

	@Test
	public void startPicksUpARunnableBatch() throws Exception {
		long batch = batch(1, 1, 0, 0);
		long input = input(batch, 10);
		// Starts the full service, whose scan must find the state 1 batch without run being
		// called.
		BatchRechargeService.main(new String[0]);
		// Polls up to 150 times 100 ms, about 15 seconds, for the batch to reach state 3.
		for (int i = 0; i < 150 && !"3".equals(field("Batch", batch, "cfmState")); i++) {
			Thread.sleep(100);
		}
		assertEquals("3", field("Batch", batch, "cfmState"));
		assertEquals("99", field("BatchInput", input, "cmfresult"));
	}
}
