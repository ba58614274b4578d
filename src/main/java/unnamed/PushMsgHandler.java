/*
 * Fills one PushMsgInfoBean from a SAX stream by storing each closing tag's buffered text in the
 * matching result field.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.pushmsg.PushMsgInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 推送消息内容
 */
public class PushMsgHandler extends BaseBeanXmlHandler {

	/** 推送消息内容 */
	private PushMsgInfoBean result = new PushMsgInfoBean();
	/**
	 * Created in startDocument and emptied only after closing tags.
	 */
	private StringBuilder elementText;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appended because one text node may arrive over several calls.
		elementText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
			// Parses one push message. All fields go straight onto result, with no list items.
			if (result != null) {
				if (localName.equalsIgnoreCase(result.RESPCODE)) {
					result.setRespCode(elementText.toString());
				} else if (localName.equalsIgnoreCase(result.RESPMESG)) {
					result.setRespMesg(elementText.toString());
				}

				else if (localName.equalsIgnoreCase(result.TITLE)) {
					// 标题
					result.setTitle(elementText.toString());
				}

				else if (localName.equalsIgnoreCase(result.SHORTCONTENT)) {
					// 简介
					result.setShortContent(elementText.toString());
				}

				else if (localName.equalsIgnoreCase(result.CONTENT)) {
					// 内容
					result.setContent(elementText.toString());
				}

				else if (localName.equalsIgnoreCase(result.TIME)) {
					// 时间
					result.setTime(elementText.toString());
				}

				// Emptied after every closing tag. Since startElement does not empty it, text
				// between a closing tag and the next start tag is kept: after </a>, the text "\n
				// " followed by <title>T</title> stores "\n  T" as the title.
				elementText.setLength(0);
			}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		elementText = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Only delegates to the superclass and leaves the buffer as it is.
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public BaseBean getBean() {
		// Returns the bean filled during parsing.
		return result;
	}
}
