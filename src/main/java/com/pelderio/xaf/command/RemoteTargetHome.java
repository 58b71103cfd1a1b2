package com.pelderio.xaf.command;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * RemoteTarget home inteface. Remote client view of the EJB.
 * @see RemoteTarget
 * @see RemoteTargetBean
 */
public interface RemoteTargetHome extends EJBHome {
    /**
     * Create the EJB, session bean object, and get reference on it
     * @return RemoteTarget object reference
     * @exception javax.ejb.CreateException Unable to create the EJB session
     * bean object
     * @exception java.rmi.RemoteException Remote communication issue with the
     * EJB container
     */
    public RemoteTarget create() throws CreateException, RemoteException;
}
