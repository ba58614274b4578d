/*
 * Computes an MD5 hash of the bytes and returns it as 32 lowercase hex characters. Any failure
 * returns an empty string.
 */
package com.zenbevio.pay.sdk.validation;

import java.security.MessageDigest;

/**
 * MD5 摘要，输出小写十六进制（每字节两位）
 */
public class DigestUtil {

	public String digest(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] out = md.digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : out) {
				// Masking with 0xff stops negative bytes from printing as sign-extended values.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
