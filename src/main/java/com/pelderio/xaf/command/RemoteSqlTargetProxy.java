package com.pelderio.xaf.command;

import com.pelderio.xaf.XafMessage;
import com.pelderio.xaf.config.XafApplication;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * RemoteSqlTargetProxy is a target that use an EJB session as remote
 * object for processing commands.
 * For further information on the target's interface see: <br>
 * {@link Target}<br>
 * {@link SimpleTarget}<br>
 * {@link TargetableCommand}<br>
 * {@link SqlCommand}<p>
 * <h3>Execution algorithm</h3>
 * <ul>
 * <li>In a <em>synchronized</em> block, if <em>ready</em> attribute is <em>false</em>:
 *     <ul>
 *     <li>If current timestamp minus koTime attribute is not more than 30 seconds then</li>
 *     <li>Throw a CommandException to notify the client</li>
 *     <li>Else</li>
 *     <li>Try to initialize internally the target</li>
 *     <li>Execute the command</li>
 *     <li>Set <em>ready</em> attribute to <em>true</em></li>
 *     </ul>
 * </li>
 * <li>Else perform <em>executeCommand()</em> on <em>ejb</em> EJB remote object reference</li>
 * </ul>
 * <h3>XAF properties</h3>
 * None
 * @see RemoteSqlTargetHome
 * @see RemoteSqlTarget
 * @see RemoteSqlTargetBean
 */
public class RemoteSqlTargetProxy extends SqlTarget {
    /**
     * EJB Remote object
     */
    private RemoteSqlTarget ejb;
    /**
     * JNDI context factory class name
     */
    private String initialContextFactory = "com.ibm.websphere.naming.WsnInitialContextFactory";
    /**
     * JNDI EJB name of the remote Home object
     */
    private String ejbHomeName;
    /**
     * <em>true</em> when conditions are met to send the command to the
     * remote EJB, else <em>false</em>
     */
    private volatile boolean ready = false;
    /**
     * Keep timestamp of the last initialization attempt
     */
    private long koTime = 0;
    /**
     * After KO_POLLING_INTERVALL will be ellapsed, try again to lookup the 
     * remote EJB for sending a new command
     */
    private static final long KO_POLLING_INTERVALL = 30000;
    /**
     * Default constructor
     */
    public RemoteSqlTargetProxy() { }
    /**
     * Constructor
     */
    public RemoteSqlTargetProxy(String name, String ejbHomeName) {
        super(name);
        this.ejbHomeName = ejbHomeName;
    }

