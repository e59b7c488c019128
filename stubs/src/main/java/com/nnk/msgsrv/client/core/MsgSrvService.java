package com.nnk.msgsrv.client.core;

import com.nnk.msgsrv.client.entity.CommandConfig;
import com.nnk.msgsrv.client.entity.Config;

import java.lang.reflect.Method;

import nnk.msgsrv.server.Connector;

import org.apache.log4j.Logger;

/**
 * Stand-in for the maker's com.nnk.msgsrv.client MsgSrvService: logs in to
 * MsgSrv as the config's appname and hands each incoming line to the method of
 * the command it names.
 */
public class MsgSrvService {
	private static Logger logger = Logger.getLogger(MsgSrvService.class);
	private static final int LINK_TIME = 3000;
	private Config config;
	private Connector connector = new Connector();
	private boolean started = false;

	public MsgSrvService(Config config) {
		this.config = config;
	}

	synchronized void start() {
		started = true;
		if (connector.connect(config.getHost(), config.getPort(), LINK_TIME, config.getAppname(), config.getUsername(),
				config.getPassword())) {
			connector.listen("MsgSrvService-" + config.getName(), line -> {
				String[] parts = line.split(" ", 3);
				dispatch(parts.length > 1 ? parts[1] : "", new Session(this, parts.length > 2 ? parts[2] : ""));
			});
		}
	}

	boolean isStarted() {
		return started;
	}

	boolean isConnected() {
		return connector.isConnected();
	}

	private void dispatch(String command, Session session) {
		for (CommandConfig commandConfig : config.getCommands()) {
			if (commandConfig.getName().equals(command)) {
				try {
					Class<?> clazz = Class.forName(commandConfig.getClazz());
					Method method = clazz.getMethod(commandConfig.getMethod(), Session.class);
					method.invoke(clazz.newInstance(), session);
				} catch (Exception e) {
					logger.error("处理命令[" + command + "]异常:" + session.getContent(), e);
				}
				return;
			}
		}
		logger.warn("没有处理命令[" + command + "]的配置");
	}

	public void send(String line) {
		connector.send(line);
	}

	public Config getConfig() {
		return config;
	}
}
