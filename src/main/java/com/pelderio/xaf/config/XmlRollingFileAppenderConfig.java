/*
 * Creates a log4j RollingFileAppender from its element and registers this config under
 * appender:<ref>, the key XmlLoggingConfig uses to attach it. name and appender are inherited
 * fields set here. Registration happens only after the file opens; an IOException is alerted and
 * turned into XmlConfigException without registering.
 */
package com.pelderio.xaf.config;

import com.pelderio.xaf.XafMessage;

import java.io.IOException;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.w3c.dom.Element;

/**
 * Load a RollingFileAppender appender and register its configuration
 */
public class XmlRollingFileAppenderConfig extends XmlAppenderConfig{
  @Override
  public void load(Element elt, XafApplication xafApplicationObject) throws XmlConfigException{
   	name = XmlHelper.getAttribute(elt, "ref", true, xafApplicationObject.getLogService());
   	String fileName = getFileLocation(elt,xafApplicationObject);
   	String pattern = XmlHelper.getTextValueOfUniqueChild(elt,"pattern",true,xafApplicationObject.getLogService());
   	String appendStr = XmlHelper.getTextValueOfUniqueChild(elt,"append",true,xafApplicationObject.getLogService());
   	// Only "true", in any case, gives true; any other text, such as "yes", means the file is
   	// overwritten.
   	boolean append = Boolean.valueOf(appendStr).booleanValue();
    // Kept as text because log4j parses sizes such as 10MB itself.
    String size = XmlHelper.getTextValueOfUniqueChild(elt,"size",true,xafApplicationObject.getLogService());
    // Non-numeric text throws NumberFormatException, not XmlConfigException.
    int maxBackup = Integer.parseInt(XmlHelper.getTextValueOfUniqueChild(elt,"max-backup",true,xafApplicationObject.getLogService()));
    
  	PatternLayout layout = new PatternLayout(pattern);
  	try{
      appender = new RollingFileAppender(layout,fileName,append);
      
      ((RollingFileAppender)appender).setMaxFileSize(size);
      ((RollingFileAppender)appender).setMaxBackupIndex(maxBackup);

    	xafApplicationObject.registerConfig(new StringBuilder("appender:").append(name).toString(), this);
  	}
  	catch(IOException e){
  	  xafApplicationObject.getLogService().alert(XafMessage.MSG1, fileName, name);
  		throw new XmlConfigException(new StringBuilder("IOException in open the file appender on [").append(fileName).append("]").toString());
  	}
  }
}
