/*
 * Wraps RSA with Base64-encoded keys. decryptWithPublicKey loads an X.509 public key and turns
 * Base64 input into a UTF-8 string. encryptWithPrivateKey loads a PKCS#8 private key and returns
 * Base64 ciphertext. Both methods share doRsa.
 */
package com.belnolio.update;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RsaCipher {

	/**
	 * 公钥解密
	 */
	public static String decryptWithPublicKey(String data, String key) throws Exception {
		return doRsa(data, key, 1, Cipher.DECRYPT_MODE);
	}
	
	/**
	 * 私钥加密
	 */
	public static String encryptWithPrivateKey(String data, String key) throws Exception {
		return doRsa(data, key, 2, Cipher.ENCRYPT_MODE);
	}
	
	/**
	 * RSA 加密、解密
	 */
	private static String doRsa(String data, String key, int keyType, int cipherMode) throws Exception {
		KeyFactory kf = KeyFactory.getInstance("RSA");
		// Plain "RSA" leaves the mode and padding to the provider's defaults. Each call is a
		// single doFinal, so the data must fit in one RSA block for the key size.
		Cipher ch = Cipher.getInstance("RSA");
			// keyType 2 selects the PKCS#8 private-key path; any other value is read as an X.509
			// public key.
			if (keyType == 2) { // 私钥
				ch.init(cipherMode, kf
						.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key.getBytes("utf-8")))));
			} else { // 公钥
				ch.init(cipherMode, kf
						.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key.getBytes("utf-8")))));
			}
			String result = null;
			// Encryption Base64-encodes the cipher output. Decryption Base64-decodes the input
			// first and reads the plaintext bytes as UTF-8.
			if (cipherMode == Cipher.ENCRYPT_MODE) {
				result = new String(Base64.getEncoder().encode(ch.doFinal(data.getBytes("utf-8"))), "utf-8");
			} else {
				result = new String((ch.doFinal(Base64.getDecoder().decode(data.getBytes("utf-8")))), "utf-8");
			}
			return result;
	}

}
