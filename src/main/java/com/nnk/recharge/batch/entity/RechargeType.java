/*
 * Loads a rechargeType root element into a list of Param entries by JAXB field binding, with each
 * param child element becoming one Param.
 */
package com.nnk.recharge.batch.entity;

import com.nnk.recharge.batch.config.Param;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 充值类型配置(config/rechargeType.xml)
 */
@XmlRootElement(name = "rechargeType")
@XmlAccessorType(XmlAccessType.FIELD)
public class RechargeType {
	/**
	 * Starts empty, so a root with no param children yields an empty list rather than null.
	 */
	@XmlElement(name = "param")
	private List<Param> param = new ArrayList<Param>();

	public static RechargeType loadConfig(String path) throws FileNotFoundException, JAXBException {
		File file = new File(path);
		// Checked up front so a missing file fails with FileNotFoundException carrying the path
		// instead of a JAXB error.
		if (!file.exists()) {
			throw new FileNotFoundException(path);
		}
		// A new JAXBContext is built on every call.
		return (RechargeType) JAXBContext.newInstance(RechargeType.class).createUnmarshaller().unmarshal(file);
	}

	/**
	 * Returns the live list held by this object.
	 */
	public List<Param> getParam() {
		return param;
	}
}
