package com.pelderio.xaf.command;

import java.io.Serializable;
import java.util.HashMap;

/**
 * l'implémentation de la politique de cible sur laquelle se reposent les
 * composants de commande cible paramétrés par un fichier XML ou autre.
 */
public class TargetPolicyDefault implements TargetPolicy, Serializable
{
  /** Type de commande vers la cible */
  private HashMap<String, CommandTarget> targetList = new HashMap<String, CommandTarget>();

  /**
   * Evalue la commande cible de la commande.
   * 
   * @param command une commande
   * @return une commande cible.
   */
  public CommandTarget getCommandTarget(TargetableCommand command)
      throws TargetPolicyException
  {
    // A target carried by the command itself takes priority over the registry.
    CommandTarget commandtarget = command.getCommandTarget();
    if (commandtarget != null) { return commandtarget; }
    // Get targets from the targetList
    CommandTarget target = targetList.get(command.getClass().getName());
    // The key is the exact runtime class name, so a subclass needs its own registration. Unknown
    // classes fail here instead of returning null.
    if (target == null) { throw new TargetPolicyException(
        "Targetable command " + command.getClass().getName()
            + " not defined in the target policy"); }
    return target;
  }

  /**
   * Enregistre la commande cible à exécuter pour un type de commande.
   * 
   * @param commandType type de commande
   * @param target
   *          cible de la commande
   */
  public void registerCommand(String commandType, CommandTarget target)
  {
    if (commandType == null) { throw new NullPointerException(
        "commandType is null"); }
    if (target == null) { throw new NullPointerException("target is null"); }
    // Any existing entry for the same command type is replaced.
    targetList.put(commandType, target);
  }

  /**
   * Non implémenté.
   * 
   * @param commandType type de commande
   */
  public void unregisterCommand(String commandType)
  {}
}
