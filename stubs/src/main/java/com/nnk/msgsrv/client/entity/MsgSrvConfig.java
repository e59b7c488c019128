package com.nnk.msgsrv.client.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Stand-in for the maker's com.nnk.msgsrv.client MsgSrvConfig: the root
 * element config of an XML file, a msgsrv element per connection.
 */
@XmlRootElement(name = "config")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsgSrvConfig {
	@XmlElement(name = "msgsrv")
	private List<Config> configs = new ArrayList<Config>();

	public List<Config> getConfigs() {
		return configs;
	}
}
