package com.pelderio.xaf.command;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * RemoteSqlTarget home inteface. Remote client view of the EJB.
 * @see RemoteSqlTarget
 * @see RemoteSqlTargetBean
 * @see RemoteSqlTargetProxy
 */
public interface RemoteSqlTargetHome extends EJBHome {
    /**
     * Create the EJB, session bean object, and get reference on it
     * @return RemoteSqlTarget object reference
     * @exception javax.ejb.CreateException Unable to create the EJB session
     * bean object
     * @exception java.rmi.RemoteException Remote communication issue with the
     * EJB container
     */
    public RemoteSqlTarget create() throws CreateException, RemoteException;
}
