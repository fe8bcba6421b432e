/*
 * JAX-RPC service contract that exposes the ServiceCall port, either at its default address or at
 * a caller-supplied URL.
 */
package com.jalvivo.framework.service;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * ServiceCallService Interface
 */
public interface ServiceCallService extends Service {
    public String getServiceCallAddress();

    public ServiceCall getServiceCall() throws ServiceException;

    public ServiceCall getServiceCall(URL portAddress) throws ServiceException;
}
