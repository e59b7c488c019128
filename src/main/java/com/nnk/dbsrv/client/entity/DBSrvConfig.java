/*
 * Root of the XML configuration: one selector element and a list of dbsrv entries bound to Config,
 * parsed once and cached statically for every later caller.
 */
package com.nnk.dbsrv.client.entity;

import com.nnk.msgsrv.client.common.XmlUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "config")
@XmlAccessorType(XmlAccessType.NONE)
public class DBSrvConfig {
	
	@XmlElement(name = "selector")
	private SelectorConfig selector = new SelectorConfig();
	
	@XmlElement(name = "dbsrv")
	private List<Config> configs = new ArrayList<Config>();
	
	private static DBSrvConfig _config;
	/**
	 * Copied from the selector timeout on first load; stays 0 until loadConfig has run.
	 */
	public static long SELECTOR_TIMEOUT;
	
	
	/**
	 * Only the first call reads filePath; later calls return the cached instance whatever path
	 * they pass.
	 */
	public static DBSrvConfig loadConfig(String filePath)
			throws FileNotFoundException, JAXBException {
		if (null == _config) {
			_config = (DBSrvConfig) XmlUtil.loadXmlFromFile(
					DBSrvConfig.class, filePath);
			SELECTOR_TIMEOUT = _config.selector.getTimeout();
		}
		return _config;
	}
	
	
	public List<Config> getConfigs() {
		return configs;
	}
	
	@Override
	public String toString() {
		try {
			// Serializes the cached static instance; any JAXB or IO error yields an empty string.
			return XmlUtil.toXml(_config);
		} catch (JAXBException | IOException e) {
			return "";
		}
	}



}
