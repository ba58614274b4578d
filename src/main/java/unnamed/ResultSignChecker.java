/*
 * Verifies the RSA signature embedded in a result string, returning 2 when it holds, 1 when the
 * sign type is not RSA or verification fails, and 0 when parsing or extraction throws.
 */
package unnamed;

import org.json.JSONObject;

public class ResultSignChecker {

    String data;

    public ResultSignChecker(String data) {

        this.data = data;
    }

    public int checkResult() {
        int iRet = 1;

        try {
            String result = ParamParser.toJson(this.data, ";").getString("result");
            // Drops the first and last character. Example: a result of {a=1&sign_type=RSA&sign=x}
            // becomes a=1&sign_type=RSA&sign=x.
            result = result.substring(1, result.length() - 1); // 去除首尾各一个字符

            // 签名前的原始内容
            String md5SignedContent = result.substring(0,
                    result.indexOf("&sign_type="));

            JSONObject dataMap = ParamParser.toJson(result, "&");
            // Quote characters are removed from the sign type and signature before they are
            // compared or verified.
            String sSIGNTYPE = dataMap.getString("sign_type").replace("\"", "");
            String sSIGN = dataMap.getString("sign").replace("\"", "");

            if (!sSIGNTYPE.equalsIgnoreCase("RSA")
                    || !RsaVerifier
                        .verify(
                                md5SignedContent,
                                sSIGN,
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKL2YeSAHXN56v2vS7Te9wfOOSzNmORo8M3tQ080rOOzwJcQcgKInDgTVnp6h0/gg+tKOBIi6vEMfqtTuVqc36dAbPTPoNPBYOo/8yukZcAGqG+Jh9diILyXT5YCEkddYb3v4JiZoJXpX3s8gtIr1MMq2lKga52J1cup0cVOnvGwIDAQAB")) {
                return iRet;
            }
            iRet = 2;

        } catch (Exception e) {
            iRet = 0;
            e.printStackTrace();
        }

        return iRet;
    }
}
