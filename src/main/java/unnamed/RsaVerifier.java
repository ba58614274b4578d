/*
 * Verifies a SHA1withRSA signature over the UTF-8 bytes of text, with both the signature and an
 * X.509-encoded public key given as Base64; any exception in decoding, key building or verifying
 * returns false.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class RsaVerifier {
	public static boolean verify(String text, String signature, String publicKey) {

		boolean ret = false;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");

			byte[] encodedKey = Base64Codec.decodeBase64(publicKey);
			PublicKey pubKey = keyFactory
					.generatePublic(new X509EncodedKeySpec(encodedKey));

			Signature sig = Signature.getInstance("SHA1WithRSA");

			sig.initVerify(pubKey);

			sig.update(text.getBytes("utf-8"));

			ret = sig.verify(Base64Codec.decodeBase64(signature));

		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}
		return ret;
	}
}
