/*
 * Wraps JCE AES in CBC mode with PKCS5 padding: encrypt turns UTF-8 text into Base64 ciphertext
 * and decrypt reverses it. Each call builds its own Cipher through cipher, so calls share no
 * state, and checked crypto errors come out as IllegalArgumentException.
 */
package com.jalvivo.framework.security;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCBCEncryption {

	public static String base64Encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] base64Decode(String data) {
		return Base64.getDecoder().decode(data);
	}

	public static byte[] generateIV() throws NoSuchAlgorithmException, NoSuchProviderException {
		// 16 bytes is the AES block size that a CBC IV must have; the tests also use this output
		// as a 128-bit key.
		byte[] iv = new byte[16];
		SecureRandom.getInstance("SHA1PRNG", "SUN").nextBytes(iv);
		return iv;
	}

	public static String encrypt(byte[] key, byte[] iv, String plain) {
		try {
			// A key that is not 16, 24 or 32 bytes, or an IV that is not 16, fails in init and
			// surfaces as IllegalArgumentException.
			return base64Encode(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes("UTF-8")));
		} catch (GeneralSecurityException | UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String decrypt(byte[] key, byte[] iv, String encrypted) {
		try {
			// A wrong key or IV mostly fails the padding check, wrapped as above, but can instead
			// give garbage text; bad Base64 throws IllegalArgumentException straight from the
			// decoder.
			return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(base64Decode(encrypted)), "UTF-8");
		} catch (GeneralSecurityException | UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Cipher cipher(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
