package com.pelderio.xaf.command;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * <p>
 * Remote sql target interface
 * </p>
 * 
 */

public interface RemoteSqlTarget extends EJBObject {

	/**
	 * Execute a command on this remote command target.
	 * 
	 * @param command
	 *            the command to execute
	 * @return targetable command object
	 * @throws CommandException
	 *             when the command execution fails.
	 * @throws RemoteException
	 *             when a Remote error occurs.
	 */
	public SqlCommand executeCommand(SqlCommand command)
			throws CommandException, RemoteException;

}
