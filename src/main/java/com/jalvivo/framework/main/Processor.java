/*
 * Sends one request to the ServiceCall SOAP endpoint. It attaches a security header, encrypts the
 * bean's body under the shared key and session key, calls process, and decrypts the reply body
 * with the same two keys. Any exception is printed and the method returns null, so callers must
 * handle a null response.
 */
package com.jalvivo.framework.main;

import com.jalvivo.framework.bean.RRBean;
import com.jalvivo.framework.security.AESCBCEncryption;
import com.jalvivo.framework.service.ServiceCallServiceLocator;
import com.jalvivo.framework.service.ServiceCallSoapBindingStub;

import java.net.URL;

import javax.xml.soap.SOAPElement;

import org.apache.axis.message.SOAPHeaderElement;

public class Processor {

	public String call(String url, String ClientSharedKey, String clientId, String terminalID, 
			String scretKey, String timestamp, String digitalSign, String sessionKey, RRBean reqbean) {
		String plainresponse = null;
		try {
			
			ServiceCallServiceLocator servicelocator = new ServiceCallServiceLocator();
			
			ServiceCallSoapBindingStub proxy = (ServiceCallSoapBindingStub)servicelocator.getServiceCall(new URL(url));
			
			
			// The header uses the same namespace the locator gives its service name; its children
			// are added in a fixed order: clientId, terminalID, timestamp, secretkey, digitalSign.
			SOAPHeaderElement oHeaderElement = new SOAPHeaderElement("http://service.framework.jalvivo.com", "securityHeader");
			oHeaderElement.setPrefix("sec");
			oHeaderElement.setMustUnderstand(false);
			
		
			
			SOAPElement oElement = oHeaderElement.addChildElement("clientId");
			oElement.addTextNode(clientId);
	
			oElement = oHeaderElement.addChildElement("terminalID");
			oElement.addTextNode(terminalID);
			
			oElement = oHeaderElement.addChildElement("timestamp");
			oElement.addTextNode(timestamp);
			
			oElement = oHeaderElement.addChildElement("secretkey");
			oElement.addTextNode(scretKey);
			
			oElement = oHeaderElement.addChildElement("digitalSign");
			oElement.addTextNode(digitalSign);
			
			proxy.setHeader(oHeaderElement);
			String body = reqbean.getBody();
			System.out.println("Request ["+body+"]");
			
			body = AESCBCEncryption.encrypt(AESCBCEncryption.base64Decode(ClientSharedKey), 
					AESCBCEncryption.base64Decode(sessionKey), body);
			System.out.println("Encrypted Request ["+body+"]");
		
			// The caller's bean is changed in place, so after this line its body holds the
			// ciphertext, not the original text.
			reqbean.setBody(body);
	
			RRBean resbean = proxy.process(reqbean);
			
			String responbody = resbean.getBody();
			System.out.println("responbody - "+responbody);
		
			// Decryption must use the same shared key and session key as the request encryption
			// above, or the reply cannot be read.
			plainresponse =  AESCBCEncryption.decrypt(AESCBCEncryption.base64Decode(ClientSharedKey), 
					AESCBCEncryption.base64Decode(sessionKey), responbody);
			
			System.out.println("Cient Id - "+resbean.getHeader().getClientId());
			System.out.println("plainresponse - "+plainresponse);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return plainresponse;
		
	}
}
