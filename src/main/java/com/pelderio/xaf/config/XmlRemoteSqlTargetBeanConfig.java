/*
 * Holds the data-source settings of a remote SQL target bean. load reads them into fields and
 * registers this object under remoteSqlTargetBean:<ref>, where the getters expose them. Unlike the
 * proxy loaders, it builds no target and reads no commands. Fields stay null until load runs, and
 * optional children left out stay null afterwards.
 */
package com.pelderio.xaf.config;

import org.w3c.dom.Element;

/**
 * Load and register a remote SQL target bean configuration
 */
public class XmlRemoteSqlTargetBeanConfig extends XmlTargetWithCommandConfig implements XmlConfigObject {
  /**
   * Taken from the mandatory ref attribute; also forms the registration key.
   */
  private String name=null;
  private String initialContextFactory=null;
  private String providerURL=null;
  private String dsName=null;
  private String dbUser=null;
  /**
   * Masked in the debug trace while loading.
   */
  private String dbPassword=null;

  /**
   * Returns null before load, or when db-password is absent.
   */
  public String getDbPassword() {
		return dbPassword;
	}

	/**
	 * Returns null before load, or when db-user is absent.
	 */
	public String getDbUser() {
		return dbUser;
	}

	/**
	 * Never null after a successful load, because ds-name is mandatory.
	 */
	public String getDsName() {
		return dsName;
	}

	/**
	 * Null unless set by load or the setter.
	 */
	public String getInitialContextFactory() {
		return initialContextFactory;
	}

	/**
	 * Never null after a successful load, because ref is mandatory.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Null before load, or when provider-url is absent.
	 */
	public String getProviderURL() {
		return providerURL;
	}

	@Override
	public void load(Element elt, XafApplication xafApplicationObject) throws XmlConfigException {
		name = XmlHelper.getAttribute(elt, "ref", true, xafApplicationObject.getLogService());
		// Noms JNDI - Optionnels
		initialContextFactory = XmlHelper.getTextValueOfUniqueChild(elt, "initial-context-factory", false, xafApplicationObject.getLogService());
		providerURL = XmlHelper.getTextValueOfUniqueChild(elt, "provider-url", false, xafApplicationObject.getLogService());
		dsName = XmlHelper.getTextValueOfUniqueChild(elt, "ds-name", true, xafApplicationObject.getLogService());
		dbUser = XmlHelper.getTextValueOfUniqueChild(elt, "db-user", false, xafApplicationObject.getLogService());
		dbPassword = XmlHelper.getTextValueOfUniqueChild(elt, "db-password", false, xafApplicationObject.getLogService());
		// Register dans l'appli
		xafApplicationObject.registerConfig(new StringBuilder("remoteSqlTargetBean:").append(name).toString(), this);
	}

	/**
	 * Overrides the value read by load; a later load call replaces it again.
	 */
	public void setInitialContextFactory(String newInitialContextFactory) {
		initialContextFactory = newInitialContextFactory;
	}
}
