/*
 * Returns the SHA-256 digest of the given bytes using the platform MessageDigest.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * SHA-256 摘要（HmacUtil 用它做 HMAC）
 */
public class Sha256 {
	public byte[] hash(byte[] data) throws Exception {
		return MessageDigest.getInstance("SHA-256").digest(data);
	}
}
