package com.nnk.msgsrv.client.core;

/**
 * Stand-in for the maker's com.nnk.msgsrv.client Session: one incoming line
 * "&lt;source&gt; &lt;command&gt; &lt;content&gt;" and the service it came in on.
 */
public class Session {
	private MsgSrvService msgSrvService;
	private String content;

	Session(MsgSrvService msgSrvService, String content) {
		this.msgSrvService = msgSrvService;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public MsgSrvService getMsgSrvService() {
		return msgSrvService;
	}
}
