package nnk.msgsrv.server;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXB;

import nnk.msgsrv.server.conf.ConfBean;

import org.apache.log4j.Logger;

/**
 * Stand-in for the maker's nnk.msgsrv.server MsgSrvLongConnector: a lasting
 * MsgSrv connection whose incoming lines are handed, in one daemon thread, to
 * the method its AppBeans name.
 */
public class MsgSrvLongConnector {
	private static Logger logger = Logger.getLogger(MsgSrvLongConnector.class);
	private ConfBean conf;
	private Connector connector = new Connector();
	private List<Object> handlers = new ArrayList<Object>();
	private List<Method> methods = new ArrayList<Method>();

	public MsgSrvLongConnector(ConfBean conf) {
		this.conf = conf;
	}

	public MsgSrvLongConnector(String xmlPath) {
		this(JAXB.unmarshal(new File(xmlPath), ConfBean.class));
	}

	public void start() {
		try {
			for (AppBean app : conf.getApps()) {
				Class<?> clazz = Class.forName(app.className);
				handlers.add(clazz.newInstance());
				methods.add(clazz.getMethod(app.methodName, Request.class));
			}
		} catch (Exception e) {
			throw new RuntimeException("加载处理类失败", e);
		}
		if (connector.connect(conf.getHost(), conf.getPort(), conf.getLinkTime(), conf.getAppName(), conf.getUser(),
				conf.getPwd())) {
			connector.listen("MsgSrvLongConnector-" + conf.getAppName(), line -> dispatch(new Request(connector, line)));
		}
	}

	private void dispatch(Request request) {
		List<AppBean> apps = conf.getApps();
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i).matches(request)) {
				try {
					methods.get(i).invoke(handlers.get(i), request);
				} catch (InvocationTargetException e) {
					logger.error("处理消息[" + request + "]异常", e.getCause());
				} catch (Exception e) {
					logger.error("处理消息[" + request + "]异常", e);
				}
				return;
			}
		}
		logger.warn("没有处理命令的配置:" + request);
	}

	public Connector getConnector() {
		return connector;
	}
}
