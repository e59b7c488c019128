package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import nnk.msgsrv.server.AppBean;
import nnk.msgsrv.server.MsgSrvLongConnector;
import nnk.msgsrv.server.conf.ConfBean;

/**
 * Starts the stand-ins together: the MsgSrv router and the stand-in apps on
 * it, as stubs/stubs.properties (or the file given) sets them.
 */
public class Main {
	private static MsgSrv msgSrv;

	public static synchronized void start(String path) throws IOException {
		if (msgSrv != null) {
			return;
		}
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			p.load(in);
		}
		int port = Integer.parseInt(p.getProperty("port"));
		String host = p.getProperty("host");
		msgSrv = new MsgSrv(host, port);
		DBSrv.url = p.getProperty("url");
		DBSrv.user = p.getProperty("user");
		DBSrv.password = p.getProperty("password");
		app(host, port, p.getProperty("dbsrv.appName"), new AppBean("*", "DBQuery", DBSrv.class.getName(), "dbQuery"),
				new AppBean("*", "NNKQuery", DBSrv.class.getName(), "nnkQuery"),
				new AppBean("*", "NewNNKQuery", DBSrv.class.getName(), "newNnkQuery"));
		OrderIdSystem.key = p.getProperty("orderId.key");
		app(host, port, p.getProperty("orderId.appName"),
				new AppBean("*", p.getProperty("orderId.command"), OrderIdSystem.class.getName(), "handler"));
		app(host, port, p.getProperty("recharge.appName"),
				new AppBean("*", p.getProperty("recharge.command"), RechargeSystem.class.getName(), "handler"));
	}

	private static void app(String host, int port, String appName, AppBean... apps) {
		ConfBean conf = new ConfBean();
		conf.setHost(host);
		conf.setPort(port);
		conf.setAppName(appName);
		for (AppBean app : apps) {
			conf.getApps().add(app);
		}
		new MsgSrvLongConnector(conf).start();
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? args[0] : "stubs/stubs.properties");
		Thread.currentThread().join();
	}
}
