package nnk.msgsrv.server;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Stand-in for the maker's nnk.msgsrv.server AppBean: which method of which
 * class handles a command coming from an app ("*" matches any sender).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AppBean {
	@XmlAttribute
	String fromApp = "*";
	@XmlAttribute
	String command;
	@XmlAttribute
	String className;
	@XmlAttribute
	String methodName;

	public AppBean() {
	}

	public AppBean(String fromApp, String command, String className, String methodName) {
		this.fromApp = fromApp;
		this.command = command;
		this.className = className;
		this.methodName = methodName;
	}

	boolean matches(Request request) {
		return command.equals(request.getCommand())
				&& ("*".equals(fromApp) || fromApp.equals(request.getSource()));
	}
}
