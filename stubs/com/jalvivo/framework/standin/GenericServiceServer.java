/*
 * Stand-in for the remote generic service server (.../genericservice/services/ServiceCall), which can't be
 * had here. It serves the ServiceCall SOAP service with the Axis 1.4 server engine over the JDK's HttpServer,
 * and does the server's side of the security scheme for one sample client (the one Main uses).
 */
package com.jalvivo.framework.standin;

import com.jalvivo.framework.bean.RRBean;
import com.jalvivo.framework.security.AESCBCEncryption;
import com.jalvivo.framework.security.DigitalSignature;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.server.AxisServer;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Document;

public class GenericServiceServer implements HttpHandler {
	public static final String PATH = "/genericservice/services/ServiceCall";
	private static final String NS = "http://service.framework.jalvivo.com";
	private static final String WSDD = "<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
			+ " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java' xmlns:bean='http://bean.framework.jalvivo.com'>"
			+ "<service name='ServiceCall' provider='java:RPC' style='rpc' use='encoded'><namespace>" + NS + "</namespace>"
			+ "<parameter name='className' value='" + GenericServiceServer.class.getName() + "'/>"
			+ "<parameter name='allowedMethods' value='process'/>"
			+ "<parameter name='wsdlTargetNamespace' value='" + NS + "'/>"
			+ "<parameter name='wsdlServiceElement' value='ServiceCallService'/>"
			+ "<parameter name='wsdlServicePort' value='ServiceCall'/><parameter name='wsdlPortType' value='ServiceCall'/>"
			+ "<beanMapping qname='bean:RRBean' languageSpecificType='java:com.jalvivo.framework.bean.RRBean'/>"
			+ "<beanMapping qname='bean:Header' languageSpecificType='java:com.jalvivo.framework.bean.Header'/>"
			+ "</service></deployment>";

	/** The clients this server knows: clientId -> {terminalID, shared key, terminal password} */
	private static final Map<String, String[]> CLIENTS = new HashMap<String, String[]>();
	static {
		CLIENTS.put("SAMPLECLIENT", new String[] {"TERMINAL01", "ZFXnP//xPU0tPZwL/NPWFQ==", "8rIHMBHrYF61DImiUERAeA=="});
	}

	private static AxisServer engine;

	public static HttpServer start(int port) throws IOException {
		engine = new AxisServer(new XMLStringProvider(WSDD));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(PATH, new GenericServiceServer());
		server.start();
		System.out.println("Generic service stand-in on http://localhost:" + port + PATH);
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
	}

	/** The service operation: checks the security header, decrypts the request and answers it encrypted. */
	public RRBean process(RRBean in0) throws AxisFault {
		SOAPHeaderElement security = MessageContext.getCurrentContext().getRequestMessage().getSOAPEnvelope()
				.getHeaderByName(NS, "securityHeader");
		if (security == null) {
			throw new AxisFault("securityHeader missing");
		}
		Map<String, String> values = new HashMap<String, String>();
		for (Iterator<?> it = security.getChildElements(); it.hasNext();) {
			Object child = it.next();
			if (child instanceof MessageElement) {
				values.put(((MessageElement) child).getLocalName(), ((MessageElement) child).getValue());
			}
		}
		String[] client = CLIENTS.get(values.get("clientId"));
		if (client == null || !client[0].equals(values.get("terminalID"))) {
			throw new AxisFault("Unknown client or terminal");
		}
		System.out.println("Checking digital signature of " + values.get("clientId"));
		if (!DigitalSignature.isValidDS(values.get("digitalSign"), values.get("clientId"), client[0],
				values.get("timestamp"), client[1], client[2])) {
			throw new AxisFault("Invalid digital signature");
		}
		byte[] sharedKey = AESCBCEncryption.base64Decode(client[1]);
		String sessionKey = AESCBCEncryption.decrypt(sharedKey, AESCBCEncryption.base64Decode(client[2]), values.get("secretkey"));
		byte[] iv = AESCBCEncryption.base64Decode(sessionKey);
		String request = AESCBCEncryption.decrypt(sharedKey, iv, in0.getBody());
		RRBean response = new RRBean();
		response.setHeader(in0.getHeader());
		response.setBody(AESCBCEncryption.encrypt(sharedKey, iv, "{\"respcode\":\"00\",\"request\":" + request + "}"));
		return response;
	}

	public void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int status = 200;
		String contentType = "text/xml; charset=utf-8";
		MessageContext context = new MessageContext(engine);
		context.setProperty(MessageContext.TRANS_URL, "http://localhost:" + exchange.getLocalAddress().getPort() + PATH);
		try {
			context.setTargetService("ServiceCall");
			if ("GET".equals(exchange.getRequestMethod())) {
				engine.generateWSDL(context);
				XMLUtils.DocumentToStream((Document) context.getProperty("WSDL"), out);
			} else {
				context.setRequestMessage(new Message(exchange.getRequestBody(), false,
						exchange.getRequestHeaders().getFirst("Content-Type"), null));
				engine.invoke(context);
				context.getResponseMessage().writeTo(out);
			}
		} catch (Exception e) {
			status = 500;
			out.reset();
			try {
				new Message(AxisFault.makeFault(e)).writeTo(out);
			} catch (Exception unwritable) {
				contentType = "text/plain";
				out.write(String.valueOf(e).getBytes("UTF-8"));
			}
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, out.size());
		exchange.getResponseBody().write(out.toByteArray());
		exchange.close();
	}
}
