/*
 * Builds a RemoteSqlTargetProxy from its element. The ref attribute and ejb-home-name child are
 * mandatory; provider-url and initial-context-factory are optional and passed as null when absent.
 * Commands are loaded before init, and an init failure is alerted with the target name and
 * rethrown as XmlConfigException.
 */
package com.pelderio.xaf.config;

import com.pelderio.xaf.XafMessage;
import com.pelderio.xaf.command.InitTargetException;
import com.pelderio.xaf.command.RemoteSqlTargetProxy;

import org.w3c.dom.Element;

/**
 * Load a {@link com.pelderio.xaf.command.RemoteSqlTargetProxy remote SQL target proxy}
 */
public class XmlRemoteSqlTargetProxyConfig extends XmlTargetWithCommandConfig implements XmlConfigObject {
	@Override
	public void load(Element elt, XafApplication xafApplicationObject) throws XmlConfigException
	{
		String name = XmlHelper.getAttribute(elt, "ref", true, xafApplicationObject.getLogService());
		// Must occur exactly once directly under elt; a nested tag of the same name also counts as
		// a duplicate.
		String ejbHomeName = XmlHelper.getTextValueOfUniqueChild(elt, "ejb-home-name", true, xafApplicationObject.getLogService());
		// Optionnels
		String providerURL = XmlHelper.getTextValueOfUniqueChild(elt, "provider-url", false, xafApplicationObject.getLogService());
		String initialContextFactory = XmlHelper.getTextValueOfUniqueChild(elt, "initial-context-factory", false, xafApplicationObject.getLogService());
		RemoteSqlTargetProxy targetObject = new RemoteSqlTargetProxy();
		targetObject.setName(name);
		targetObject.setEjbHomeName(ejbHomeName);
		targetObject.setProviderURL(providerURL);
		targetObject.setInitialContextFactory(initialContextFactory);
		loadCommand(elt, targetObject, xafApplicationObject.getLogService());
		try
		{
			// Runs only after all setters and loadCommand have completed.
			targetObject.init(xafApplicationObject);
		}
		catch (InitTargetException e)
		{
			xafApplicationObject.getLogService().alert(XafMessage.MSG9, name, e.getMessage());
			throw new XmlConfigException(e.getMessage(), e);
		}
	}
}
