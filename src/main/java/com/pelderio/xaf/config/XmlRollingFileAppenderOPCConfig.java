package com.pelderio.xaf.config;

import com.pelderio.xaf.XafMessage;

import java.io.IOException;

import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.w3c.dom.Element;

/**
 * Class de configuration pour un <B>RollingFileAppender</B>
 *
*/
public class XmlRollingFileAppenderOPCConfig extends XmlAppenderConfig {
/**
 * consructeur par défaut
 */
public XmlRollingFileAppenderOPCConfig() {
	super();
}
/**
 * Charge les éléments (dans le registre interne) liés à la construction d'un RollingFileAppender
 * @param elt élément source à charger
 * @param application l'application à charger
 * @throws XmlConfigException Pb lors du chargement
 */
public void load(Element elt, XafApplication application) throws XmlConfigException {
	// This ref value is the suffix of the registry key used below ("appender:" + name).
	this.name = XmlHelper.getAttribute(elt, "ref", true, application.getLogService()); 
	// fichier log
	String fileName = getFileLocation(elt, application);
	// pattern (obligatoire, la valeur n'est pas utilisée ici)
	XmlHelper.getTextValueOfUniqueChild(elt, "pattern", true, application.getLogService());
	// append 
	String appendStr = XmlHelper.getTextValueOfUniqueChild(elt, "append", true, application.getLogService()); 
	// Only "true", in any letter case, gives true. "yes", "1" or a typo mean false, so the log
	// file is overwritten instead of appended to.
	boolean append = Boolean.valueOf(appendStr).booleanValue();
	// max file size 
	String size = XmlHelper.getTextValueOfUniqueChild(elt, "size", true, application.getLogService()); 
	// max backup index
	String maxBackupStr = XmlHelper.getTextValueOfUniqueChild(elt, "max-backup", true, application.getLogService()); 
	// A non-numeric max-backup surfaces as NumberFormatException, not XmlConfigException.
	int maxBackup = Integer.parseInt(maxBackupStr);
	// layout
	Layout layout = getOPCLayout(elt,application);
	try {
		this.appender = new RollingFileAppender(layout, fileName, append);
		((RollingFileAppender)this.appender).setMaxFileSize(size);
		((RollingFileAppender)this.appender).setMaxBackupIndex(maxBackup);
		// Registration happens only after the file opened and both limits were set. On IOException
		// the alert is logged and nothing is registered.
		application.registerConfig("appender:"+name, this);
	} catch (IOException e) {
		application.getLogService().alert(XafMessage.MSG1, fileName, this.name);
		throw new XmlConfigException("IOException in open the file appender on ["+fileName+"]");
	} 
}
}
