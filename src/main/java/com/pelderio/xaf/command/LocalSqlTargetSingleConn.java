package com.pelderio.xaf.command;

import com.pelderio.xaf.XafMessage;
import com.pelderio.xaf.config.XafApplication;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * <p>
 * This command target uses a single connection inside the same JVM.
 * </p>
 * 
 */
public class LocalSqlTargetSingleConn extends CommandTargetImpl {

	protected String driver;
	protected String dbUrl;
	protected String dbUser;
	protected String dbPassword;

	/**
	 * Creates a new <code>LocalSqlTargetSingleConn</code> instance.
	 */
	public LocalSqlTargetSingleConn() {
	}

	/**
	 * Creates a new <code>LocalSqlTargetSingleConn</code> instance.
	 * 
	 * @param name
	 *            target name
	 * @param driver
	 *            jdbc driver class
	 * @param dbUrl
	 *            connection url
	 * @param dbUser
	 *            connection userId
	 * @param dbPassword
	 *            connection password
	 */
	public LocalSqlTargetSingleConn(String name, String driver, String dbUrl,
			String dbUser, String dbPassword) {
		super(name);
		this.driver = driver;
		this.dbUrl = dbUrl;
		this.dbUser = dbUser;
		this.dbPassword = dbPassword;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelderio.xaf.command.CommandTarget#executeCommand(com.pelderio.xaf.
	 * command .TargetableCommand)
	 */
	public TargetableCommand executeCommand(TargetableCommand command)
			throws CommandException {

		// Check command type and get a connection
		Connection con = getConnection();

		// Transaction handling matches LocalSqlTarget: autocommit is off, any failure inside
		// performExecute is rolled back, and success is committed.
		try {
			((SqlCommand) command).setConnection(con);
			con.setAutoCommit(false);

			try {
				long t = System.currentTimeMillis();
				command.performExecute();
				application.getLogService().info(
						XafMessage.MSG90,
						command.getClass().getName(),
						java.lang.Long.toString(System.currentTimeMillis() - t));
			} catch (CommandException ce1) {
				// rollback
				con.rollback();
				// If the rollback above fails, its SQLException replaces ce1 and ends up in the
				// MSG86 handler.
				application.getLogService().alert(
						XafMessage.MSG83,
						command.getClass().getName(),
						name,
						ce1.getMessage(),
						ce1.getOrigin().getMessage());
				throw ce1;
			} catch (Exception e1) {
				con.rollback();
				application.getLogService().alert(
						XafMessage.MSG84,
						command.getClass().getName(),
						name,
						e1.getMessage());
				throw new RuntimeCommandException(e1.getClass().getName()
						+ " occure during command processing", e1);
			}

			con.commit();

		} catch (SQLException se) {
			application.getLogService().alert(
					XafMessage.MSG86,
					command.getClass().getName(),
					name,
					se.getMessage());
			throw new CommandException("Unable to commit the SQL query", se);
		} catch (ClassCastException e1) {
			application.getLogService().alert(
					XafMessage.MSG81,
					command.getClass().getName(),
					name);
			// This handler covers only the cast and setConnection. A ClassCastException from
			// performExecute becomes a RuntimeCommandException instead.
			throw new CommandException("Incorrect command casting in " + name
					+ " target", e1);
		} finally {
			// Each call closes the connection it opened, so nothing stays open between commands.
			try {
				con.close();
			} catch (SQLException se1) {
				application.getLogService().warning(
						XafMessage.MSG88,
						command.getClass().getName(),
						name,
						se1.getMessage());
			}
		}

		// Command execution on target is now terminates
		if (command.hasOutputProperties())
			// Return the command to the controller
			return command;
		else
			// Nothing to give back to the controller
			return null;
	}

	/**
	 * Get a JDBC connection from the driver manager
	 * 
	 * @return connection to database
	 * @throws CommandException
	 */
	protected Connection getConnection() throws CommandException {
		// Get connection with the configured url, user and password
		try {
			// A new connection is opened for every command with no pool involved, so each call
			// pays the full connect cost.
			return DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (SQLException se) {
			// The password is masked so that it never reaches the logs
			Object[] parms = {name, dbUrl, dbUser, "****", se.getMessage()};
			application.getLogService().warning(XafMessage.MSG64,parms);
			throw new CommandException("Can't get JDBC connection [dbUser=" + dbUser + ",dbPassword=" + "****" + "]", se);
		}

	}

	/**
	 * Gets the dbPassword attribute
	 * 
	 * @return Returns the dbPassword.
	 */
	public String getDbPassword() {
		return dbPassword;
	}

	/**
	 * Gets the dbUrl attribute.
	 * 
	 * @return Returns the dbUrl.
	 */
	public String getDbUrl() {
		return dbUrl;
	}

	/**
	 * Gets the dbUser attribute.
	 * 
	 * @return user name of database
	 */
	public String getDbUser() {
		return dbUser;
	}

	/**
	 * Gets the jdbc driver attribute.
	 * 
	 * @return the jdbc driver full qualified classname
	 */
	public String getDriver() {
		return driver;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelderio.xaf.command.CommandTarget#init(com.pelderio.xaf.config
	 * .XafApplication)
	 */
	public void init(XafApplication application)
			throws InitTargetException {
		this.application = application;

		// Register driver
		try {
			// Loading the class runs its static initializer, which is how older JDBC drivers
			// register themselves with DriverManager.
			Class.forName(driver);
		} catch (ClassNotFoundException e) {
			application.getLogService().alert(XafMessage.MSG54,driver,name);
		    throw new InitTargetException("load driver " + driver + " failed.");
		}

		// init never opens a connection, so a wrong URL, user or password only shows up at the
		// first command.
		application.getLogService().notice(
				XafMessage.MSG61,
				getClass().getName(),
				name);

	}

	/**
	 * Sets the dbPassword attribute
	 * 
	 * @param dbPassword
	 *            The dbPassword to set.
	 */
	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}

	/**
	 * Sets the dbUrl attribute.
	 * 
	 * @param dbUrl
	 *            The dbUrl to set.
	 */
	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}

	/**
	 * Sets the dbUser attribute
	 * 
	 * @param dbUser
	 *            The dbUser to set.
	 */
	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}

	/**
	 * Sets the jdbc driver attribute
	 * 
	 * @param driver
	 *            The driver to set.
	 */
	public void setDriver(String driver) {
		this.driver = driver;
	}

}
