package unnamed;

/**
 * 签名算法：对参数串 value 用 key 签名，返回字符串
 */
public interface SignAlgorithm {
	String signToString(String value, String key) throws Exception;
}
