/*
 * Fills a BaseShoppingBean from response XML, copying each matched element's text into its setter
 * when the element closes.
 */
package unnamed;

import com.garreno.android.data.bet.BaseShoppingBean;

import org.xml.sax.SAXException;

public class ShoppingHandler extends BaseBeanXmlHandler {
	public ShoppingHandler() {
		super();
		// endElement casts the inherited bean field back to this type, so it must be set before
		// parsing starts.
		bean = new BaseShoppingBean();
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		super.endElement(namespaceURI, localName, qName);
		BaseShoppingBean bean = (BaseShoppingBean) this.bean;
		if (bean != null) {
			if (localName.equalsIgnoreCase(bean.PLANNO)) {
				bean.setPlanNo(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(bean.BALANCE)) {
				bean.setBalance(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(bean.FREEZEAMOUNT)) {
				bean.setFreezeAmount(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(bean.HISTORYConsumption)) {
				bean.setHistoryConsumption(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(bean.TERM)) {
				bean.setTerm(textBuffer.toString());
			} else if (localName.equalsIgnoreCase("betToken")) {
				// The betToken text is trimmed into the shared static AppConfig.nickname rather
				// than into the bean.
				AppConfig.nickname = textBuffer.toString() != null ? textBuffer
						.toString().trim() : "";
			}
		}
		// Cleared after every end tag, matched or not.
		textBuffer.setLength(0);
	}

}
