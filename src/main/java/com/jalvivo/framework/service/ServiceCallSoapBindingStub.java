/*
 * Client side of the process SOAP operation over Axis 1.x. Each call builds a new Call, aims it at
 * the endpoint given to the constructor, registers bean mappings for RRBean and its nested Header,
 * declares one IN parameter and the return type, and invokes. Header elements set on the stub are
 * copied onto the Call by setRequestHeaders, so they must be set before process is called.
 */
package com.jalvivo.framework.service;

import com.jalvivo.framework.bean.Header;
import com.jalvivo.framework.bean.RRBean;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * ServiceCallSoapBindingStub class: the RPC/encoded binding of ServiceCall
 */
public class ServiceCallSoapBindingStub extends org.apache.axis.client.Stub implements ServiceCall {

    public ServiceCallSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super.cachedEndpoint = endpointURL;
        // With no service given, a default Axis client Service is made, so _createCall always has
        // one to work from.
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    public RRBean process(RRBean in0) throws RemoteException {
        Call _call;
        try {
            _call = _createCall();
        }
        catch (ServiceException e) {
            // AxisFault is a RemoteException, so a Call that can't be made fits the method's
            // throws clause.
            throw new AxisFault("Failure trying to get the Call object", e);
        }
        _call.setTargetEndpointAddress(super.cachedEndpoint);
        // Both mappings are needed, since Header is nested inside RRBean and must be serialized
        // and deserialized too.
        QName rrBeanQName = register(_call, RRBean.class, "RRBean");
        register(_call, Header.class, "Header");
        _call.setOperationName(new QName("http://service.framework.jalvivo.com", "process"));
        _call.addParameter("in0", rrBeanQName, ParameterMode.IN);
        _call.setReturnType(rrBeanQName, RRBean.class);
        setRequestHeaders(_call);
        return (RRBean) _call.invoke(new Object[] {in0});
    }

    /**
     * Maps cls to a QName in the bean namespace, with name as its local part, using Axis bean
     * (de)serializers; the QName is returned for use as the parameter and return type.
     */
    private static QName register(Call _call, Class cls, String name) {
        QName qname = new QName("http://bean.framework.jalvivo.com", name);
        _call.registerTypeMapping(cls, qname, new BeanSerializerFactory(cls, qname), new BeanDeserializerFactory(cls, qname));
        return qname;
    }
}
