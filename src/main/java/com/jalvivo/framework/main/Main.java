/*
 * Builds one signed, encrypted wallet-account request, sends it through Processor, and prints each
 * security value and the decrypted reply. Credentials come from environment variables, with
 * built-in fallbacks. A session key is made and encrypted for the header as scretKey, and
 * Processor reuses it to encrypt the body. The SHA-256 digital signature binds client, shared key,
 * timestamp, terminal and password. The same timestamp string must feed both the signature and the
 * header, or a rehash of the header values, as isValidDS does, will not match.
 */
package com.jalvivo.framework.main;

import com.jalvivo.framework.bean.Header;
import com.jalvivo.framework.bean.RRBean;
import com.jalvivo.framework.security.AESCBCEncryption;
import com.jalvivo.framework.security.DigitalSignature;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Calendar;
import java.util.TimeZone;

public class Main {
	public static final String url = "http://localhost:8090/genericservice/services/ServiceCall?wsdl";
	public static void main(String[] args) {
		try {
			String clientId = "SAMPLECLIENT";

			String ClientSharedKey = System.getenv().getOrDefault("CLIENT_SHARED_KEY", "ZFXnP//xPU0tPZwL/NPWFQ==");
			String terminalID = "TERMINAL01";
			String terminalPass = System.getenv().getOrDefault("TERMINAL_PASS", "8rIHMBHrYF61DImiUERAeA==");
	
			TimeZone lagosTimeZone = TimeZone.getTimeZone("Africa/Lagos");
			Calendar calendar = Calendar.getInstance(lagosTimeZone);
			// getTimeInMillis counts from the epoch, so integer division gives whole seconds, e.g.
			// 12345 ms becomes 12; this one value is both signed and sent.
			long timestamp = calendar.getTimeInMillis()/1000l;
			
			
			String sessionKey = AESCBCEncryption.base64Encode(AESCBCEncryption.generateIV());
			
			// The session key text is encrypted with the decoded shared key and decoded terminal
			// password, the same argument pattern Processor later uses with the decoded session
			// key for the body.
			String scretKey = AESCBCEncryption.encrypt(AESCBCEncryption.base64Decode(ClientSharedKey), 
					AESCBCEncryption.base64Decode(terminalPass), sessionKey);
			
			System.out.println("scretKey [" + scretKey + "]");
			
			String digitalSign = DigitalSignature.getDigitalSign(clientId, ClientSharedKey, String.valueOf(timestamp), 
					terminalID, terminalPass);
			System.out.println("digitalSign [" + digitalSign + "]");
			//=========================SECURITY COMPONENTS CREATED==================================
			
			RRBean reqbean = new RRBean();
			Header header = new Header();
			
			header.setChannel("WEB");
			header.setClientId(clientId);
			header.setReqCode("WALACOPEN");
			header.setReqDesc("Open Wallet Account");
			header.setReqType("walletaccount");
			
			String body = "{\"reqtype\":\"MOBILE_CUST_DET\",\"mobileno\":\"2340000000000\"}";
			
			reqbean.setHeader(header);
			reqbean.setBody(body);
		
			
			System.out.println("\body-"+body);
		
			Processor proc = new Processor();
			String response = proc.call(url, ClientSharedKey, clientId, terminalID, scretKey,
					String.valueOf(timestamp), digitalSign, sessionKey, reqbean);			
			
			System.out.println("Response [" + response + "]");
		} catch (NoSuchAlgorithmException | NoSuchProviderException  e) {
			e.printStackTrace();
		}
	}	
	
}
