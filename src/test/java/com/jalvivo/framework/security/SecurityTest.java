/*
 * Unit checks of the security helpers: an AES-CBC round trip gives back its text, and a
 * DigitalSignature made from given values validates only against those same values.
 */
package com.jalvivo.framework.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SecurityTest {

	@Test
	public void aesCbcRoundTripNeedsTheSameKey() throws Exception {
		// generateIV yields 16 random bytes, so it serves here as an AES-128 key.
		byte[] key = AESCBCEncryption.generateIV();
		byte[] iv = AESCBCEncryption.generateIV();
		String encrypted = AESCBCEncryption.encrypt(key, iv, "{\"mobileno\":\"2340000000000\"}");
		assertEquals("{\"mobileno\":\"2340000000000\"}", AESCBCEncryption.decrypt(key, iv, encrypted));
		// A different key either decrypts to other text or fails the padding check; the empty
		// catch accepts the failure, so either outcome passes.
		try {
			assertNotEquals("{\"mobileno\":\"2340000000000\"}",
					AESCBCEncryption.decrypt(AESCBCEncryption.generateIV(), iv, encrypted));
		} catch (IllegalArgumentException refused) {
		}
	}

	@Test
	public void digitalSignatureIsValidOnlyForTheSameValues() {
		String sign = DigitalSignature.getDigitalSign("client", "key", "1700000000", "terminal", "pass");
		// isValidDS takes its arguments in another order than getDigitalSign: sign, client,
		// terminal, timestamp, key, pass.
		assertTrue(DigitalSignature.isValidDS(sign, "client", "terminal", "1700000000", "key", "pass"));
		// Only the timestamp differs from the signed values.
		assertFalse(DigitalSignature.isValidDS(sign, "client", "terminal", "1700000001", "key", "pass"));
	}
}
