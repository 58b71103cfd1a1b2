package com.pelderio.xaf.config;

import com.pelderio.logging.LogService;
import com.pelderio.xaf.XafMessage;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.PatternLayout;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One application loaded from its XML file: its log service and the configuration objects that
 * its elements registered. XafApplicationFactory builds it.
 */
public class XafApplication {

	/** element of the application file -> the class that loads it */
	private static final Map<String, Class<? extends XmlConfigObject>> LOADERS = new HashMap<String, Class<? extends XmlConfigObject>>();
	static {
		LOADERS.put(XmlNames.ROLLING_FILE_APPENDER_TAG, XmlRollingFileAppenderConfig.class);
		LOADERS.put(XmlNames.ROLLING_FILE_APPENDER_OPC_TAG, XmlRollingFileAppenderOPCConfig.class);
		LOADERS.put(XmlNames.SYSLOG_APPENDER_TAG, XmlSyslogAppenderConfig.class);
		LOADERS.put(XmlNames.LOGGING_TAG, XmlLoggingConfig.class);
		LOADERS.put(XmlNames.LOCAL_TARGET_TAG, XmlLocalTargetConfig.class);
		LOADERS.put(XmlNames.LOCAL_SQL_TARGET_TAG, XmlLocalSqlTargetConfig.class);
		LOADERS.put(XmlNames.LOCAL_SQL_TARGET_SINGLE_TAG, XmlLocalSqlTargetSingleConfig.class);
		LOADERS.put(XmlNames.REMOTE_TARGET_PROXY_TAG, XmlRemoteTargetProxyConfig.class);
		LOADERS.put(XmlNames.REMOTE_SQL_TARGET_PROXY_TAG, XmlRemoteSqlTargetProxyConfig.class);
		LOADERS.put(XmlNames.REMOTE_TARGET_BEAN_TAG, XmlRemoteTargetBeanConfig.class);
		LOADERS.put(XmlNames.REMOTE_SQL_TARGET_BEAN_TAG, XmlRemoteSqlTargetBeanConfig.class);
		LOADERS.put(XmlNames.CONTROLER_TAG, XmlControlerConfig.class);
	}

	private final String name;
	private final LogService logService;
	/** writes to the console until the &lt;logging&gt; element replaces it */
	private final Appender defaultAppender = new ConsoleAppender(new PatternLayout("%d %-5p [%c] %m%n"));
	private final Hashtable<String, Object> configs = new Hashtable<String, Object>();

	XafApplication(String name) {
		this.name = name;
		this.logService = (LogService) LogService.getInstance(name);
		// log4j keeps a logger for the life of the JVM: what an earlier load of the same name
		// added to it goes.
		logService.removeAllAppenders();
		logService.addAppender(defaultAppender);
		logService.setLogLevel(LogService.NOTICE_LOG_LEVEL);
	}

	/**
	 * Hands each child element of the root, in document order, to the class that loads its tag.
	 */
	void load(Element root) throws XmlConfigException {
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE) continue;
			Class<? extends XmlConfigObject> loader = LOADERS.get(node.getNodeName());
			if (loader == null) continue;
			XmlConfigObject config;
			try {
				config = loader.newInstance();
			} catch (Exception e) {
				throw new XmlConfigException("Unable to create the loader of <" + node.getNodeName() + ">", e);
			}
			config.load((Element) node, this);
		}
	}

	public Appender getDefaultAppender() {
		return defaultAppender;
	}

	public LogService getLogService() {
		return logService;
	}

	/**
	 * @exception XmlConfigException when nothing is registered under the key
	 */
	public Object getRegisteredConfig(String key) throws XmlConfigException {
		Object config = configs.get(key);
		if (config == null) {
			throw new XmlConfigException("No configuration registered under [" + key + "] in the application [" + name + "]");
		}
		return config;
	}

	/**
	 * Registers a configuration object under its key; a repeated key is reported and the later
	 * object replaces the earlier one.
	 */
	public void registerConfig(String key, Object config) {
		if (configs.containsKey(key)) {
			logService.warning(XafMessage.MSG8, key);
		}
		configs.put(key, config);
	}
}
