/*
 * Provides static string utilities for bet numbers: comma joining and a case-insensitive
 * membership test.
 */
package unnamed;

public class StringHelper {
	/**
	 * 把String数组用“,”分隔，转化为字符串
	 * @param betNum
	 * @return
	 */
	public static String joinWithComma(String[] betNum) {
		String retVal = "";
		// Needs at least one element, because an empty array makes last -1 and betNum[-1] throws.
		// "01","05" gives "01,05".
		int last = betNum.length - 1;
		for(int i = 0; i < last; i++) {
			retVal = retVal + betNum[i];
			retVal = retVal + ",";
		}
		retVal = retVal + betNum[last];
		return retVal;
	}
	/**
	 * 是否包含参数数组中的某一个字符串，忽略大小写
	 * @param strArr 参数数组
	 * @param str 参数字符串
	 * @return
	 */
	public static boolean containsIgnoreCase(String[] strArr,String str) {
		boolean contained = false;
		for(String item : strArr) {
			// str must be non-null; null entries in strArr simply don't match.
			if(str.equalsIgnoreCase(item)){
				contained = true;
				break;
			}
		}
		return contained;
	}
}
