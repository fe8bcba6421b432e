/*
 * Computes and checks a digital signature: the base64 SHA-256 hash of UTF-8 text that joins client
 * id, shared key, timestamp, terminal id and terminal password with "|*|". Both methods build that
 * text in the same order, though their parameter orders differ.
 */
package com.jalvivo.framework.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigitalSignature {
	
	public static boolean isValidDS(String digitalSign, String clientId,
			String terminalID, String timestamp,  String ClientSharedKey, 
			String terminalPass){
		boolean isValid = false;
		String clearDS = clientId+ "|*|"+ ClientSharedKey + "|*|"+
				timestamp + "|*|"+ terminalID + "|*|"+ terminalPass ;
		try {
			byte[] cds = clearDS.getBytes("UTF-8");
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			String signature = AESCBCEncryption.base64Encode(sha.digest(cds));
			System.out.println("Received DS ["+digitalSign+"]");
			System.out.println("Creted DS ["+signature+"]");
			// The comparison is an exact string match; any exception leaves the result false.
			if(signature.equals(digitalSign)){
				isValid = true;
			}			
		} catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {			
			e.printStackTrace();
		}
		return isValid;
	}
	
	public static String getDigitalSign(String clientId,
			String ClientSharedKey, String timestamp, String terminalID, 
			String terminalPass){
		// An empty string is returned if hashing fails.
		String digitalSign = "";
		String clearDS = clientId+ "|*|"+ ClientSharedKey + "|*|"+
				timestamp + "|*|"+ terminalID + "|*|"+ terminalPass ;
		try {
			byte[] cds = clearDS.getBytes("UTF-8");
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			digitalSign = AESCBCEncryption.base64Encode(sha.digest(cds));
					
		} catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {			
			e.printStackTrace();
		}
		return digitalSign;
	}

	public static void main(String[] args) {
		// Null arguments concatenate as the text null, so this prints the hash of
		// null|*|null|*|null|*|null|*|null.
		System.out.println(getDigitalSign(null,null,null,null,null));
	}

}
