/*
 * Builds every named database connection in the constructor. It reads the dbsrv config file and
 * turns each entry into a message-service config with two extra reply commands. It then registers
 * one MsgSrvService per name in MsgSrvContext.MSGSRVS and waits for the message service to report
 * started. After that it wraps each service in a Connection cached under the same name.
 * getConnection is then only a lookup. Any failure during setup makes the constructor throw.
 */
package com.nnk.dbsrv.client.core.sql;

import com.nnk.dbsrv.client.core.DBSrvLogger;
import com.nnk.dbsrv.client.entity.Config;
import com.nnk.dbsrv.client.entity.DBSrvConfig;
import com.nnk.msgsrv.client.core.MsgSrvContext;
import com.nnk.msgsrv.client.core.MsgSrvManager;
import com.nnk.msgsrv.client.core.MsgSrvService;
import com.nnk.msgsrv.client.entity.CommandConfig;
import com.nnk.msgsrv.client.entity.MsgSrvConfig;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DBManage {

	private final static Logger LOGGER = Logger.getLogger(DBManage.class);

	/**
	 * Per-instance map, filled only by init during construction and only read afterwards.
	 */
	private Map<String, java.sql.Connection> CONN_CHACHE = new HashMap<>();

	/**
	 * Default path, used unless the one-argument constructor replaces it.
	 */
	private String DBSRV_PATH = "config/dbsrv.xml";

	public DBManage(String dbsrvConfPath) {
		// Must be set before init, since init reads DBSRV_PATH.
		this.DBSRV_PATH = dbsrvConfPath;
		init();
	}

	public DBManage() {
		this.init();
	}

	/**
	 * 根据连接名称获取数据库连接
	 * 
	 * @param name
	 *            连接名称
	 * @return 不存在时返回null
	 */
	public java.sql.Connection getConnection(String name) {
		java.sql.Connection connection = CONN_CHACHE.get(name);
		if (connection == null) {
			// Unknown names are not an error: the warning lists the cached names, e.g.
			// [BroadBandBrokerDB], and the caller gets null.
			DBSrvLogger.getInstance().warn("不存在[name=" + name + "]的连接，可使用的连接名称有" + CONN_CHACHE.keySet());
		}
		return connection;
	}

	/**
	 * 加载配置文件并创建连接
	 */
	private void init() {
		try {
			DBSrvConfig dbSrvConfig = DBSrvConfig.loadConfig(DBSRV_PATH);
			List<Config> configs = dbSrvConfig.getConfigs();
			MsgSrvConfig msc = new MsgSrvConfig();
			// The dbsrv and message-service Config types are distinct classes, so each setting is
			// copied field by field into a new message-service entry.
			for (Config config : configs) {
				com.nnk.msgsrv.client.entity.Config msgsrvConfig = new com.nnk.msgsrv.client.entity.Config();
				msgsrvConfig.setName(config.getName());
				msgsrvConfig.setHost(config.getHost());
				msgsrvConfig.setPort(config.getPort());
				msgsrvConfig.setAppname(config.getAppname());
				msgsrvConfig.setUsername(config.getUsername());
				msgsrvConfig.setPassword(config.getPassword());
				msgsrvConfig.setPulse(config.getPulse());
				msgsrvConfig.setReconnect(config.getReconnect());
				msgsrvConfig.setClear(config.isClear());
				msgsrvConfig.setThreadEnabled(config.isThreadEnabled());
				msgsrvConfig.setOverloadEnabled(config.isOverloadEnabled());
				msgsrvConfig.setOverloadTime(config.getOverloadTime());
				msgsrvConfig.setOverloadHandlerConfig(config.getOverloadHandlerConfig());
				msgsrvConfig.setCommands(config.getCommands());
				msc.getConfigs().add(msgsrvConfig);
			}
			
			List<com.nnk.msgsrv.client.entity.Config> confs = msc.getConfigs();
			// Every translated entry gets the two command entries NNKQueryHead and NNKQueryBody,
			// each naming a handler class and its handler method.
			for (com.nnk.msgsrv.client.entity.Config cf : confs) {
				CommandConfig cc1 = new CommandConfig();
				cc1.setName("NNKQueryHead");
				cc1.setClazz("com.nnk.dbsrv.client.handler.NNKQueryHeadHandler");
				cc1.setMethod("handler");
				CommandConfig cc2 = new CommandConfig();
				cc2.setName("NNKQueryBody");
				cc2.setClazz("com.nnk.dbsrv.client.handler.NNKQueryBodyHandler");
				cc2.setMethod("handler");
				cf.getCommands().add(cc1);
				cf.getCommands().add(cc2);
			}
			
			for (com.nnk.msgsrv.client.entity.Config _config : confs) {
				MsgSrvService service = new MsgSrvService(_config);
				// Each service is registered under the same name that the loop below passes to
				// MsgSrvManager.getService.
				MsgSrvContext.MSGSRVS.put(_config.getName(), service);
			}

			// A false result becomes an SQLException here, which the catch block turns into a
			// RuntimeException.
			if (!MsgSrvManager.waitingStarted()) {
				throw new SQLException("[Client] 与 [DBSrv] 建立连接... [失败]");
			}
			
			// Loops over the original dbsrv configs, because only they carry the dbsrv target,
			// conn id and timeout that each Connection needs.
			for (Config cf : configs) {
				MsgSrvService service = MsgSrvManager.getService(cf.getName());
				Connection connection = new Connection(service, cf.getDbsrv(), cf.getConn(), cf.getTimeout());
				CONN_CHACHE.put(cf.getName(), connection);
			}
			
			DBSrvLogger.getInstance().info("[Client] 与  [DBSrv] 建立连接... [成功]");

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			// Logs and rethrows every failure unchecked, including the SQLException above, so no
			// half-built DBManage is returned.
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	
}
