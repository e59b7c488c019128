package nnk.msgsrv.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.apache.log4j.Logger;

/**
 * Stand-in for the maker's nnk.msgsrv.server Connector: one TCP connection to
 * MsgSrv, UTF-8 lines ending in a newline.
 */
public class Connector {
	private static Logger logger = Logger.getLogger(Connector.class);
	private Socket socket;
	private Writer writer;
	private BufferedReader reader;
	private String myAppName;

	/** connects within linkTime milliseconds and logs in as appName */
	public boolean connect(String host, int port, int linkTime, String appName, String user, String pwd) {
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), linkTime);
			writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			send(user == null ? appName : appName + " " + user + " " + pwd);
			myAppName = appName;
			return true;
		} catch (IOException e) {
			logger.error("连接MsgSrv[" + host + ":" + port + "]失败", e);
			close();
			return false;
		}
	}

	public synchronized void send(String line) {
		try {
			writer.write(line + "\n");
			writer.flush();
		} catch (IOException e) {
			logger.error("发送消息失败:" + line, e);
		}
	}

	public boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public String getMyAppName() {
		return isConnected() ? myAppName : null;
	}

	/** hands each incoming line to handler in a daemon thread, until the connection ends */
	public void listen(String threadName, Consumer<String> handler) {
		Thread reader = new Thread(() -> {
			try {
				String line;
				while ((line = readLine(0)) != null) {
					handler.accept(line);
				}
			} catch (IOException e) {
				logger.error("与MsgSrv的连接中断", e);
			}
			close();
		}, threadName);
		reader.setDaemon(true);
		reader.start();
	}

	public String readLine(int timeout) throws IOException {
		socket.setSoTimeout(timeout);
		return reader.readLine();
	}

	public void close() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			logger.error("关闭连接失败", e);
		}
	}
}
