/*
 * Binds one param element of the recharge type configuration: JAXB reads type and command straight
 * into the fields from XML attributes, and only getters are exposed.
 */
package com.nnk.recharge.batch.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * 充值类型到充值命令的映射
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Param {
	/**
	 * An attribute missing from the element leaves its int at 0.
	 */
	@XmlAttribute
	private int type;
	@XmlAttribute
	private int command;

	public int getType() {
		return type;
	}

	public int getCommand() {
		return command;
	}
}
