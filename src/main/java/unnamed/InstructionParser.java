/*
 * Reads the charge instructions into an InstructionBean: the text of the BANKCARD, PHONECARD,
 * ALIPAY and GETMONEY tags goes to matching setters after escaped line breaks are expanded.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.InstructionBean;

import org.xml.sax.SAXException;

/**
 * 充值说明：bankCard、phoneCard、alipay、getMoney 四段文字
 */
public class InstructionParser extends BaseBeanXmlHandler {
	private InstructionBean result = new InstructionBean();

	public InstructionParser() {
		// The base class's bean and getBean refer to the same InstructionBean.
		bean = result;
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		// 文字里的 "\n" 换成换行
		String text = textBuffer.toString().replace("\\n", "\n");
		// For example, collected text of a, backslash, n, b becomes "a", a newline, then "b".
		if (localName.equalsIgnoreCase(result.BANKCARD)) {
			result.setBankCard(text);
		} else if (localName.equalsIgnoreCase(result.PHONECARD)) {
			result.setPhoneCard(text);
		} else if (localName.equalsIgnoreCase(result.ALIPAY)) {
			result.setAlipay(text);
		} else if (localName.equalsIgnoreCase(result.GETMONEY)) {
			result.setGetMoney(text);
		}
		// Clearing after every end tag keeps each section's text separate from the next.
		textBuffer.setLength(0);
	}

	@Override
	public BaseBean getBean() {
		return result;
	}
}
