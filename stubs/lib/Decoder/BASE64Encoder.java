// Stands in for the old Decoder.BASE64Encoder library class.
package Decoder;

import java.util.Base64;

/**
 * Encodes bytes as standard Base64 text.
 */
public class BASE64Encoder {

	public String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
