/*
 * Parses a response that lists disabled play entries into a DisableBean. startDocument creates a
 * fresh bean and text buffer. startElement opens a DisConItem for each item tag. endElement routes
 * the buffered text into the response code, the message or the open item, and appends the item to
 * disConList when its item tag closes.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.DisableBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DisableBeanHandler extends BaseBeanXmlHandler {
	private DisableBean.DisConItem currentItem;
	private StringBuilder elementText;
	private DisableBean disableBean = new DisableBean();

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// elementText is created in startDocument, so that must run before any characters event.
		elementText.append(ch, start, length);
	}

	// 开始标记
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if ("item".equals(localName)) {
			// currentItem is set only here, so playType and content must sit inside an item;
			// before the first item they would reach a null currentItem.
			currentItem = disableBean.new DisConItem();
		}
	}

	// 结束标记
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		if (disableBean != null) {
			if (localName.equalsIgnoreCase(DisableBean.RESPCODE)) {
				disableBean.setRespCode(elementText.toString());
			} else if (localName.equalsIgnoreCase(DisableBean.RESPMESG)) {
				disableBean.setRespMesg(elementText.toString());
			} else if(localName.equalsIgnoreCase("playType")){
				currentItem.name=elementText.toString();
			}else if(localName.equalsIgnoreCase("content")){
				currentItem.content=elementText.toString();
			}else if(localName.equalsIgnoreCase("item")){
				disableBean.disConList.add(currentItem);
			}
			// The buffer is emptied after each closing tag, so each tag's value holds only its own
			// text.
			elementText.setLength(0);
		}
	}

	// 文档开始标记
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		elementText = new StringBuilder();
		// Replacing the bean here discards the one made at field initialisation and any earlier
		// parse, so getBean returns only the latest document's data.
		disableBean = new DisableBean();
	}

	@Override
	public BaseBean getBean() {
		return disableBean;
	}
}
