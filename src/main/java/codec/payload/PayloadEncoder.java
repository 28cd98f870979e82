package codec.payload;

import java.util.Base64;

/**
 * Encodes the upgrade request's JSON payload (upGradeString) as Base64 of its UTF-8 bytes.
 */
public class PayloadEncoder {

	public static String encode(String payload) throws Exception {
		return new String(Base64.getEncoder().encode(payload.getBytes("utf-8")), "utf-8");
	}
}
