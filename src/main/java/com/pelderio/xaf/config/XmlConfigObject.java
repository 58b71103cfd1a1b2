package com.pelderio.xaf.config;

import org.w3c.dom.Element;

/**
 * Loads one element of the application file into the application.
 */
public interface XmlConfigObject {

	/**
	 * @param elt the element to read
	 * @param app the application being loaded
	 * @exception XmlConfigException when the element is wrong or its object cannot be built
	 */
	void load(Element elt, XafApplication app) throws XmlConfigException;
}
