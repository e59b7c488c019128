package com.nnk.msgsrv.client.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's com.nnk.msgsrv.client MsgSrvContext: the services
 * by config name.
 */
public class MsgSrvContext {
	public static final Map<String, MsgSrvService> MSGSRVS = new ConcurrentHashMap<String, MsgSrvService>();
}
