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
 * Ce composant est un proxy vers le composant EJB RemoteTarget.
 */
public class RemoteTargetProxy extends CommandTargetImpl{

	/**
	 * Remote stub filled in by internalInit. It stays null until the first successful lookup.
	 */
	private RemoteTarget ejb;
	private String initialContextFactory = "com.ibm.websphere.naming.WsnInitialContextFactory";	
	private String ejbHomeName;
	private String providerURL;
	private volatile boolean ready = false;	
	/**
	 * Time of the last connection attempt. It starts at 0 so the very first call always tries a
	 * lookup.
	 */
	private long koTime = 0;
	/**
	 * 30 * 1000 = 30000 ms. After an attempt, new lookups are held off for 30 seconds, and calls
	 * in that window fail straight away with "not yet ready".
	 */
	private static final long KO_POLLING_INTERVALL = 30 * 1000;
	
	/**
	 * Construit un proxy de composant RemoteTarget.
	 * 
	 */
	public RemoteTargetProxy() {
	  super();
	}
	
	/**
	 * Construit un proxy de composant RemoteTarget.
	 * 
	 * @param targetName nom du composant EJB RemoteTarget
	 * @param ejbHomeName nom du service de nommage
	 */
	public RemoteTargetProxy(String targetName, String ejbHomeName) {
	  super(targetName);
	  this.ejbHomeName = ejbHomeName;
	}

	/**
	 * Méthode appelée par le Router dans le cas d'une commande à exécuter par ce composant.
	 * Cette méthode effectue un remote call vers le composant EJB cible.
	 * 
	 * @param command une TargetableCommand à exécuter
	 * @return une TargetableCommand issue de l'exécution de la commande passée en paramètre
	 * @exception	CommandException si une erreur survient pendant l'exécution de 
	 * 				la commande
	 */
	public TargetableCommand executeCommand(TargetableCommand command) throws CommandException {
	  TargetableCommand resultCmd = null;
	        	
	  // Only the not-ready path takes the lock, so one thread at a time does the lookup. Once
	  // ready, calls skip this block and reach the remote call below without holding the lock.
	  synchronized (this) {
	        
      if (!ready) {
        // Example: an attempt at t=100000 that fails makes every call up to t=130000 throw at
        // once. The first call after that tries again.
        if ((System.currentTimeMillis() - koTime) > KO_POLLING_INTERVALL) {
          // Timeout release, retry a call to the remote call
          try {
            // Call the internal init method
            internalInit();            
            long time  = System.currentTimeMillis();
            resultCmd = ejb.executeCommand(command);
            application.getLogService().info(
              XafMessage.MSG89,
              command.getClass().getName(),
              Long.toString(System.currentTimeMillis() - time));

          } catch (ClassCastException e) {
            application.getLogService().alert(XafMessage.MSG81,command.getClass().getName(), name);
            application.getLogService().warning(XafMessage.MSG70, name, ejbHomeName);
            throw new CommandException("Incorrect command casting in [" + name + "] target", e);
          } catch (RemoteException e) {
            application.getLogService().alert(XafMessage.MSG69, name, ejbHomeName, e.getMessage());
            application.getLogService().warning(XafMessage.MSG70, name, ejbHomeName);
            throw new CommandException("The target [" + name + "] cannot initialize the communication with the remote object", e);
          } catch (InitTargetException e) {
            // Remote call failed, the server is still in error or is down
            application.getLogService().warning(XafMessage.MSG70, name, ejbHomeName);
            // internalInit has already logged the alert, so only the warning is added here.
            throw new CommandException("The target [" + name + "] cannot initialize the communication with the remote object", e);            
          } catch (CommandException e) {
            application.getLogService().alert(
                XafMessage.MSG83, command.getClass().getName(), name, e
                    .getMessage(), e.getOrigin().getMessage());
            application.getLogService().warning(XafMessage.MSG70, name, ejbHomeName);
            throw e;
          }
          // ready is set only after a command has actually gone through. A lookup that works
          // followed by a failing call leaves the proxy not ready, and it waits out the interval.
          ready = true;
          application.getLogService().notice(XafMessage.MSG61, this.getClass().getName(), name);
          return resultCmd;
        } else {
          application.getLogService().warning(XafMessage.MSG71, name);
      		throw new CommandException("The target [" + name + "] is not yet ready");
        }
      }
		}
    		  	
		// Remote call
		try {
		  long time = System.currentTimeMillis();
			resultCmd = ejb.executeCommand(command);			
			application.getLogService().info(
			  XafMessage.MSG89, 
			  command.getClass().getName(),
			  Long.toString(System.currentTimeMillis() - time));
      return resultCmd;
		} catch (ClassCastException e) {
      application.getLogService().alert(XafMessage.MSG81,command.getClass().getName(), name);
      throw new CommandException("Incorrect command casting in [" + name + "] target", e);
		} catch (RemoteException e) {
      // Sends the next call back through the locked lookup path. koTime still holds the last
      // attempt time, so if that attempt is older than 30 seconds the retry happens right away.
      ready = false;
      Object[] args = {
        ejbHomeName,
        name,
        command.getClass().getName(),
        e.getMessage(),
        null};            
      // detail is the nested cause. When there is none, the fifth log argument stays null.
      if (e.detail != null)
        args[4] = e.detail.getMessage();
      application.getLogService().alert(XafMessage.MSG82, args);     
      application.getLogService().warning(XafMessage.MSG70, name, ejbHomeName);
			throw new CommandException("Remote exception occure during command processing", e);
		} catch (CommandException e) {
      application.getLogService().alert(XafMessage.MSG83, command.getClass().getName(), name, e.getMessage(), e.getOrigin().getMessage());
			throw e;
		}
	}
	
