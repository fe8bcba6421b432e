/*
 * Axis service locator that creates ServiceCallSoapBindingStub instances for its one ServiceCall
 * port. The default address and the port name are mutable fields, so setters must run before a
 * stub is obtained to take effect. Lookup by interface, by port QName or by URL ends in the same
 * stub constructor, and each stub's port name is set from ServiceCallWSDDServiceName.
 */
package com.jalvivo.framework.service;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

/**
 * ServiceCallServiceLocator class
 */
public class ServiceCallServiceLocator extends Service implements ServiceCallService {

    public ServiceCallServiceLocator() {
    }


    public ServiceCallServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public ServiceCallServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for ServiceCall
    private String ServiceCall_address = "http://localhost:1111/genericservice/services/ServiceCall";

    public String getServiceCallAddress() {
        return ServiceCall_address;
    }

    // The WSDD service name defaults to the port name.
    private String ServiceCallWSDDServiceName = "ServiceCall";

    public String getServiceCallWSDDServiceName() {
        return ServiceCallWSDDServiceName;
    }

    public void setServiceCallWSDDServiceName(String name) {
        ServiceCallWSDDServiceName = name;
    }

    /**
     * A malformed address surfaces as ServiceException, while an AxisFault from the stub
     * constructor makes the URL overload return null.
     */
    public ServiceCall getServiceCall() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(ServiceCall_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getServiceCall(endpoint);
    }

    /**
     * Returns null instead of throwing when the stub cannot be built, so callers such as
     * ServiceCallProxy must check for null.
     */
    public ServiceCall getServiceCall(URL portAddress) throws ServiceException {
        try {
            ServiceCallSoapBindingStub _stub = new ServiceCallSoapBindingStub(portAddress, this);
            _stub.setPortName(getServiceCallWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    public void setServiceCallEndpointAddress(String address) {
        ServiceCall_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Accepts ServiceCall itself or any subtype. A null class makes isAssignableFrom
            // throw, and the catch below wraps that in ServiceException, as it does for a bad
            // address.
            if (ServiceCall.class.isAssignableFrom(serviceEndpointInterface)) {
                ServiceCallSoapBindingStub _stub = new ServiceCallSoapBindingStub(new URL(ServiceCall_address), this);
                _stub.setPortName(getServiceCallWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so any namespace matches. This branch ignores
        // serviceEndpointInterface and may return null. Other names fall back to lookup by class,
        // and the stub's port is then renamed to the given QName.
        if ("ServiceCall".equals(inputPortName)) {
            return getServiceCall();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://service.framework.jalvivo.com", "ServiceCallService");
    }

    private HashSet ports = null;

    public Iterator getPorts() {
        // The set is built once and cached, holding a single QName in the service namespace.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("http://service.framework.jalvivo.com", "ServiceCall"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        
// Only the exact name ServiceCall is known; the new address applies to stubs obtained afterwards.
if ("ServiceCall".equals(portName)) {
            setServiceCallEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
