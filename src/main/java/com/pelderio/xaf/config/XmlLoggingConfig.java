/*
 * Configures the application's LogService from a logging element. The priority child sets the
 * level. Each appender-ref child names an appender config registered earlier under the key
 * appender:<ref>, which is then attached to the log, so appender elements must be loaded before
 * this one. After attaching, the default appender is removed and a notice is logged through the
 * new setup.
 */
package com.pelderio.xaf.config;

import com.pelderio.logging.LogService;
import com.pelderio.xaf.XafMessage;

import java.util.Enumeration;

import org.apache.log4j.Level;
import org.w3c.dom.Element;

public class XmlLoggingConfig implements XmlConfigObject {
	
  @Override
  public void load(Element elt, XafApplication xafApplicationObject) throws XmlConfigException {
    String priorityStr = XmlHelper.getTextValueOfUniqueChild(elt, "priority", true, xafApplicationObject.getLogService());
    // Example: NOTICE becomes WARN; a name log4j does not recognise falls back to WARN.
    Level level = Level.toLevel(fromRenaultToLog4jPriority(priorityStr), Level.WARN);
    LogService log = xafApplicationObject.getLogService();
    log.setLevel(level);
    boolean hasAppender = false;
    XmlAppenderConfig appenderObject;
    String appenderRefStr;
    // Mandatory, so an element without appender-ref throws here before any appender is attached.
    Enumeration<String> list = XmlHelper.getTextValueOfChilds(elt, "appender-ref", true, xafApplicationObject.getLogService());
    while(list.hasMoreElements()){
	    appenderRefStr = list.nextElement();
	    appenderObject = (XmlAppenderConfig)xafApplicationObject.getRegisteredConfig(new StringBuilder("appender:").append(appenderRefStr).toString());
  	  appenderObject.addAppenderTo(log);
  	  hasAppender=true;
    }
    if(hasAppender)
      log.removeAppender(xafApplicationObject.getDefaultAppender());
  	log.notice(XafMessage.MSG3);
  	return;
  }
  
	/**
	 * Case-insensitive mapping: DEBUG and INFO keep their names, NOTICE becomes WARN, WARNING
	 * becomes ERROR and ALERT becomes FATAL. Any other value is returned unchanged, leaving
	 * Level.toLevel to interpret it.
	 */
	public static String fromRenaultToLog4jPriority(String sArg) {
		String s = sArg.toUpperCase();
		if(s.equals("DEBUG"))	return "DEBUG";
		else if(s.equals("INFO"))		return "INFO";
		else if(s.equals("NOTICE"))		return "WARN";
		else if(s.equals("WARNING"))	return "ERROR";
		else if(s.equals("ALERT"))		return "FATAL";
  else	return sArg;
  }
}
