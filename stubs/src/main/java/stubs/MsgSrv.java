package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Stand-in for the maker's MsgSrv message router, on a port of this machine. A
 * client's first line names its app; a line "&lt;target&gt; &lt;command&gt; &lt;content&gt;"
 * is delivered to the app target as "&lt;source&gt; &lt;command&gt; &lt;content&gt;".
 */
public class MsgSrv {
	private static Logger logger = Logger.getLogger(MsgSrv.class);
	private ServerSocket server;
	private Map<String, Writer> apps = new ConcurrentHashMap<String, Writer>();

	public MsgSrv(String host, int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName(host));
		daemon(() -> {
			try {
				while (true) {
					Socket socket = server.accept();
					daemon(() -> serve(socket));
				}
			} catch (IOException e) {
				logger.info("MsgSrv停止:" + e.getMessage());
			}
		});
		logger.info("MsgSrv监听端口" + port);
	}

	private static void daemon(Runnable runnable) {
		Thread thread = new Thread(runnable, "MsgSrv");
		thread.setDaemon(true);
		thread.start();
	}

	private void serve(Socket socket) {
		String name = null;
		Writer writer = null;
		try (Socket s = socket) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
			String line = reader.readLine();
			if (line == null) {
				return;
			}
			name = line.trim().split(" +")[0];
			apps.put(name, writer);
			logger.info("应用[" + name + "]登录");
			while ((line = reader.readLine()) != null) {
				deliver(name, line);
			}
		} catch (IOException e) {
			logger.info("应用[" + name + "]连接断开:" + e.getMessage());
		}
		if (name != null) {
			apps.remove(name, writer);
		}
	}

	private void deliver(String source, String line) {
		String[] parts = line.split(" ", 2);
		Writer target = apps.get(parts[0]);
		if (target == null) {
			logger.info("应用[" + parts[0] + "]未连接,丢弃[" + source + "]的消息:" + line);
			return;
		}
		try {
			synchronized (target) {
				target.write(source + (parts.length > 1 ? " " + parts[1] : "") + "\n");
				target.flush();
			}
		} catch (IOException e) {
			logger.info("发往应用[" + parts[0] + "]失败:" + e.getMessage());
		}
	}
}