	/**
	 * Fournit le nom JNDI du composant RemoteTarget à se connecter.
	 * 
	 * @return nom du composant EJB RemoteTarget
	 */
	public String getEjbHomeName() {
		return ejbHomeName;
	}
	
	/**
	 * Fournit le nom de la classe de la InitialContextFactory.
	 * 
	 * @return nom de la classe de la InitialContextFactory
	 */
	public String getInitialContextFactory() {
		return initialContextFactory;
	}

	/**
	 * Fournit l'hôte auquel se connecter par exemple iiop://localhost:900
	 * 
	 * @return nom de l'hôte où se trouve le registre JNDI du serveur d'application
	 */
	public String getProviderURL() {
		return providerURL;
	}

	/**
	 * Initialisation du composant.
	 * 
	 * Le lookup est effectué lors du premier appel à la méthode <code>executeCommand()</code>. Si, pour une raison quelconque, le lookup 
	 * n'avait pas été fait le composant lève une exception à chaque appel.
	 *
	 * @param	app référence sur application XAF
	 */
	public void init(XafApplication app) throws InitTargetException {
		// No more initialization
		application = app;
	}

  /**
   * Looks up the <code>RemoteTarget </code> interface in the corresponding home interface.
   * 
   * @exception InitTargetException
   */
  protected void internalInit() throws  InitTargetException {
      
        
    // Stamped before anything can fail, so both failed and successful attempts restart the polling
    // interval.
    koTime = System.currentTimeMillis();    
    Context initialContext = null;
    Hashtable<String, String> parms = new Hashtable<String, String>();
    parms.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);

    // Obtient un contexte pour faire un lookup 
    try {
      // Without a provider URL the default InitialContext is built, and initialContextFactory is
      // not used.
      if (providerURL != null) {
        parms.put(Context.PROVIDER_URL, providerURL);
        initialContext = new InitialContext(parms);
      } else {
        initialContext = new InitialContext();
      }
    } catch (NamingException e) {      
      application.getLogService().alert(XafMessage.MSG51, (providerURL == null) ? new String("default"): providerURL);
      throw new InitTargetException("Unable to initialize the initial name context", e);
    }

    // Obtient le home du EJB
    try {
      
      // PortableRemoteObject.narrow is needed for RMI-IIOP references in place of a plain Java
      // cast.
      RemoteTargetHome ejbHome = (RemoteTargetHome) PortableRemoteObject.narrow(
          initialContext.lookup(ejbHomeName), RemoteTargetHome.class);

      // Obtient une instance du EJB
      ejb = ejbHome.create();

    } catch (NamingException e) {
      application.getLogService().alert(XafMessage.MSG57, ejbHomeName, name, (providerURL == null) ? new String("default"): providerURL, e.getMessage());
      throw new InitTargetException("Unable to lookup the RemoteTargetHome object [" + ejbHomeName + "]", e);
    } catch (CreateException e) {
      application.getLogService().alert(XafMessage.MSG69, ejbHomeName, name, e.getMessage());      
      throw new InitTargetException("Unable to create the RemoteTarget object [" + ejbHomeName + "]", e);
    } catch (RemoteException e) {
      application.getLogService().alert(XafMessage.MSG69, ejbHomeName, name, e.getMessage());
      throw new InitTargetException("Remote exception during the creation of the RemoteTarget object [" + ejbHomeName + "]", e);
    } finally {
      // initialContext is never null here: if building it failed, the method already threw before
      // this try.
      try {      
        initialContext.close();
      } catch (NamingException e) {
        application.getLogService().warning(XafMessage.MSG59, (providerURL == null) ? new String("default"): providerURL);
      }
    }
  }

	/**
	 * Positionne le nom JNDI du composant RemoteTarget à se connecter.
	 * 
	 * @param newEjbHomeName nom du composant EJB RemoteTarget
	 */
	public void setEjbHomeName(String newEjbHomeName) {
		ejbHomeName = newEjbHomeName;
	}


	  /**
	   * Positionne l'host auquel se connecter  par exemple iiop://localhost:900
	   * 
	   * @param newProviderURL nom de l'hôte où se trouve le registre JNDI du serveur d'application
	   */
	  public void setProviderURL(String newProviderURL) {
	    providerURL = newProviderURL;
	  } 
	
	

	/**
	 * Positionne le nom de la classe de la InitialContextFactory.
	 * 
	 * @param newInitialContextFactory nom de la classe de la InitialContextFactory
	 */
	public void setInitialContextFactory(String newInitialContextFactory) {
		// A null argument keeps the current factory instead of clearing it.
		if (newInitialContextFactory != null)
			initialContextFactory = newInitialContextFactory;
	}

}
