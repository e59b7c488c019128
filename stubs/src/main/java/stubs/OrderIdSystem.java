package stubs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicLong;

import nnk.msgsrv.server.Request;

/**
 * Stand-in for the maker's order-id system: checks the sign of
 * "&lt;merid&gt; &lt;day&gt; NA NA NA &lt;sign&gt;" with its own copy of the key and answers
 * the same fields with a new 12-character order id and 1001 in fields 4 and 5.
 */
public class OrderIdSystem {
	public static String key;
	private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 1000000000000L);

	private static String md5(String text) throws NoSuchAlgorithmException {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	public void handler(Request request) throws NoSuchAlgorithmException {
		String[] fields = request.toString().trim().split(" ");
		String signed = String.join(" ", fields[2], fields[3], fields[4], fields[5], fields[6], key);
		if (md5(signed).equals(fields[7])) {
			fields[4] = String.format("%012d", SEQUENCE.incrementAndGet() % 1000000000000L);
			fields[5] = "1001";
		} else {
			fields[5] = "1002";
		}
		request.write(String.join(" ", fields));
	}
}
