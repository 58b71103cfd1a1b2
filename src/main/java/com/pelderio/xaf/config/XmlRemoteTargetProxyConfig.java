/*
 * Builds a RemoteTargetProxy with the same inputs as the SQL proxy loader: a mandatory ref and
 * ejb-home-name, plus optional provider-url and initial-context-factory that stay null when
 * absent. The target is named, configured, given its commands and then initialised. An init
 * failure is alerted and wrapped in XmlConfigException.
 */
package com.pelderio.xaf.config;

import com.pelderio.xaf.XafMessage;
import com.pelderio.xaf.command.InitTargetException;
import com.pelderio.xaf.command.RemoteTargetProxy;

import org.w3c.dom.Element;

/**
 * Load a {@link com.pelderio.xaf.command.RemoteTargetProxy remote target proxy}
 */
public class XmlRemoteTargetProxyConfig extends XmlTargetWithCommandConfig implements XmlConfigObject {
	@Override
	public void load(Element elt, XafApplication xafApplicationObject) throws XmlConfigException {
		String name = XmlHelper.getAttribute(elt, "ref", true, xafApplicationObject.getLogService());
		// An empty tag passes as an empty string; only a missing tag throws.
		String ejbHomeName = XmlHelper.getTextValueOfUniqueChild(elt, "ejb-home-name", true, xafApplicationObject.getLogService());
		// Optionnels
		String providerURL = XmlHelper.getTextValueOfUniqueChild(elt, "provider-url", false, xafApplicationObject.getLogService());
		String initialContextFactory = XmlHelper.getTextValueOfUniqueChild(elt, "initial-context-factory", false, xafApplicationObject.getLogService());
		RemoteTargetProxy targetObject = new RemoteTargetProxy();
		targetObject.setName(name);
		targetObject.setEjbHomeName(ejbHomeName);
		targetObject.setProviderURL(providerURL);
		targetObject.setInitialContextFactory(initialContextFactory);
		loadCommand(elt, targetObject, xafApplicationObject.getLogService());
		try {
			// Called last, once the target is fully populated.
			targetObject.init(xafApplicationObject);
		}
		catch (InitTargetException e) {
			xafApplicationObject.getLogService().alert(XafMessage.MSG9, name, e.getMessage());
			throw new XmlConfigException(e.getMessage(), e);
		}
	}
}
