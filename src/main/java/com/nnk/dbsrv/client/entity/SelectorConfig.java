/*
 * Binds the timeout attribute of the selector element, defaulting to 1000 when absent; DBSrvConfig
 * copies it into SELECTOR_TIMEOUT.
 */
package com.nnk.dbsrv.client.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.NONE)
public class SelectorConfig {
	@XmlAttribute
	private long timeout = 1000L;

	public long getTimeout() {
		return timeout;
	}
	
	
}