    /**
     * Pass the command to the EJB Remote object for processing
     * The <em>command</em> is of type TargetableCommand, if the command does not have
     * output data (just perform), don't return this command
     * @param command TargetableCommand command to execute
     * @return a TargetCommand object on which perform() has been called or null
     * if the command is a perform only command
     * @exception CommandException When an error occure with the remote object
     * @see SqlTarget#executeCommand
     */
    @Override
    public TargetableCommand executeCommand(TargetableCommand command) throws CommandException {
        SqlCommand resultCmd = null;
        // The lock covers only the not-ready path, so one thread at a time attempts the lookup;
        // once ready, calls reach the remote object without locking and share the same ejb
        // reference.
        synchronized(this) {
            if (!ready) {
                // Attempts are spaced by KO_POLLING_INTERVALL: if the last attempt was at 10000
                // ms, a call at 35000 ms is refused and a call at 40001 ms tries again. koTime
                // starts at 0, so the first call always tries.
                if (System.currentTimeMillis() - koTime > KO_POLLING_INTERVALL) {
                    try {
                        // Try to lookup yet JNDI name for EJB
                        internalInit();
                        // Execute command
                        long time = System.currentTimeMillis();
                        // The first command is sent while the lock is held. ready becomes true
                        // only if both the lookup and this command succeed, so a failing first
                        // command leaves the target not ready and refused for another 30 s.
                        resultCmd = ejb.executeCommand((SqlCommand) command);
                        application.getLogService().info(XafMessage.MSG89, command.getClass().getName(), Long.toString(System.currentTimeMillis() - time));
                    } catch (ClassCastException e) {
                        application.getLogService().alert(XafMessage.MSG81, command.getClass().getName(), name);
                        application.getLogService().warning(XafMessage.MSG66, name, ejbHomeName);
                        throw new CommandException("Incorrect command casting in [" + name + "] target", e);
                    } catch (RemoteException e) {
                        application.getLogService().alert(XafMessage.MSG65, name, ejbHomeName, e.getMessage());
                        application.getLogService().warning(XafMessage.MSG66, name, ejbHomeName);
                        throw new CommandException("The target [" + name + "] cannot initialize the communication with the remote object", e);
                    } catch (InitTargetException e) {
                        application.getLogService().warning(XafMessage.MSG66, name, ejbHomeName);
                        throw new CommandException("The target [" + name + "] cannot initialize the communication with the remote object", e);
                    } catch (CommandException e) {
                        application.getLogService().alert(XafMessage.MSG83, command.getClass().getName(), name, e.getMessage(), e.getOrigin().getMessage());
                        application.getLogService().warning(XafMessage.MSG66, name, ejbHomeName);
                        throw e;
                    }
                    // Since now the remote object has been initialize the target
                    // is ready to process commands
                    ready = true;
                    application.getLogService().notice(XafMessage.MSG61, this.getClass().getName(), name);
                    // Returning here keeps the first command from being sent a second time by the
                    // code below.
                    return resultCmd;
                } else {
                    application.getLogService().warning(XafMessage.MSG67, name);
                    throw new CommandException("The target [" + name + "] is not yet ready");
                }
            }
        }
        try {
            long time = System.currentTimeMillis();
            resultCmd = ejb.executeCommand((SqlCommand) command);
            application.getLogService().info(XafMessage.MSG89, command.getClass().getName(), Long.toString(System.currentTimeMillis() - time));
        } catch (ClassCastException e) {
            application.getLogService().alert(XafMessage.MSG81, command.getClass().getName(), name);
            throw new CommandException("Incorrect command casting in [" + name + "] target", e);
        } catch (RemoteException e) {
            // Clearing ready sends a later call back through internalInit; this happens at once if
            // the last attempt is older than the polling interval.
            ready = false;
            // args[4] holds the message of the nested cause when there is one and otherwise stays
            // null.
            Object[] args = {ejbHomeName, name, command.getClass().getName(), e.getMessage(), null};
            if (e.detail != null) args[4] = e.detail.getMessage();
            application.getLogService().alert(XafMessage.MSG82, args);
            application.getLogService().warning(XafMessage.MSG66, name, ejbHomeName);
            throw new CommandException("Remote exception occure during command processing", e);
        } catch (CommandException e) {
            application.getLogService().alert(XafMessage.MSG83, command.getClass().getName(), name, e.getMessage(), e.getOrigin().getMessage());
            throw e;
        }
        return resultCmd;
    }
    /**
     * Returns the EJB name of the remote home object
     * @return String
     */
    public String getEjbHomeName() {
        return ejbHomeName;
    }
    /**
     * Returns the JNDI initial context factory class name
     * @return String
     */
    @Override
    public String getInitialContextFactory() {
        return initialContextFactory;
    }
    /**
     * Initialize the target
     * @see SimpleTarget#init
     */
    @Override
    public void init(XafApplication app) throws InitTargetException {
        // Only the application is kept here; the remote lookup is deferred to the first
        // executeCommand call.
        application = app;
    }
    /**
     * Initilize target internal data and establish
     * connection with the remote EJB object
     * <ul>
     * <li>Get initial context, if the provider URL has been defined then create
     * the InitialContext object with it</li>
     * <li>Lookup EJB home by its name and get the remote EJB object</li>
     * </ul>
     */
    protected void internalInit() throws InitTargetException {
        // koTime is set before any step, so it records the time of every attempt, whether it
        // succeeds or fails.
        koTime = System.currentTimeMillis();
        Context initialContext = null;
        Hashtable<String,String> parms = new Hashtable<String,String>();
        parms.put("java.naming.factory.initial", initialContextFactory);
        try {
            // As in the bean, the factory name is used only when a provider URL is set.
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
            // Each successful attempt narrows the home stub and creates a new remote session
            // object, which replaces the previous ejb reference.
            RemoteSqlTargetHome ejbHome = (RemoteSqlTargetHome) PortableRemoteObject.narrow(initialContext.lookup(ejbHomeName), RemoteSqlTargetHome.class); 
            ejb = ejbHome.create();
        } catch (NamingException e) {
            application.getLogService().alert(XafMessage.MSG55, ejbHomeName, name, ((providerURL == null) ? new String("default") : providerURL), e.getMessage());
            throw new InitTargetException("Unable to lookup the RemoteSqlTargetHome object [" + ejbHomeName + "]", e);
        } catch (CreateException e) {
            application.getLogService().alert(XafMessage.MSG65, ejbHomeName, name, e.getMessage());
            throw new InitTargetException("Unable to create the RemoteSqlTarget object [" + ejbHomeName + "]", e);
        } catch (RemoteException e) {
            application.getLogService().alert(XafMessage.MSG65, ejbHomeName, name, e.getMessage());
            throw new InitTargetException("Unable to create the RemoteSqlTarget object [" + ejbHomeName + "]", e);
        } finally {
            try { initialContext.close(); } catch (NamingException e) { application.getLogService().warning(XafMessage.MSG59, ((providerURL == null) ? new String("default") : providerURL)); }
        }
    }
    /**
     * Set the <em>ejbHomeName</em> attribute of this target
     * @param newEjbHomeName java.lang.String
     */
    public void setEjbHomeName(String newEjbHomeName) {
        ejbHomeName = newEjbHomeName;
    }
    /**
     * Set the <em>initialContextFactory</em> attribute of this target
     * @param newInitialContextFactory JNDI initial context factory class name
     */
    @Override
    public void setInitialContextFactory(String newInitialContextFactory) {
        // A null argument is ignored, so the default factory class name is kept.
        if (newInitialContextFactory != null)
            initialContextFactory = newInitialContextFactory;
    }
}
