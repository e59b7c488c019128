package nnk.msgsrv.server.conf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import nnk.msgsrv.server.AppBean;

/**
 * Stand-in for the maker's nnk.msgsrv.server ConfBean: the settings of one
 * MsgSrv connection, set by DatabaseManager or read from an XML file
 * (root element msgsrv, its settings as attributes, an app element per command).
 */
@XmlRootElement(name = "msgsrv")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfBean {
	@XmlAttribute
	private String host;
	@XmlAttribute
	private int port;
	@XmlAttribute
	private String appName;
	@XmlAttribute
	private String user;
	@XmlAttribute
	private String pwd;
	@XmlAttribute
	private int linkTime = 3000;
	@XmlAttribute
	private int pulseTime;
	@XmlAttribute
	private int selectorTimeout;
	@XmlElement(name = "app")
	private List<AppBean> apps = new ArrayList<AppBean>();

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

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public int getLinkTime() {
		return linkTime;
	}

	public void setLinkTime(int linkTime) {
		this.linkTime = linkTime;
	}

	public void setPulseTime(int pulseTime) {
		this.pulseTime = pulseTime;
	}

	public void setSelectorTimeout(int selectorTimeout) {
		this.selectorTimeout = selectorTimeout;
	}

	public List<AppBean> getApps() {
		return apps;
	}
}
