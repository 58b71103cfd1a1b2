package com.pelderio.xaf.command;

/**
 * La classe de base pour représenter les composants se spécialisant dans
 * l'éxécution de <code>SqlCommand</code>.
 */
public abstract class SqlTarget extends CommandTargetImpl
{
  protected String providerURL;
  protected String initialContextFactory = "com.ibm.websphere.naming.WsnInitialContextFactory";
  /**
   * Starts false, and nothing in this class changes it.
   */
  protected boolean useDefaultUserId = false; 
  
  /**
   * Construit une cible gérant des requêtes SQL avec le nom par défaut,
   * "default_target".
   */
  public SqlTarget()
  {
    // Targets built without a name get "default_target".
    this("default_target");
  }

  /**
   * Construit une cible gérant des requêtes SQL avec un nom spécifique.
   *  
   */
  public SqlTarget(String name)
  {
    super();
    this.name = name;
    // A null provider URL means the naming context is built without an explicit environment, as
    // getProviderURL describes.
    this.providerURL = null;
  }

  /**
   * Fournit le nom de la classe de la factory d'accès au nom de l'SQL data
   * source . Par défaut, la valeur est
   * "com.ibm.websphere.naming.WsnInitialContextFactory".
   * 
   * @return nom de la classe de la factory JNDI pour SQL
   */
  public String getInitialContextFactory()
  {
    return initialContextFactory;
  }

  /**
   * Fournit l'hôte auquel se connecter par exemple iiop://localhost:900. Si la
   * provider URL est nulle, la méthode <code>InitialContext.getInitialContext()</code>
   * est forcé sinon c'est la méthode <code>InitialContext.getInitialContext(Hashtable env)</code>
   * qui est utilisée.
   * 
   * @return nom de l'hôte où se trouve le registre JNDI du serveur d'application
   *         contenant la data source JDBC
   */
  public String getProviderURL()
  {
    return providerURL;
  }

  /**
   * Positionne le nom de la classe de la factory d'accès au nom de l'SQL data
   * source . Par défaut, la valeur est
   * "com.ibm.websphere.naming.WsnInitialContextFactory".
   * 
   * @param newInitialContextFactory
   *          nom de la classe de la factory JNDI pour SQL
   */
  public void setInitialContextFactory(String newInitialContextFactory)
  {
    // Null keeps the current value, so the default factory class remains when nothing is
    // configured.
    if (newInitialContextFactory != null)
      initialContextFactory = newInitialContextFactory;
  }

  /**
   * Positionne l'host auquel se connecter par exemple iiop://localhost:900
   * 
   * @param string
   *          nom de l'hôte où se trouve le registre JNDI du serveur
   */
  public void setProviderURL(String string)
  {
    providerURL = string;
  }

}
