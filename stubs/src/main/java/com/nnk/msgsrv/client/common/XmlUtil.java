package com.nnk.msgsrv.client.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Stand-in for the maker's com.nnk.msgsrv.client XmlUtil: JAXB to and from XML.
 */
public class XmlUtil {

	public static Object loadXmlFromFile(Class<?> clazz, String path) throws FileNotFoundException, JAXBException {
		File file = new File(path);
		if (!file.exists()) {
			throw new FileNotFoundException(path);
		}
		return JAXBContext.newInstance(clazz).createUnmarshaller().unmarshal(file);
	}

	public static String toXml(Object object) throws JAXBException, IOException {
		StringWriter writer = new StringWriter();
		JAXBContext.newInstance(object.getClass()).createMarshaller().marshal(object, writer);
		return writer.toString();
	}
}
