package com.pelderio.xaf.command;

import com.pelderio.xaf.XafMessage;
import com.pelderio.xaf.config.XafApplication;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/**
 * <p>
 * This command target uses a connection inside the same JVM.
 * </p>
 *
 */
public class LocalSqlTarget extends SqlTarget {

    protected DataSource dataSource;
    protected String dsName;
    protected String dbUser;
    protected String dbPassword;

    /**
     * Creates a new <code>LocalSqlTarget</code> instance.
     */
    public LocalSqlTarget() {
    }

    /**
     * Creates a new <code>LocalSqlTarget</code> instance.
     *
     * @param name target name
     * @param dsName JNDI DataSource name bound to the target
     * @param user database user
     * @param pwd database password
     */
    public LocalSqlTarget(String name, String dsName, String user, String pwd) {
        super(name);
        this.dsName = dsName;
        this.dbUser = user;
        this.dbPassword = pwd;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.pelderio.xaf.command.CommandTarget#executeCommand(com.pelderio.xaf.
     * command .TargetableCommand)
     */
    @Override
    public TargetableCommand executeCommand(TargetableCommand command) throws CommandException {

        // Check command type and get a connection
        Connection con = this.getConnection();

        // The cast sits inside the try so that a command that is not a SqlCommand is reported as
        // MSG81. A ClassCastException raised later, inside performExecute, is caught by the inner
        // Exception handler instead.
        try {
            ((SqlCommand) command).setConnection(con);
            // Autocommit is off so that all statements of the command are committed or rolled back
            // as one unit.
            con.setAutoCommit(false);

            try {
                // Only performExecute is timed, and the elapsed milliseconds are logged on success
                // only.
                long t = System.currentTimeMillis();
                command.performExecute();
                this.application.getLogService().info(XafMessage.MSG90, command.getClass().getName(), Long.toString(System.currentTimeMillis() - t));
            } catch (CommandException ce) {
                // rollback
                con.rollback();
                // Rollback has already run here. If the rollback itself fails, its SQLException
                // replaces ce and is reported by the outer handler as MSG86.
                this.application.getLogService().alert(XafMessage.MSG83, command.getClass().getName(), this.name, ce.getMessage(),
                        ce.getOrigin().getMessage());
                throw ce;
            } catch (Exception e) {
                // Any other failure, runtime ones included, is rolled back and then rethrown
                // wrapped, with the original as origin.
                con.rollback();
                this.application.getLogService().alert(XafMessage.MSG84, command.getClass().getName(), this.name, e.getMessage());
                throw new RuntimeCommandException(e.getClass().getName() + " occure during command processing", e);
            }

            // Reached only when performExecute returned normally.
            con.commit();

        } catch (SQLException se) {
            // Covers SQLExceptions from setAutoCommit, rollback and commit alike.
            this.application.getLogService().alert(XafMessage.MSG86, command.getClass().getName(), this.name, se.getMessage());
            throw new CommandException("Unable to commit the SQL query", se);
        } catch (ClassCastException e) {
            this.application.getLogService().alert(XafMessage.MSG81, command.getClass().getName(), this.name);
            throw new CommandException("Incorrect command casting in " + this.name + " target", e);
        } finally {
            // Runs on every path, rethrows included, so each call releases its connection. A
            // failed close is only logged and leaves the command's outcome unchanged.
            try {
                con.close();
            } catch (SQLException se) {
                this.application.getLogService()
                        .warning(XafMessage.MSG87, command.getClass().getName(), this.dsName, this.name, se.getMessage());
            }
        }

        // Command execution on target is now terminates
        if (command.hasOutputProperties()) {
            // Return the command to the controller
            return command;
        } else {
            // Nothing to give back to the controller
            return null;
        }
    }

    /**
     * Get a JDBC connection using its data source object
     *
     * @return connection to database
     * @throws CommandException
     */
    protected Connection getConnection() throws CommandException {
        // useDefaultUserId is set by setDbUser(null). In that case the DataSource's configured
        // credentials apply, and dbUser and dbPassword are ignored.
        if (this.useDefaultUserId) {
            // Connection with connection defined in DataSource configuration
            try {
                // dataSource is assigned only by a successful init, so init must have completed
                // before any command runs.
                return this.dataSource.getConnection();
            } catch (SQLException se) {
                this.application.getLogService().warning(XafMessage.MSG68, this.name, this.dsName, se.getMessage());
                throw new CommandException("Can't get JDBC default connection [dsName=" + this.dsName + "]", se);
            }
        } else {
            // Get connection with the configured user and password
            try {
                return this.dataSource.getConnection(this.dbUser, this.dbPassword);
            } catch (SQLException se) {
                // The password is masked so that it never reaches the logs
                Object[] parms = {
                        this.name, this.dsName, this.dbUser, "****", se.getMessage() };
                this.application.getLogService().warning(XafMessage.MSG63, parms);
                throw new CommandException("Can't get JDBC connection [dsName=" + this.dsName + ",dbUser=" + this.dbUser + ",dbPassword="
                        + "****" + "]", se);
            }
        }

    }

