package nnk.msgsrv.server;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.UUID;

import javax.xml.bind.JAXB;

import nnk.msgsrv.server.conf.ConfBean;

import org.apache.log4j.Logger;

/**
 * Stand-in for the maker's nnk.msgsrv.server MsgSrvShortConnector: each send
 * logs in under a name of its own, sends one line and waits for the first
 * line back.
 */
public class MsgSrvShortConnector {
	private static Logger logger = Logger.getLogger(MsgSrvShortConnector.class);
	private ConfBean conf;
	private int waitTime = 3000;

	public MsgSrvShortConnector(String xmlPath) {
		this.conf = JAXB.unmarshal(new File(xmlPath), ConfBean.class);
	}

	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}

	/** returns the first line that comes back, or "" when none came in time */
	public String send(String line) {
		Connector connector = new Connector();
		String appName = conf.getAppName() + "#" + UUID.randomUUID().toString().replace("-", "");
		if (!connector.connect(conf.getHost(), conf.getPort(), conf.getLinkTime(), appName, conf.getUser(),
				conf.getPwd())) {
			return "";
		}
		try {
			connector.send(line);
			String response = connector.readLine(waitTime);
			return response == null ? "" : response;
		} catch (SocketTimeoutException e) {
			logger.warn("等待响应超时:" + line);
			return "";
		} catch (IOException e) {
			logger.error("接收响应失败:" + line, e);
			return "";
		} finally {
			connector.close();
		}
	}
}
