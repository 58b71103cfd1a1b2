package com.pelderio.xaf.command;

import java.sql.Connection;

/**
 * La classe <code>SqlCommand</code> est une extension de
 * TargetableCommandImpl permettant de propager une connexion JDBC à une
 * commande pouvant accéder et modifier des données sous la forme de requêtes
 * SQL. L'initialisation de la connexion se fait lorsque la commande a été
 * renvoyée par un CommandProcessor.
 * 
 * L'implémentation de executeSelf() est spécifique au type de commande
 * considéré.
 */
public abstract class SqlCommand extends TargetableCommandImpl {
  
  /**
   * La connexion à la base SQL.
   */
  protected transient Connection connection = null;

  /**
   * Initialise la connexion à la base SQL.
   * 
   * @param con
   *          une Connection JDBC à la base de données SQL
   */
  public void setConnection(Connection con) {
    // The connection is transient, so it is not serialized with the command and must be set again
    // afterwards. Null is rejected.
    if (con != null) {
      this.connection = con;
    } else {
      throw new IllegalArgumentException("Null pointer as JDBC connection");
    }
  }

}
