package com.nnk.msgsrv.client.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the maker's com.nnk.msgsrv.client Config: one MsgSrv
 * connection and the commands it handles.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Config {
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String host;
	@XmlAttribute
	private int port;
	@XmlAttribute
	private String appname;
	@XmlAttribute
	private String username;
	@XmlAttribute
	private String password;
	@XmlAttribute
	private long pulse;
	@XmlAttribute
	private long reconnect;
	@XmlAttribute
	private boolean clear;
	@XmlAttribute
	private boolean threadEnabled;
	@XmlAttribute
	private boolean overloadEnabled;
	@XmlAttribute
	private long overloadTime;
	private OverloadHandlerConfig overloadHandlerConfig;
	@XmlElement(name = "command")
	private List<CommandConfig> commands = new ArrayList<CommandConfig>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPulse(long pulse) {
		this.pulse = pulse;
	}

	public void setReconnect(long reconnect) {
		this.reconnect = reconnect;
	}

	public void setClear(boolean clear) {
		this.clear = clear;
	}

	public void setThreadEnabled(boolean threadEnabled) {
		this.threadEnabled = threadEnabled;
	}

	public void setOverloadEnabled(boolean overloadEnabled) {
		this.overloadEnabled = overloadEnabled;
	}

	public void setOverloadTime(long overloadTime) {
		this.overloadTime = overloadTime;
	}

	public void setOverloadHandlerConfig(OverloadHandlerConfig overloadHandlerConfig) {
		this.overloadHandlerConfig = overloadHandlerConfig;
	}

	public List<CommandConfig> getCommands() {
		return commands;
	}

	public void setCommands(List<CommandConfig> commands) {
		this.commands = commands;
	}
}
