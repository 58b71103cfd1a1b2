package com.pelderio.xaf.command;

import com.pelderio.xaf.XafMessage;
import com.pelderio.xaf.config.XafApplication;
import com.pelderio.xaf.config.XafApplicationFactory;
import com.pelderio.xaf.config.XmlConfigException;
import com.pelderio.xaf.config.XmlRemoteSqlTargetBeanConfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/**
 * RemoteSqlTargetBean is a EJB session bean for processing SQL commands.
 * @see SqlTarget
 * @see RemoteSqlTargetHome
 * @see RemoteSqlTarget
 * @see RemoteSqlTargetProxy
 */
public class RemoteSqlTargetBean implements SessionBean {
    /**
     * EJB session bean/container shared data
     */
    private SessionContext mySessionCtx;
    /**
     * Reference on XafApplication object
     */
    private XafApplication application = null;
    /**
     * Name of this target
     */
    private String name = null;
    /**
     * Name of the JNDI reference on the JDBC datasource
     */
    private String dsName = null;
    /**
     * JDBC connection user name
     */
    private String dbUser = null;
    /**
     * JDBC connection password
     */
    private String dbPassword = null;
    /**
     * JNDI provider URL
     */
    private String providerURL = null;
    /**
     * JNDI context factory class name
     */
    private String initialContextFactory = "com.ibm.websphere.naming.WsnInitialContextFactory";
    /**
     * JDBC Datasource object
     */
    private DataSource dataSource = null;
    /**
     * Use either default JDBC connection or connection with a specific user
     */
    private boolean useDefaultUserId = false;
    /**
     * Returns the bean's session context
     */
    public SessionContext getSessionContext() {
        return mySessionCtx;
    }

    /**
     * Sets the bean's session context
     * @param ctx the SessionContext
     */
    public void setSessionContext(SessionContext ctx) {
        mySessionCtx = ctx;
    }

    /**
     * EJB ejbActivate. Does nothing
     */
    public void ejbActivate() {
    }

    /**
     * EJB ejbCreate. Get information from the JNDI <em>java:comp</em> from
     * the <em>name</em> parameter. Configuration file loading and target bean
     * configuration.
     * @exception javax.ejb.CreateException When <em>name</em> parameter is
     * not in the JNDI or the wrong format
     */
    public void ejbCreate() throws CreateException {
        String fullName = null;
        String ejbName = "";
        Context initialContext = null;
        Context envCtx = null;
        try {
            initialContext = new InitialContext();
            // The component's environment context must hold a "name" entry; if it is missing,
            // creation ends with a CreateException.
            envCtx = (Context) initialContext.lookup("java:comp/env");
            fullName = (String) envCtx.lookup("name");
        } catch (NamingException e) {
            throw new CreateException("\"name\" property not found");
        } finally {
            try { if (initialContext != null) initialContext.close(); } catch (NamingException e) { application.getLogService().warning(XafMessage.MSG59, ((providerURL == null) ? new String("default") : providerURL)); }
            try { if (envCtx != null) envCtx.close(); } catch (NamingException e) { application.getLogService().warning(XafMessage.MSG59, ((providerURL == null) ? new String("default") : providerURL)); }
        }
        XafApplication app = null;
        try {
            // The name is split at the first "/": "app1/sqlBean" gives appName "app1" and ejbName
            // "sqlBean", and "a/b/c" gives "a" and "b/c". Without "/", indexOf returns -1 and
            // substring(0, -1) throws, so this catch ends creation with a CreateException that
            // shows the value.
            int idx = fullName.indexOf("/");
            String appName = fullName.substring(0, idx);
            ejbName = fullName.substring(idx+1, fullName.length());
            // Application object factory
            app = XafApplicationFactory.getApplication(appName);
        } catch (Exception e) {
            throw new CreateException("The \"name\" parameter is not correctly defined [value=" + fullName + "]");
        }
        try {
            // The configuration is registered under "remoteSqlTargetBean:" followed by ejbName,
            // for example "remoteSqlTargetBean:sqlBean".
            XmlRemoteSqlTargetBeanConfig config = (XmlRemoteSqlTargetBeanConfig) app.getRegisteredConfig("remoteSqlTargetBean:" + ejbName);
            name = config.getName();
            // A null factory in the configuration keeps the default class name set on the field.
            if (config.getInitialContextFactory() != null) initialContextFactory = config.getInitialContextFactory();
            providerURL = config.getProviderURL();
            dsName = config.getDsName();
            dbUser = config.getDbUser();
            // With no user configured, connections use the datasource defaults and dbPassword is
            // not used.
            if (dbUser == null) useDefaultUserId = true;
            dbPassword = config.getDbPassword();
            // Target internal initialization
            init(app);
        } catch (XmlConfigException e) {
            app.getLogService().alert(XafMessage.MSG13, ejbName);
            throw new CreateException("Unable to load the configuration of the remote-sql-target-bean [" + ejbName + "]");
        } catch (InitTargetException e) {
            app.getLogService().alert(XafMessage.MSG56, ejbName, e.getMessage());
            throw new CreateException(e.getMessage());
        }
    }

    /**
     * EJB ejbPassivate. Does nothing
     */
    public void ejbPassivate() {
    }

    /**
     * EJB ejbRemove. Does nothing
     */
    public void ejbRemove() {
    }

