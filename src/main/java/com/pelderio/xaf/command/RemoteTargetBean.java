package com.pelderio.xaf.command;

import com.pelderio.xaf.XafMessage;
import com.pelderio.xaf.config.XafApplication;
import com.pelderio.xaf.config.XafApplicationFactory;
import com.pelderio.xaf.config.XmlConfigException;
import com.pelderio.xaf.config.XmlRemoteTargetBeanConfig;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * RemoteTargetBean is a EJB session bean for processing targetable commands. 
 * For further information see:<br>
 * {@link RemoteTargetHome}<br>
 * {@link RemoteTarget}<p>
 * <h3>Execution algorithm</h3>
 * Key informations from the JNDI &laquo; java:comp/env &raquo; are loaded, to find
 * the EJB reference name (parameter name). Once the name found the XafApplication
 * object is loaded from the XafApplicationFactory. If the name is not found or
 * not correctly defined, a CreateException is thrown.<br>
 * The registered XmlRemoteTargetBeanConfig object is then taken from the
 * XafApplication object, and internal initialization of the EJB is done.<p>
 * When the method executeCommand(command) is called the command is processed locally
 * by the bean. If any unexpected error occure, the binded XafMessage
 * error message is recorded and the exception raised.
 * Any errors during command processing will perform a rollback on the transaction
 * by calling the setRollbackOnly() method of the SessionContext.<p>
 * When it receives a command to process, it always return the actual command
 * object or <em>null</em> when no results.
 * @see RemoteTarget
 * @see RemoteTargetHome
 */
public class RemoteTargetBean implements SessionBean {
  /**
   * EJB session bean/container shared data
   */
  private SessionContext mySessionCtx;
  /**
   * Name of this target
   */
  private String name = null;
  /**
   * Reference on XafApplication object
   */
  private XafApplication application = null;
  /**
   * JNDI path to get key information
   */
  private static String JNDI_VAR_NAME = "java:comp/env/name";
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
    XafApplication app = null;
    try {
      Context initCtx = new InitialContext();
      // This reads the "name" entry from the component environment; if it is absent, creation ends
      // with a CreateException.
      fullName = (String) initCtx.lookup(JNDI_VAR_NAME);
    } catch (NamingException e) {
      throw new CreateException("\"name\" property not found");
    }
    try {
        // The name is split at the first "/": "app1/myBean" gives application "app1" and ejbName
        // "myBean". A value with no "/", or a null value, throws and is reported as a
        // CreateException.
        int idx = fullName.indexOf("/");
        String appName = fullName.substring(0, idx);
        ejbName = fullName.substring(idx+1, fullName.length());
        // Application object factory
        app = XafApplicationFactory.getApplication(appName);
    } catch (Exception e) {
        throw new CreateException("The \"name\" parameter is not correctly defined [value=" + fullName + "]");
    }
    try {
      // Target configuration XafConfig object
      XmlRemoteTargetBeanConfig config = (XmlRemoteTargetBeanConfig) app.getRegisteredConfig("remoteTargetBean:" + ejbName);
      name = config.getName();
      // Target internal initialization
      init(app);
    } catch (XmlConfigException e) {
        app.getLogService().alert(XafMessage.MSG14, ejbName);
        throw new CreateException("Unable to load the configuration of the remote-sql-target-bean [" + ejbName + "]");
    } catch (InitTargetException e) {
        app.getLogService().alert(XafMessage.MSG58, ejbName, e.getMessage());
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
   * @param app XafApplication object
   * @exception com.pelderio.xaf.command.InitTargetException Target
   * initialization failed
   */
  protected void init(XafApplication app) throws InitTargetException {
    application = app;
    // No resources are acquired here; init keeps the application and logs that the target is
    // ready.
    application.getLogService().notice(XafMessage.MSG61, this.getClass().getName(), name);
  }
  /**
   * Process the <em>command</em> and return the processed command if any
   * @param command TargetableCommand to process
   * @return a TargetableCommand object on which perform() has been called or
   * null if the command is a perform only command
   * @exception com.pelderio.xaf.command.CommandException When an error
   * occure during command processing
   */
  public TargetableCommand executeCommand(TargetableCommand command) throws CommandException {
      try {
        long time = System.currentTimeMillis();
        // The command runs inside the container transaction of this call, so any failure below
        // marks that transaction for rollback.
        command.performExecute();
        application.getLogService().info(XafMessage.MSG90, command.getClass().getName(), Long.toString(System.currentTimeMillis() - time));
      } catch (CommandException e) {
          getSessionContext().setRollbackOnly();
          // A CommandException is rethrown unchanged, without being logged here.
          throw e;
      } catch (Exception e) {
          getSessionContext().setRollbackOnly();
          application.getLogService().alert(XafMessage.MSG84, command.getClass().getName(), name, e.getMessage());
          // Any other exception is wrapped in a RuntimeCommandException after rollback is marked.
          throw new RuntimeCommandException(e.getClass().getName() + " occure during command processing", e);
      }
      // If command has output properties return this command
      if (command.hasOutputProperties()) {
        command.unsetInputProperties();
        return command;
      }
    return null;
  }
}
