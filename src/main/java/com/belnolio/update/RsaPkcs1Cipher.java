/*
 * Encrypts a UTF-8 string under a Base64 X.509 public key with RSA/ECB/PKCS1Padding and returns
 * the ciphertext as Base64. UpgradeRequest uses it to encrypt device identifiers.
 */
package com.belnolio.update;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RsaPkcs1Cipher {
	
	/**
	 * 公钥加密
	 */
	public static String encryptByPublicKey(String data, String key) throws Exception {
		// Passes keyType 1, so doRsa takes the public-key branch.
		return doRsa(data, key, 1, Cipher.ENCRYPT_MODE);
	}
	
	/**
	 * RSA ， PKCS1 模式的加密
	 */
	private static String doRsa(String data, String key, int keyType, int cipherMode) throws Exception {
		KeyFactory kf = KeyFactory.getInstance("RSA");
		// With PKCS#1 v1.5 padding and a single doFinal, the UTF-8 input can be at most the key
		// length in bytes minus 11.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			if (keyType == 2) { // 私钥
				cipher.init(cipherMode, kf
						.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key.getBytes("utf-8")))));
			} else { // 公钥
				cipher.init(cipherMode, kf
						.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key.getBytes("utf-8")))));
			}
			String result = null;
			// The cipher mode alone decides whether Base64 is applied to the output or to the
			// input.
			if (cipherMode == Cipher.ENCRYPT_MODE) {
				result = new String(Base64.getEncoder().encode(cipher.doFinal(data.getBytes("utf-8"))), "utf-8");
			} else {
				result = new String((cipher.doFinal(Base64.getDecoder().decode(data.getBytes("utf-8")))), "utf-8");
			}
			return result;
	}

}
