/*
 * Remote contract for the single process operation, which takes a request bean and returns the
 * response bean.
 */
package com.jalvivo.framework.service;

import com.jalvivo.framework.bean.RRBean;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * ServiceCall Interface
 */
public interface ServiceCall extends Remote {
    public RRBean process(RRBean in0) throws RemoteException;
}
