package com.nnk.msgsrv.client.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Stand-in for the maker's com.nnk.msgsrv.client CommandConfig: the method of
 * a class that handles one command.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CommandConfig {
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String clazz;
	@XmlAttribute
	private String method;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
