package com.pelderio.xaf.command;

/**
 * The <code>TargetPolicy</code> interface represents a target administrator
 * who will decide the target of a command.
 * 
 * A target administrator should be responsible to choose the correct target
 * name according to his own policy. For example :
 * 
 * - returns the target name -
 * checks if the target services concerned by this command are available
 */
public interface TargetPolicy
{
  /**
   * Return a target for a command.
   * 
   * Note that the target could be null if a command is not intended to be
   * executed on a target (the method performExecute of the command have to be
   * overwritten in this case). If a command needs several "flat loops out"
   * targets, then the first one should be returned (because the TargetPolicy
   * could be changed by a shortCircuit)
   * 
   * @param command the command to be executed
   * @return The target
   * @exception TargetPolicyException
   *              If an error occure when getting the target
   */
  public CommandTarget getCommandTarget(TargetableCommand command)throws TargetPolicyException;

  /**
   * Add a command name and the targets name on which the command will be
   * executed. If a target was already registered for this command ,then it
   * should be overwritten by this method.
   * 
   * @param commandName the command class name
   * @param target the command target
   */
  public void registerCommand(String commandName, CommandTarget target);

  /**
   * Remove a command name and the target name from command controller.
   * 
   * @param commandName the command class name
   */
  public void unregisterCommand(String commandName);
}
