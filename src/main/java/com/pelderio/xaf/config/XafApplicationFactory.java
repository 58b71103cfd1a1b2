package com.pelderio.xaf.config;

import com.pelderio.logging.LogService;
import com.pelderio.xaf.XafMessage;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.SAXException;

/**
 * Loads each application once and gives the same instance to every later caller in the JVM.
 * The file of application "app" is the path in the system property "xaf.app" when it is set,
 * else the resource "app.xml" of the thread's context class loader.
 */
public class XafApplicationFactory {

	private static final Hashtable<String, XafApplication> applications = new Hashtable<String, XafApplication>();

	/**
	 * @exception XmlConfigException when the file is missing or wrong
	 */
	public static synchronized XafApplication getApplication(String appName) throws XmlConfigException {
		XafApplication application = applications.get(appName);
		if (application == null) {
			application = load(appName);
			applications.put(appName, application);
		}
		return application;
	}

	private static XafApplication load(String appName) throws XmlConfigException {
		XafApplication application = new XafApplication(appName);
		LogService log = application.getLogService();
		String property = "xaf." + appName;
		String location = System.getProperty(property);
		URL url = null;
		if (location != null) {
			log.notice(XafMessage.MSG4, appName, location, property);
		} else {
			location = appName + ".xml";
			url = Thread.currentThread().getContextClassLoader().getResource(location);
			if (url == null) {
				log.alert(XafMessage.MSG5, appName, location, System.getProperty("java.class.path"));
				throw new XmlConfigException("Application file [" + location + "] not found in the classpath");
			}
			log.notice(XafMessage.MSG15, appName, url);
		}
		try {
			InputStream in = (url == null) ? new FileInputStream(location) : url.openStream();
			try {
				application.load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
			} finally {
				in.close();
			}
		} catch (SAXException e) {
			log.alert(XafMessage.MSG6, location, e.getMessage());
			throw new XmlConfigException("Syntax error in the application file [" + location + "]", e);
		} catch (XmlConfigException e) {
			log.alert(XafMessage.MSG16, appName, e.getMessage());
			throw e;
		} catch (Exception e) {
			log.alert(XafMessage.MSG16, appName, e.getMessage());
			throw new XmlConfigException("Unable to load the application [" + appName + "]", e);
		}
		log.notice(XafMessage.MSG10, appName, location);
		return application;
	}
}
