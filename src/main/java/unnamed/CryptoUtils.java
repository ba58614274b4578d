package unnamed;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 启动时取得的 RSA 公钥（SecretKeyHandler 在 isrsa 为 "1" 时写入 secretKey），用它加密密码、设备码与版本头
 */
public class CryptoUtils {
	public static String secretKey;

	/** 用 Base64 编码的 X.509 公钥 key 做 RSA 加密，结果为 Base64 字符串 */
	public static String encrypt(String text, String key) {
		try {
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64Codec.decodeBase64(key)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return Base64Codec.encodeBase64String(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
