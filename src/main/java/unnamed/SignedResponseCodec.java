/*
 * Signs a parameter string with HMAC-SHA-256 and returns the digest as Base64. verifySignedUrl
 * takes the query after '?' and rebuilds it in sorted order without sign. It returns the signature
 * that string should carry under the secret, or null if signing throws.
 */
package unnamed;

import java.util.HashMap;

/** 对参数串做HMAC签名，结果以Base64字符串返回。 */
public class SignedResponseCodec implements SignAlgorithm {

	@Override
	public String signToString(String value, String key) throws Exception {
		byte tmp[] = HmacUtil.computeHmac(value, key);
		return Base64Codec.encodeBase64String(tmp);
	}
	
	public static String verifySignedUrl(String httpUrl,  String secret){
	  // With no '?', indexOf gives -1 and the whole URL is treated as the query.
	  int i = httpUrl.indexOf("?");
	  String query = httpUrl.substring(i+1);
	  HashMap<String, String> params = UrlParams.parseQuery(query);
	  String actural = UrlParams.buildSortedQuery(params);
	  SignedResponseCodec codec = new SignedResponseCodec();
	  String right = null;
	  try {
		 right  = codec.signToString(actural, secret);
	  } catch (Exception e) {
		e.printStackTrace();
	  }
	  return right;
	}

}
