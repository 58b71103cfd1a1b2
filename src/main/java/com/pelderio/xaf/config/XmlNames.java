/*
 * Collects the tag and attribute names of the XAF XML configuration as string constants, grouped
 * by the element they belong to.
 */
package com.pelderio.xaf.config;

/**
 * Tag and attribute names of the XAF configuration. The loaders read their children and
 * attributes by equal string literals rather than these constants, so editing such a value here
 * alone does not change parsing.
 */
public class XmlNames {
	//------- XAF tag (application)
	public static final String APPLICATION_TAG = "xaf-application";
	/**
	 * Name attribute of the xaf-application root element.
	 */
	public static final String APPLICATION_NAME_PROPERTY = "name";
	//------- XAF.controler tag (application)
	public static final String CONTROLER_TAG = "controler";
	/**
	 * Attribute naming the controler.
	 */
	public static final String CONTROLER_REF_PROPERTY = "ref";
	//------- XAF.logging.request-handler tag (application)
	public static final String REQUEST_HANDLER_TAG = "request-handler";
	/**
	 * Despite the PROPERTY suffix, XmlRequestHandlerConfig reads handler-path and code as
	 * mandatory child elements, not attributes.
	 */
	public static final String REQUEST_HANDLER_PATH_PROPERTY = "handler-path";
	/**
	 * Same value as COMMAND_TAG.
	 */
	public static final String REQUEST_HANDLER_CODE_PROPERTY = "code";
	//------- XAF.command-list
	public static final String COMMAND_LIST_TAG = "command-list";
	/**
	 * Holds "code", the same string as REQUEST_HANDLER_CODE_PROPERTY.
	 */
	public static final String COMMAND_TAG = "code";
	//------- XAF.appender.* tags (commun a tous les appenders)
	public static final String FILE_APPENDER_TAG = "file-appender";
	/**
	 * Variant of file-appender.
	 */
	public static final String FILE_APPENDER_OPC_TAG = "file-appender-opc";
	/**
	 * The appender loaders read ref as a mandatory attribute and register under appender:<ref>.
	 */
	public static final String APPENDER_REF_PROPERTY = "ref";
	/**
	 * Name of the log file the appender writes to.
	 */
	public static final String APPENDER_FILE_NAME_PROPERTY = "file";
	/**
	 * Read as a child; only the text "true", in any case, enables appending.
	 */
	public static final String APPENDER_APPEND_PROPERTY = "append";
	/**
	 * Child text handed to a log4j PatternLayout.
	 */
	public static final String APPENDER_PATTERN_PROPERTY = "pattern";
	/**
	 * Shared name for the appender url setting.
	 */
	public static final String APPENDER_URL_PROPERTY = "url";
	/**
	 * Shared name for the reduced-format setting.
	 */
	public static final String APPENDER_REDUCED_FORMAT_PROPERTY = "reduced-format";
	/**
	 * Shared name for the appender debug setting.
	 */
	public static final String APPENDER_DEBUG_PROPERTY = "debug";

	//------- XAF.appender.rolling-file-appender tags
	public static final String ROLLING_FILE_APPENDER_TAG = "rolling-file-appender";
	/**
	 * Variant of rolling-file-appender.
	 */
	public static final String ROLLING_FILE_APPENDER_OPC_TAG = "rolling-file-appender-opc";
	/**
	 * Child text passed unparsed to RollingFileAppender.setMaxFileSize.
	 */
	public static final String APPENDER_ROLLING_SIZE_PROPERTY = "size";
	/**
	 * Child text parsed as an int for setMaxBackupIndex.
	 */
	public static final String APPENDER_ROLLING_MAX_BACKUP_PROPERTY = "max-backup";
	//------- XAF.appender.syslog-appender tags
	public static final String SYSLOG_APPENDER_TAG = "syslog-appender";
	/**
	 * Host setting of the syslog appender.
	 */
	public static final String APPENDER_SYSLOG_HOST_PROPERTY = "host";
	/**
	 * Facility setting of the syslog appender.
	 */
	public static final String APPENDER_SYSLOG_FACILITY_PROPERTY = "facility";
	//------- XAF.logging tag
	public static final String LOGGING_TAG = "logging";
	//------- XAF.logging.category tag
	public static final String CATEGORY_TAG = "category";
	/**
	 * Category names use ref, like targets and appenders.
	 */
	public static final String CATEGORY_NAME_PROPERTY = "ref";
	/**
	 * Same name as the repeated appender-ref child that XmlLoggingConfig reads.
	 */
	public static final String CATEGORY_APPENDER_PROPERTY = "appender-ref";
	/**
	 * Same name as the mandatory priority child that XmlLoggingConfig reads.
	 */
	public static final String CATEGORY_PRIORITY_PROPERTY = "priority";
	//------- XAF.target tags
	public static final String TARGET_REF_PROPERTY = "ref";
	/**
	 * Element that builds a LocalTarget.
	 */
	public static final String LOCAL_TARGET_TAG = "local-target";
	/**
	 * Element that registers a remote target bean config.
	 */
	public static final String REMOTE_TARGET_BEAN_TAG = "remote-target-bean";
	//------- XAF.sql-target tags
	public static final String LOCAL_SQL_TARGET_TAG = "local-sql-target";
	/**
	 * Element whose connection is configured by driver and URL instead of a data source name.
	 */
	public static final String LOCAL_SQL_TARGET_SINGLE_TAG = "local-sql-target-single";
	/**
	 * Element that builds a RemoteSqlTargetProxy.
	 */
	public static final String REMOTE_SQL_TARGET_PROXY_TAG = "remote-sql-target-proxy";
	/**
	 * Element that registers a remote SQL target bean config.
	 */
	public static final String REMOTE_SQL_TARGET_BEAN_TAG = "remote-sql-target-bean";
	/**
	 * Element for the remote target proxy that is not SQL-based.
	 */
	public static final String REMOTE_TARGET_PROXY_TAG = "remote-target-proxy";
	//------- XAF.* tags
	public static final String INITIAL_CONTEXT_FACTORY = "initial-context-factory";
	/**
	 * Optional child in the JNDI-based loaders; absent means null.
	 */
	public static final String PROVIDER_URL_PROPERTY = "provider-url";
	/**
	 * Mandatory in both proxy loaders.
	 */
	public static final String EJB_HOME_NAME_PROPERTY = "ejb-home-name";
	/**
	 * Mandatory in the JNDI-based SQL loaders.
	 */
	public static final String DATASOURCE_NAME_PROPERTY = "ds-name";
	/**
	 * Name for the data source type setting.
	 */
	public static final String DATASOURCE_TYPE_PROPERTY = "ds-type";
	/**
	 * The next four are all mandatory in the single-connection loader; db-user and db-password are
	 * optional elsewhere.
	 */
	public static final String DATABASE_DRIVER_PROPERTY = "db-driver";
	/**
	 * JDBC URL child of the single-connection SQL target.
	 */
	public static final String DATABASE_URL_PROPERTY = "db-url";
	/**
	 * Optional in the JNDI-based SQL loaders, mandatory in the single-connection one.
	 */
	public static final String DATABASE_USER_PROPERTY = "db-user";
	/**
	 * Masked in the debug trace because the name contains "password".
	 */
	public static final String DATABASE_PASSWORD_PROPERTY = "db-password";
	//------- XAF.user-objects
	public static final String APP_OBJECT_TAG = "app-object";
	/**
	 * Loader setting of an app-object element.
	 */
	public static final String APP_OBJECT_LOADER_PROPERTY = "loader";
}
