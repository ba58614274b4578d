/*
 * Builds the order source string from UnionPayConfig in the same field order that UnionPayMessage
 * uses.
 */
package unnamed;

/**
 * 订单验证原串：按 UnionPayConfig 里的前 n 个订单字段（商户号、订单号、订单时间）拼成
 */
public class UnionPayOrderSource {

	/**
	 * Joins the first fieldCount name=value pairs with "&", capped at three, with null values as
	 * "". For example, 2 gives merchantId=A&merchantOrderId=B, and 0 or less gives an empty
	 * string.
	 */
	public static String create(int fieldCount) {
		String[] names = { "merchantId", "merchantOrderId", "merchantOrderTime" };
		String[] values = { UnionPayConfig.merchantId, UnionPayConfig.merchantOrderId, UnionPayConfig.merchantOrderTime };
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < fieldCount && i < names.length; i++) {
			if (i > 0) {
				buffer.append("&");
			}
			buffer.append(names[i]).append("=").append(values[i] == null ? "" : values[i]);
		}
		return buffer.toString();
	}
}
