/*
 * Holds the settings of one dbsrv connection entry as JAXB reads them from XML attributes and
 * child elements. Field initializers supply the value whenever an attribute or element is absent.
 * Getters and setters only read or replace fields. The one derived value is the password passed
 * through YhbfShell.decoder.
 */
package com.nnk.dbsrv.client.entity;

import com.nnk.msgsrv.client.common.YhbfShell;
import com.nnk.msgsrv.client.entity.CommandConfig;
import com.nnk.msgsrv.client.entity.OverloadHandlerConfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * With access type NONE, JAXB binds only fields that carry an Xml annotation, so a new field needs
 * one to be read.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Config {
	@XmlAttribute
	private String name = "";
	@XmlAttribute
	private String host = "127.0.0.1";
	/**
	 * No initializer, so a missing port attribute leaves 0.
	 */
	@XmlAttribute
	private int port;
	@XmlAttribute
	private String appname = "";
	@XmlAttribute
	private String username = "";
	@XmlAttribute
	private String password = "";
	@XmlAttribute
	private long pulse = 600000L;
	@XmlAttribute
	private long reconnect = 1000L;
	@XmlAttribute
	private boolean clear = true;
	/**
	 * These four attributes use capitalized XML names, and attribute names match case-sensitively,
	 * so a lowercase loggerEnabled in the file is not read.
	 */
	@XmlAttribute(name="LoggerEnabled")
	private boolean loggerEnabled = true;
	@XmlAttribute(name="ThreadEnabled")
	private boolean threadEnabled = false;
	@XmlAttribute(name="OverloadEnabled")
	private boolean overloadEnabled = false;
	@XmlAttribute(name="OverloadTime")
	private long overloadTime = 60000L;
	/**
	 * Bound from a nested OverloadHandler element; when that element is absent, the default
	 * instance created here stays.
	 */
	@XmlElement(name="OverloadHandler")
	OverloadHandlerConfig overloadHandlerConfig = new OverloadHandlerConfig();
	/**
	 * Each repeated command child element adds one entry; with none, the list stays empty rather
	 * than null.
	 */
	@XmlElement(name="command")
	List<CommandConfig> commands = new ArrayList<CommandConfig>();
	
	/**
	 * dbsrv, conn and timeout are bound from attributes of the same names; timeout defaults to
	 * 6000 when absent.
	 */
	@XmlAttribute(name="dbsrv")
	private String dbsrv = "";
	@XmlAttribute(name="conn")
	private String conn = "";
	@XmlAttribute(name="timeout")
	private long timeout = 6000L;
	
	
	public List<CommandConfig> getCommands() {
		return commands;
	}
	public boolean isThreadEnabled() {
		return threadEnabled;
	}
	public boolean isClear() {
		return clear;
	}
	public String getName() {
		return name;
	}
	public String getHost() {
		return host;
	}
	public int getPort() {
		return port;
	}
	public String getAppname() {
		return appname;
	}
	public String getUsername() {
		return username;
	}
	public String getPassword() {
		return password;
	}
	/**
	 * Runs the stored password through YhbfShell.decoder on every call; the field itself stays as
	 * read, and getPassword returns it unchanged.
	 */
	public String getDecodePassword() {
		return YhbfShell.decoder(password);
	}
	public long getPulse() {
		return pulse;
	}
	public long getReconnect() {
		return reconnect;
	}
	public boolean isOverloadEnabled() {
		return overloadEnabled;
	}
	public long getOverloadTime() {
		return overloadTime;
	}
	public OverloadHandlerConfig getOverloadHandlerConfig() {
		return overloadHandlerConfig;
	}
	public String getDbsrv() {
		return dbsrv;
	}
	public void setDbsrv(String dbsrv) {
		this.dbsrv = dbsrv;
	}
	public String getConn() {
		return conn;
	}
	public void setConn(String conn) {
		this.conn = conn;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public void setUsername(String username) {
		this.username = username;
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
	/**
	 * Stores the given list itself, so later changes the caller makes to it show through
	 * getCommands.
	 */
	public void setCommands(List<CommandConfig> commands) {
		this.commands = commands;
	}
	public long getTimeout() {
		return timeout;
	}
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}
	public boolean isLoggerEnabled() {
		return loggerEnabled;
	}
	public void setLoggerEnabled(boolean loggerEnabled) {
		this.loggerEnabled = loggerEnabled;
	}

}