    /**
     * Gets the dbPassword attribute
     *
     * @return Returns the dbPassword.
     */
    public String getDbPassword() {
        return this.dbPassword;
    }

    /**
     * Gets the dbUser attribute.
     *
     * @return user name of database
     */
    public String getDbUser() {
        return this.dbUser;
    }

    /**
     * Gets the dsName attribute.
     *
     * @return the name of the JNDI DataSource bound to the target
     */
    public String getDsName() {
        return this.dsName;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.pelderio.xaf.command.CommandTarget#init(com.pelderio.xaf.config
     * .XafApplication)
     */
    @Override
    public void init(XafApplication application) throws InitTargetException {
        this.application = application;

        // Lookup Datasource
        Context initialContext = null;
        // The factory is always put into these properties, but they are used only when a
        // providerURL is set. Otherwise new InitialContext() takes the default environment.
        Hashtable<String, String> jndiProperties = new Hashtable<String, String>();
        jndiProperties.put(Context.INITIAL_CONTEXT_FACTORY, this.initialContextFactory);
        try {
            if (this.providerURL != null) {
                // Initialize jndi context with specific name service url
                jndiProperties.put(Context.PROVIDER_URL, this.providerURL);
                initialContext = new InitialContext(jndiProperties);
            } else {
                // Initialize jndi context with default name service url
                initialContext = new InitialContext();
            }
        } catch (NamingException ne) {
            // Error during initial context creation
            this.application.getLogService().alert(XafMessage.MSG51, (this.providerURL == null) ? new String("default") : this.providerURL);
            throw new InitTargetException("Unable to initialize the initial name context", ne);
        }
        // initialContext is non-null from here on, because a failed creation has already thrown.
        try {
            // Lookup the DataSource object
            Object dataSourceObject = initialContext.lookup(this.dsName);
            // narrow is the portable cast for an object obtained from a naming service that may be
            // remote.
            this.dataSource = (DataSource) PortableRemoteObject.narrow(dataSourceObject, DataSource.class);
        } catch (NamingException ne) {
            // Handle exception
            this.application.getLogService().alert(XafMessage.MSG52, this.dsName, this.name,
                    (this.providerURL == null) ? new String("default") : this.providerURL, ne.getMessage());
            throw new InitTargetException("Unable to lookup the DataSource object [" + this.dsName + "]", ne);
        } finally {
            try {
                // Closed whether or not the lookup worked. A close failure is only logged and does
                // not fail init.
                initialContext.close();
            } catch (NamingException ne1) {
                this.application.getLogService().warning(XafMessage.MSG59, (this.providerURL == null) ? new String("default") : this.providerURL);
            }
        }

        // A lookup can succeed and still yield null. This check runs after the context has been
        // closed.
        if (null == this.dataSource) {
            this.application.getLogService().alert(XafMessage.MSG53, this.dsName, this.name);
            throw new InitTargetException("The DataSource object [" + this.dsName + "] is null");
        }

        // Logged only when every step of init has succeeded.
        this.application.getLogService().notice(XafMessage.MSG61, this.getClass().getName(), this.name);

    }

    /**
     * Sets the dbPassword attribute
     *
     * @param dbPassword The dbPassword to set.
     */
    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }

    /**
     * Sets the dbUser attribute
     *
     * @param dbUser The dbUser to set.
     */
    public void setDbUser(String dbUser) {
        this.dbUser = dbUser;
        // A null user switches to the DataSource's own credentials, a non-null user back to the
        // configured user and password.
        if (this.dbUser == null) {
            // Connection with connection defined in DataSource configuration
            this.useDefaultUserId = true;
        } else {
            this.useDefaultUserId = false;
        }
    }

    /**
     * Sets the dsName attribute.
     *
     * @param dsName The dsName to set.
     */
    public void setDsName(String dsName) {
        this.dsName = dsName;
    }

}
