/*
 * Integration tests that start GenericServiceServer on port 8090 once per class and call it four
 * ways: through Main, through Processor with a signature that can't match, through
 * ServiceCallProxy, and through a locator built from the served WSDL. securedCall does the client
 * side of the security scheme by hand. A random session key is encrypted under the shared key,
 * with the password as IV, and is sent with the signature in a securityHeader. The body is
 * encrypted, and the reply decrypted, with the shared key and the session key as IV.
 */
package com.jalvivo.framework.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvivo.framework.bean.Header;
import com.jalvivo.framework.bean.RRBean;
import com.jalvivo.framework.main.Main;
import com.jalvivo.framework.main.Processor;
import com.jalvivo.framework.security.AESCBCEncryption;
import com.jalvivo.framework.security.DigitalSignature;
import com.jalvivo.framework.standin.GenericServiceServer;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs the client against the stand-in server of stubs/ on Main's port. */
public class ServiceCallTest {
	private static final String ENDPOINT = "http://localhost:8090" + GenericServiceServer.PATH;
	private static final String CLIENT = "SAMPLECLIENT", TERMINAL = "TERMINAL01";
	/**
	 * These must equal the server's one registered client; any other client or terminal makes
	 * process throw a fault.
	 */
	private static final String KEY = "ZFXnP//xPU0tPZwL/NPWFQ==", PASS = "8rIHMBHrYF61DImiUERAeA==";
	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = GenericServiceServer.start(8090);
	}

	@AfterClass
	public static void stopServer() {
		// stop(0) closes at once, without waiting for exchanges still running.
		server.stop(0);
	}

	@Test
	public void mainGetsTheReplyToItsRequest() {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Main's output is caught through an autoflushing stream, and the real System.out is
		// restored in finally even if main throws.
		System.setOut(new PrintStream(captured, true));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// (?s) lets .* cross lines; the pattern wants "Response [" followed on the same line by
		// the mobile number, which the server echoes back inside its reply, and then a closing
		// bracket.
		assertTrue(captured.toString(), captured.toString().matches("(?s).*Response \\[[^\\n]*2340000000000.*\\].*"));
	}

	@Test
	public void wrongDigitalSignatureGetsNoResponse() throws Exception {
		String sessionKey = AESCBCEncryption.base64Encode(AESCBCEncryption.generateIV());
		// The secretkey value is built the way the server decrypts it: the session key is
		// encrypted with the shared key, and the password bytes serve as IV.
		String secretKey = AESCBCEncryption.encrypt(AESCBCEncryption.base64Decode(KEY), AESCBCEncryption.base64Decode(PASS), sessionKey);
		// The signature is made with timestamp "1" while "2" goes to call, so it can't validate,
		// and the test expects null back rather than an exception.
		String sign = DigitalSignature.getDigitalSign(CLIENT, KEY, "1", TERMINAL, PASS);
		assertNull(new Processor().call(ENDPOINT, KEY, CLIENT, TERMINAL, secretKey, "2", sign, sessionKey, request("{}")));
	}

	@Test
	public void proxyWithEndpointReachesTheService() throws Exception {
		ServiceCallProxy proxy = new ServiceCallProxy();
		proxy.setEndpoint(ENDPOINT);
		// The header goes on the proxy's own stub, and the call then runs through the proxy.
		assertTrue(securedCall(proxy.getServiceCall(), proxy).contains("2340000000000"));
	}

	@Test
	public void locatorFromWsdlGivesAWorkingPort() throws Exception {
		// The locator reads the WSDL that the server generates on GET; setEndpointAddress then
		// overrides the port's address.
		ServiceCallServiceLocator locator = new ServiceCallServiceLocator(ENDPOINT + "?wsdl",
				new QName("http://service.framework.jalvivo.com", "ServiceCallService"));
		locator.setEndpointAddress("ServiceCall", ENDPOINT);
		ServiceCall port = (ServiceCall) locator.getPort(ServiceCall.class);
		assertTrue(securedCall(port, port).contains("2340000000000"));
		// Both checks expect ServiceException for a name the locator doesn't know.
		try {
			locator.getPort(Runnable.class);
			throw new AssertionError("getPort of an unknown interface");
		} catch (ServiceException expected) {
		}
		try {
			locator.setEndpointAddress("Unknown", ENDPOINT);
			throw new AssertionError("setEndpointAddress of an unknown port");
		} catch (ServiceException expected) {
		}
	}

	/** Sets the security header on the stub, calls through caller and gives back the decrypted reply. */
	private static String securedCall(ServiceCall stub, ServiceCall caller) throws Exception {
		// Fresh random bytes, Base64-encoded, form the session key; decoded again, they are the IV
		// for both the body and the reply.
		String sessionKey = AESCBCEncryption.base64Encode(AESCBCEncryption.generateIV());
		// The namespace and the child names clientId, terminalID, timestamp, secretkey and
		// digitalSign are the ones the server looks up.
		SOAPHeaderElement security = new SOAPHeaderElement("http://service.framework.jalvivo.com", "securityHeader");
		security.addChildElement("clientId").addTextNode(CLIENT);
		security.addChildElement("terminalID").addTextNode(TERMINAL);
		security.addChildElement("timestamp").addTextNode("1");
		security.addChildElement("secretkey").addTextNode(AESCBCEncryption.encrypt(AESCBCEncryption.base64Decode(KEY),
				AESCBCEncryption.base64Decode(PASS), sessionKey));
		security.addChildElement("digitalSign").addTextNode(DigitalSignature.getDigitalSign(CLIENT, KEY, "1", TERMINAL, PASS));
		((Stub) stub).setHeader(security);
		// The header was put on stub, so the call may go through caller, such as a proxy wrapping
		// that stub, and still carry it.
		RRBean reply = caller.process(request(AESCBCEncryption.encrypt(AESCBCEncryption.base64Decode(KEY),
				AESCBCEncryption.base64Decode(sessionKey), "{\"mobileno\":\"2340000000000\"}")));
		// The reply is encrypted with the same key and IV as the request, so the same pair
		// decrypts it.
		return AESCBCEncryption.decrypt(AESCBCEncryption.base64Decode(KEY), AESCBCEncryption.base64Decode(sessionKey), reply.getBody());
	}

	/**
	 * The header is left empty: the server copies it into the reply but reads nothing from it.
	 */
	private static RRBean request(String body) {
		RRBean bean = new RRBean();
		bean.setHeader(new Header());
		bean.setBody(body);
		return bean;
	}
}
