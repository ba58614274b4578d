/*
 * Builds the plugin request XML from the UnionPayConfig order fields and a sign supplied by the
 * caller.
 */
package unnamed;

/**
 * 拉起插件的报文：订单字段加上服务端给的签名
 */
public class UnionPayMessage {

	/**
	 * fieldCount picks the order fields: 1 gives merchantId only, 2 adds merchantOrderId, and 3 or
	 * more adds merchantOrderTime. A null sign becomes an empty element.
	 */
	public static String build(String sign, int fieldCount) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		buffer.append("<upomp application=\"LanchPay.Req\" version=\"1.0.0\">");
		buffer.append("<merchantId>").append(UnionPayConfig.merchantId).append("</merchantId>");
		if (fieldCount > 1) {
			buffer.append("<merchantOrderId>").append(UnionPayConfig.merchantOrderId).append("</merchantOrderId>");
		}
		if (fieldCount > 2) {
			buffer.append("<merchantOrderTime>").append(UnionPayConfig.merchantOrderTime).append("</merchantOrderTime>");
		}
		buffer.append("<sign>").append(sign == null ? "" : sign).append("</sign>");
		buffer.append("</upomp>");
		return buffer.toString();
	}
}
