package com.pelderio.xaf.command;

import com.pelderio.xaf.config.XafApplication;

/**
 * The targets in this package return null from executeCommand when the command has no output
 * properties. They also need init called before any command runs.
 */
public interface CommandTarget {

	/**
	 * Executes a command on this command target.
	 * 
	 * @param command
	 *            the command to execute
	 * @return a targetable command object
	 * @exception CommandException
	 *                thrown when the command can not be executed
	 */
	TargetableCommand executeCommand(TargetableCommand command) throws CommandException;

	/**
	 * Gets the name of this command target. This name is used by the request
	 * handler to find the corresponding target to use when executing a command.
	 * 
	 * @return the name of this command target
	 */
	String getName();

	/**
	 * Initialize the command target.
	 * 
	 * @param application
	 *            the <code>XafApplication</code> object owning the command
	 *            target
	 * @exception InitTargetException
	 *                thrown when there's an error during target initialization
	 */
	void init(XafApplication application) throws InitTargetException;

}
