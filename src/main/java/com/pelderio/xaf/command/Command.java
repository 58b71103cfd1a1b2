package com.pelderio.xaf.command;

import java.io.Serializable;

/**
 * Serializable because commands are passed by value to remote targets such as the EJB
 * RemoteSqlTarget.
 */
public interface Command extends Serializable {

	/**
	 * Execute the action associated to this command.
	 * 
	 * @exception CommandException
	 *                thrown during command execution
	 */
	void execute() throws CommandException;

	/**
	 * Return the state of the command. This state define that the command is
	 * ready to call the execute method
	 */
	public boolean isReadyToCallExecute();

	/**
	 * Reset the command object in its initial state
	 */
	public void reset();

}
