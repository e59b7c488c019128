/*
 * On first use of the class, its static block reads config/system.properties into
 * SYSTEM_CONFIG_PROPERTIES under shorter key names. It then fills TypeMap from
 * config/rechargeType.xml, mapping each param's type to its command. SystemConstant reads the
 * property map, so touching it runs this loading first. A failure to read the properties fails
 * class initialization. Errors in the recharge type file are only logged, so TypeMap may end up
 * empty or partial.
 */
package com.nnk.recharge.batch.config;

import com.google.common.collect.Maps;
import com.nnk.recharge.batch.entity.RechargeType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

public class LoadConfig {
	private static final Logger logger = Logger.getLogger(LoadConfig.class);

	public static final Map<String, String> SYSTEM_CONFIG_PROPERTIES = Maps
			.newHashMap();

	public static HashMap<Integer, Integer> TypeMap = Maps.newHashMap();
	static {
		// 01.加载系统配置
		logger.info("开始加载系统配置...");
		loadSystemConfig();

		// 02.加载充值类型配置
		logger.info("开始加载充值类型配置...");
		loadRechargeType();
	}

	private static void loadSystemConfig() {
		// 确认配置文件是否存在
		File file = new File("config/system.properties");
		// A missing or unreadable file only logs a warning here; opening it below then throws, and
		// that is wrapped into the RuntimeException.
		if (!file.exists()) {
			logger.warn("config目录下不存在此文件[system.properties]");
		} else if (!file.canRead()) {
			logger.warn("config目录下文件[system.properties]没有读取权限");
		}

		// 加载并读取配置文件，并存入Map中
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			Properties p = new Properties();
			p.load(fis);
			// A property absent from the file is stored as a null value, and SystemConstant's
			// Integer.parseInt then fails on the numeric ones.
			SYSTEM_CONFIG_PROPERTIES.put("AutoCheckDatabaseTime",
					p.getProperty("system.autoCheck.database.time"));
			SYSTEM_CONFIG_PROPERTIES.put("AutoCheckCacheTime",
					p.getProperty("system.autoCheck.cache.time"));
			SYSTEM_CONFIG_PROPERTIES.put("EachTaskAmount",
					p.getProperty("batch.each.task.amount"));
			SYSTEM_CONFIG_PROPERTIES.put("SystemQueryCount",
					p.getProperty("system.query.count"));

			SYSTEM_CONFIG_PROPERTIES.put("OrderIdSystemMerid",
					p.getProperty("protocol.OrderIdSystem.merid"));
			SYSTEM_CONFIG_PROPERTIES.put("OrderIdSystemAppName",
					p.getProperty("protocol.OrderIdSystem.appName"));
			SYSTEM_CONFIG_PROPERTIES.put("OrderIdSystemCommand",
					p.getProperty("protocol.OrderIdSystem.command"));
			SYSTEM_CONFIG_PROPERTIES.put("ProtocolSingKey",
					p.getProperty("protocol.sign.key"));
			SYSTEM_CONFIG_PROPERTIES.put("ProtocolReSendTimes",
					p.getProperty("protocol.reSend.times"));
			SYSTEM_CONFIG_PROPERTIES.put("WaitTimeMillisecond",
					p.getProperty("system.waitTime.millisecond"));
			SYSTEM_CONFIG_PROPERTIES.put("OrderIdSystemUrlEncoder",
					p.getProperty("protocol.OrderIdSystem.url.encoder"));

			SYSTEM_CONFIG_PROPERTIES.put("RechargeAppName",
					p.getProperty("protocol.recharge.appName"));
			SYSTEM_CONFIG_PROPERTIES.put("RechargeCommand",
					p.getProperty("protocol.recharge.command"));
			SYSTEM_CONFIG_PROPERTIES.put("SecurityProgramPath",
					p.getProperty("system.security.program.path"));

		} catch (Exception e) {
			logger.error(e);
			// Thrown from the static initializer, this surfaces as ExceptionInInitializerError on
			// first use of the class.
			throw new RuntimeException("加载系统配置[config/system.properties]失败", e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					logger.error(e);
				}
			}
		}
	}

	/**
	 * Can be called again; entries with a repeated type overwrite earlier ones, and old entries
	 * are never cleared.
	 */
	public static void loadRechargeType() {
		RechargeType status;
		try {
			status = RechargeType.loadConfig("config/rechargeType.xml");
			List<Param> paramList = status.getParam();
			for (Param param : paramList) {
				TypeMap.put(param.getType(), param.getCommand());
			}
		} catch (FileNotFoundException e) {
			logger.error(e.getMessage(), e);
		} catch (JAXBException e) {
			logger.error(e.getMessage(), e);
		}
	}
}
