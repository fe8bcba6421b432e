/*
 * Wraps a lazily created ServiceCall stub from the locator and keeps the stub's endpoint address
 * in step with _endpoint.
 */
package com.jalvivo.framework.service;

import com.jalvivo.framework.bean.RRBean;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

public class ServiceCallProxy implements ServiceCall {
  private String _endpoint = null;
  private ServiceCall serviceCall = null;
  
  public ServiceCallProxy() {
    _initServiceCallProxy();
  }
  
  public ServiceCallProxy(String endpoint) {
    _endpoint = endpoint;
    _initServiceCallProxy();
  }
  
  /**
   * If an endpoint is set, it is pushed onto the stub; otherwise the stub's default address is
   * read back. A ServiceException is swallowed, leaving serviceCall null.
   */
  private void _initServiceCallProxy() {
    try {
      serviceCall = (new ServiceCallServiceLocator()).getServiceCall();
      if (serviceCall != null) {
        if (_endpoint != null)
          ((Stub)serviceCall)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((Stub)serviceCall)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * If no stub exists yet, the stored address is applied at the next lazy initialization.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (serviceCall != null)
      ((Stub)serviceCall)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public ServiceCall getServiceCall() {
    if (serviceCall == null)
      _initServiceCallProxy();
    return serviceCall;
  }
  
  public RRBean process(RRBean in0) throws RemoteException{
    // If initialization fails again, serviceCall stays null and the next line throws
    // NullPointerException.
    if (serviceCall == null)
      _initServiceCallProxy();
    return serviceCall.process(in0);
  }
  
  
}