    /**
     * Target internal initialization
     * <ul>
     * <li>Get JNDI initial context.</li>
     * <li>Get the reference on the JDBC datasource</li>
     * </ul>
     * @param app XafApplication object
     * @exception com.pelderio.xaf.command.InitTargetException Unable to get the
     * reference on the JDBC datasource
     */
    protected void init(XafApplication app) throws InitTargetException {
        application = app;
        Context initialContext = null;
        Hashtable<String,String> parms = new Hashtable<String,String>();
        parms.put("java.naming.factory.initial", initialContextFactory);
        try {
            // The factory name is passed only together with an explicit provider URL; with no URL,
            // the no-argument InitialContext uses the environment's default settings and
            // initialContextFactory has no effect.
            if (providerURL != null) {
                parms.put("java.naming.provider.url", providerURL);
                initialContext = new InitialContext(parms);
            } else {
                initialContext = new InitialContext();
            }
        } catch (NamingException e) {
            application.getLogService().alert(XafMessage.MSG51, (providerURL == null) ? new String("default") : providerURL);
            throw new InitTargetException("Unable to initialize the initial name context", e);
        }
        try {
            // narrow lets the lookup result be a remote stub as well as a local DataSource object.
            dataSource = (DataSource) PortableRemoteObject.narrow(initialContext.lookup(dsName), DataSource.class);
        } catch (NamingException e) {
            application.getLogService().alert(XafMessage.MSG52, dsName, name, ((providerURL == null) ? new String("default") : providerURL), e.getMessage());
            throw new InitTargetException("Unable to lookup the DataSource object [" + dsName + "]", e);
        } finally {
            try { initialContext.close(); } catch (NamingException e) { application.getLogService().warning(XafMessage.MSG59, ((providerURL == null) ? new String("default") : providerURL)); }
        }
        // A lookup that yields null is reported here as an initialization failure instead of
        // failing later inside getConnection.
        if (dataSource == null) {
            application.getLogService().alert(XafMessage.MSG53, dsName, name);
            throw new InitTargetException("The DataSource object [" + dsName + "] is null");
        }
        application.getLogService().notice(XafMessage.MSG61, this.getClass().getName(), name);
    }

    /**
     * Get the JDBC connection for this target
     * @return a new JDBC connection object
     * @exception com.pelderio.xaf.command.CommandException When unable to get
     * the JDBC connection
     */
    protected Connection getConnection() throws CommandException {
        // useDefaultUserId is fixed when the bean is created and chooses between the two
        // getConnection forms.
        if (useDefaultUserId) {
            try {
                return dataSource.getConnection();
            } catch (SQLException e) {
                application.getLogService().warning(XafMessage.MSG68, name, dsName, e.getMessage());
                throw new CommandException("Can't get JDBC default connection [dsName=" + dsName + "]", e);
            }
        } else {
            try {
                return dataSource.getConnection(dbUser, dbPassword);
            } catch (SQLException e) {
                // The password is masked so that it never reaches the logs
                Object[] args = {name, dsName, dbUser, "********", e.getMessage()};
                application.getLogService().warning(XafMessage.MSG63, args);
                throw new CommandException("Can't get JDBC connection [dsName=" + dsName + ",dbUser=" + dbUser + ",dbPassword=********]", e);
            }
        }
    }

    /**
     * Process the <em>command</em> and return the processed command if any
     * @param command SqlCommand to process
     * @return a TargetableCommand object on which perform() has been called or
     * null if the command is a perform only command
     * @exception com.pelderio.xaf.command.CommandException When a SQL error
     * occure during command processing
     */
    public SqlCommand executeCommand(SqlCommand command) throws CommandException {
        SqlCommand resultCmd = null;
        // The connection is obtained outside the try, so a failure here reaches the caller without
        // marking rollback and with nothing to close.
        Connection connection = getConnection();
        try {
            // Initialize command jdbc connection
            command.setConnection(connection);
            try {
                // Process command
                long time = System.currentTimeMillis();
                command.performExecute();
                application.getLogService().info(XafMessage.MSG90, command.getClass().getName(), Long.toString(System.currentTimeMillis() - time));
            } catch (CommandException e) {
                // Marking the container transaction rollback-only undoes the command's database
                // work; the original exception is then passed on.
                this.getSessionContext().setRollbackOnly();
                application.getLogService().alert(XafMessage.MSG83, command.getClass().getName(), name, e.getMessage(), e.getOrigin().getMessage());
                throw e;
            } catch (Exception e) {
                // Every other exception is wrapped in a RuntimeCommandException after rollback is
                // marked.
                this.getSessionContext().setRollbackOnly();
                application.getLogService().alert(XafMessage.MSG84, command.getClass().getName(), name, e.getMessage());
                throw new RuntimeCommandException(e.getClass().getName() + " occure during command processing", e);
            }
        } catch (ClassCastException e) {
            this.getSessionContext().setRollbackOnly();
            application.getLogService().alert(XafMessage.MSG81, command.getClass().getName(), name);
            throw new CommandException("Incorrect command casting in " + name + " target", e);
        } finally {
            try {
                // The connection is closed on every path, including after rollback; a close
                // failure is only logged so it cannot replace the command's own result or
                // exception.
                connection.close();
            } catch (SQLException e) {
                application.getLogService().warning(XafMessage.MSG87, command.getClass().getName(), dsName, name, e.getMessage());
            }
        }
        // If command has output properties return this command
        if (command.hasOutputProperties()) {
            command.unsetInputProperties();
            resultCmd = command;
        }
        return resultCmd;
    }
}
