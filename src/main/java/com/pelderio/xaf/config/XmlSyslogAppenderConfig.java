package com.pelderio.xaf.config;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.net.SyslogAppender;
import org.w3c.dom.Element;

/**
 * Class de configuration pour un <B>SyslogAppender</B>
 *
 */
public class XmlSyslogAppenderConfig extends XmlAppenderConfig {
/**
 * consructeur par défaut
 */
public XmlSyslogAppenderConfig() {
	super();
}
/**
 * Charge les éléments (dans le registre interne) liés à la construction d'un SyslogAppender
 * @param elt élément source à charger
 * @param application l'application à charger
 * @throws XmlConfigException Pb lors du chargement
 */
public void load(Element elt, XafApplication application) throws XmlConfigException {
	// The ref attribute becomes the registry key suffix, the same "appender:" form the rolling
	// file config uses.
	this.name = XmlHelper.getAttribute(elt, "ref", true, application.getLogService());
	// pattern
	String pattern = XmlHelper.getTextValueOfUniqueChild(elt, "pattern", true, application.getLogService());
	// hote
	String syslogHost = XmlHelper.getTextValueOfUniqueChild(elt, "host", true, application.getLogService());
	// facility
	String facility = XmlHelper.getTextValueOfUniqueChild(elt, "facility", true, application.getLogService());
	// layout = PatternLayout
	PatternLayout layout = new PatternLayout(pattern); 
	// creation de l'appender
	this.appender = new SyslogAppender();
	// Layout, host and facility are all set before activateOptions, so the appender starts with
	// the configured values.
	this.appender.setLayout(layout);
	//  Parametres de configuration
	((SyslogAppender)this.appender).setSyslogHost(syslogHost);
	((SyslogAppender)this.appender).setFacility(facility);
	// prise en compte des options
	((SyslogAppender)this.appender).activateOptions();
	// Registered only once the appender is fully configured and activated.
	application.registerConfig("appender:"+this.name, this);
	}
}
