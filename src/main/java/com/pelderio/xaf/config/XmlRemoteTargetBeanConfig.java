/*
 * Reads only the mandatory ref attribute of a remote target bean element and registers this object
 * under remoteTargetBean:<ref>. No target is built or initialised.
 */
package com.pelderio.xaf.config;

import org.w3c.dom.Element;

/**
 * Load and register a remote target bean configuration
 */
public class XmlRemoteTargetBeanConfig extends XmlTargetWithCommandConfig implements XmlConfigObject {
  /**
   * Null until load runs.
   */
  private String name=null;
	public String getName() {
		return name;
	}

	@Override
	public void load(Element elt, XafApplication xafApplicationObject) throws XmlConfigException {
		name = XmlHelper.getAttribute(elt, "ref", true, xafApplicationObject.getLogService());
		xafApplicationObject.registerConfig(new StringBuilder("remoteTargetBean:").append(name).toString(), this);
	}
}
