package com.pelderio.xaf.command;

/**
 * The super interface of targetable command. this command will put on a cible.
 * it could be : this target . another target. this is determinate by the
 * CommandControllerPolicy objects. In this case, <code>executeSelf</code>
 * should be a dummy call.
 *  
 */
public interface TargetableCommand extends Command {
  /**
   * Set the parameters of this command to an output (another command). By this
   * method, is it possible to access the properties (e.g. IHM objects) or to
   * inform is the transaction to be committed or rollbacked .
   * 
   * @param command an output command to retrieve the parameters of this command
   */
  public void setOutputProperties(TargetableCommand command);

  /**
   * Remove any references to the input properties of this command. This
   * operation is called at the end of processing of <code>
   * execute()</code>.
   * 
   * this method is called by an <code>Adaptator</code> after the transaction
   * if finished.
   */
  public void unsetInputProperties();

  /**
   * Return true if setOutputProperties() as been called for at least one time
   * 
   * @return true if the output command have been reached
   * @see setOutputProperties
   */
  public boolean hasOutputProperties();

  
    /**
     * This method must be redefined by user implementation.
     * 
     * @return the target of this command (if it's not a dummy command). This
     *         method is use by the TargetPolicy classes.
     */
    public CommandTarget getCommandTarget();
  
    /**
     * When getCommandTarget returns null, TargetPolicyDefault looks the target up by class name
     * instead. The TargetPolicy contract says a command meant to run without any target must
     * override this method.
     */
    public void performExecute() throws  CommandException;

}
