package com.pelderio.xaf.config;

import com.pelderio.logging.LogService;

import org.apache.log4j.Appender;
import org.apache.log4j.Layout;
import org.apache.log4j.PatternLayout;
import org.w3c.dom.Element;

/**
 * Base of the appender configurations. A subclass builds its log4j appender in load and registers
 * itself under "appender:" + name, where XmlLoggingConfig finds it.
 */
public abstract class XmlAppenderConfig implements XmlConfigObject {

	/**
	 * Layout of the OPC file: date, level, logger and message, each separated by ';', as the
	 * fields of messages 89 and 90 are.
	 */
	private static final String OPC_PATTERN = "%d{yyyy-MM-dd HH:mm:ss,SSS};%p;%c;%m%n";

	protected String name;
	protected Appender appender;

	/**
	 * Adds the appender built by load to the given log service.
	 */
	public void addAppenderTo(LogService logService) {
		logService.addAppender(appender);
	}

	/**
	 * @return the path held in the mandatory &lt;file&gt; child
	 */
	protected String getFileLocation(Element elt, XafApplication application) throws XmlConfigException {
		return XmlHelper.getTextValueOfUniqueChild(elt, "file", true, application.getLogService());
	}

	/**
	 * @return the fixed layout of the OPC file appender
	 */
	protected Layout getOPCLayout(Element elt, XafApplication application) {
		return new PatternLayout(OPC_PATTERN);
	}
}
