package com.belnolio.common.http;

import com.belnolio.common.Key;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    private Cipher encryptCipher;
    private Cipher decryptCipher;

    private static String defaultIv = "20161001";

    private DesCipher(String password) {
        try {
            SecureRandom sr = new SecureRandom();
            DESedeKeySpec keySpec = new DESedeKeySpec(password.getBytes());
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
            SecretKey key = factory.generateSecret(keySpec);
            encryptCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            decryptCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(defaultIv.getBytes());
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, iv, sr);
            decryptCipher.init(Cipher.DECRYPT_MODE, key, iv, sr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DesCipher getInstance(String... args) {
        return new DesCipher(new Key().getServStr());
    }

    public synchronized String encrypt(String str) {
        if (str == null) {
            str = "";
        }
        byte[] encrypted = null;
        try {
            encrypted = encryptCipher.doFinal(str.getBytes("utf-8"));
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ByteCodec.encode(encrypted);
    }

    public synchronized String decrypt(String str) {
        if (str == null || "".equals(str.trim())) {
            return "";
        }
        String decrypted = null;
        try {
            byte[] bytes = decryptCipher.doFinal(ByteCodec.decode(str));
            decrypted = new String(bytes, "UTF-8");

        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decrypted;
    }
}
