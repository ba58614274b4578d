package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.info.InfoDetailBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a single detail record into bean17. There are no repeated items and no list.
 */
public class InfoDetailXmlHandler extends BaseBeanXmlHandler {

	/** 返回信息 */
	private InfoDetailBean bean17 = new InfoDetailBean();

	private StringBuilder textBuffer8;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		textBuffer8.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (bean17 != null) {
			// The response code and message names are read from InfoDetailBean's static constants.
			if (localName.equalsIgnoreCase(InfoDetailBean.RESPCODE)) {
				bean17.setRespCode(textBuffer8.toString());
			} else if (localName.equalsIgnoreCase(InfoDetailBean.RESPMESG)) {
				bean17.setRespMesg(textBuffer8.toString());
			}

			else if (localName.equalsIgnoreCase(bean17.TID)) {
				bean17.setTid(textBuffer8.toString());
			}

			else if (localName.equalsIgnoreCase(bean17.TITLE)) {
				bean17.setTitle(textBuffer8.toString());
			}

			else if (localName.equalsIgnoreCase(bean17.CONTENT)) {
				bean17.setContent(textBuffer8.toString());
			}

			else if (localName.equalsIgnoreCase(bean17.DATE)) {
				bean17.setDate(textBuffer8.toString());
			}

			else if (localName.equalsIgnoreCase(bean17.AUTHOR)) {
				bean17.setAuthor(textBuffer8.toString());
			}
			
			else if (localName.equalsIgnoreCase(bean17.GAMEID)) {
				bean17.setGameId(textBuffer8.toString());
			}

			// Reset after each closing tag so the next value does not carry earlier text.
			textBuffer8.setLength(0);
		}

	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// A fresh buffer per parse; it must exist before the first characters call.
		textBuffer8 = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// The buffer is cleared at start tags so text between tags is not carried into the next value.
		super.startElement(uri, localName, qName, attributes);
		textBuffer8.setLength(0);

	}

	@Override
	public BaseBean getBean() {
		return bean17;
	}
}
