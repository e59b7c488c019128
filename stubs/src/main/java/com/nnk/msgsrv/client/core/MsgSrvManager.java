package com.nnk.msgsrv.client.core;

import com.nnk.msgsrv.client.common.XmlUtil;
import com.nnk.msgsrv.client.entity.Config;
import com.nnk.msgsrv.client.entity.MsgSrvConfig;

import java.io.FileNotFoundException;

import javax.xml.bind.JAXBException;

/**
 * Stand-in for the maker's com.nnk.msgsrv.client MsgSrvManager: registers
 * and starts the MsgSrv services.
 */
public class MsgSrvManager {

	public static void start(String xmlPath) throws FileNotFoundException, JAXBException {
		MsgSrvConfig msgSrvConfig = (MsgSrvConfig) XmlUtil.loadXmlFromFile(MsgSrvConfig.class, xmlPath);
		for (Config config : msgSrvConfig.getConfigs()) {
			MsgSrvContext.MSGSRVS.put(config.getName(), new MsgSrvService(config));
		}
	}

	/** starts every registered service not yet started; true when all are connected */
	public static boolean waitingStarted() {
		boolean started = true;
		for (MsgSrvService service : MsgSrvContext.MSGSRVS.values()) {
			if (!service.isStarted()) {
				service.start();
			}
			started &= service.isConnected();
		}
		return started;
	}

	public static MsgSrvService getService(String name) {
		return MsgSrvContext.MSGSRVS.get(name);
	}
}
