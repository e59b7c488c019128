package stubs;

import java.util.concurrent.atomic.AtomicLong;

import nnk.msgsrv.server.Request;

/**
 * Stand-in for the maker's recharge system: answers a recharge request with
 * the same fields, field 2 the result (1 success, 2 failure), field 3 its own
 * order id and field 24 a comment. A value of 0 or less, or the account NA, fails.
 */
public class RechargeSystem {
	private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis());

	public void handler(Request request) {
		String[] fields = request.toString().trim().split(" ");
		boolean success = Long.parseLong(fields[8]) > 0 && !"NA".equals(fields[5]);
		fields[2] = success ? "1" : "2";
		fields[3] = "R" + SEQUENCE.incrementAndGet();
		fields[24] = success ? "充值成功" : "充值失败";
		request.write(String.join(" ", fields));
	}
}
