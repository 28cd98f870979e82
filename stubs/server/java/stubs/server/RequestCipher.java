/*
 * Back-end stand-in: the request cipher as the server side of com.belnolio.common.http.DesCipher
 * (DESede/CBC/PKCS5Padding, IV "20161001", cipher text as one line of Base64 like ByteCodec).
 * It opens the queries the app sends and closes the "param" of the answers.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class RequestCipher {

    /** The TEST key of the "security" stand-in: stubs/native/security.c, SERV (getServStr). */
    static final String KEY = "efazve08R0W1cdzOrcftcfQ3";
    private static final String IV = "20161001";

    private RequestCipher() {
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY.getBytes())),
                new IvParameterSpec(IV.getBytes()));
        return c;
    }

    static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the text is not cipher text of this key. */
    static String decrypt(String text) {
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
