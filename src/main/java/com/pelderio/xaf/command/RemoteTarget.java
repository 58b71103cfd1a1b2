package com.pelderio.xaf.command;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * RemoteTarget is an EJB object for processing targetable commands. Remote client
 * view of the EJB.
 * When calling methods of this interface, a RemoteException can occure during
 * remote exchange with the EJB container.
 * For further information see:
 * {@link TargetableCommand}
 * {@link XmlRemoteTargetBeanConfig}
 * @see RemoteTargetHome
 * @see RemoteTargetBean
 */
public interface RemoteTarget extends EJBObject {
    /**
     * Process the <em>command</em> and return the processed command if any
     * @param command TargetableCommand to process
     * @return a TargetableCommand object on which perform() has been called or
     * null if the command is a perform only command
     * @exception com.pelderio.xaf.command.CommandException Command processing
     * failed
     */
    public TargetableCommand executeCommand(TargetableCommand command) throws CommandException, RemoteException;
}
