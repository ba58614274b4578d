/*
 * The callbacks share one buffer: characters appends to it, and startElement and endElement empty
 * it, with endElement first storing the text in the result field whose tag just closed. The
 * response code and message are matched against InfoDetailBean constants and the six content
 * fields against constants read through result, all ignoring case. Other tags are ignored.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.info.InfoDetailBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a single detail record into result. There are no repeated items and no list.
 */
public class InfoDetailXmlHandler extends BaseBeanXmlHandler {

	/** 返回信息 */
	private InfoDetailBean result = new InfoDetailBean();

	/**
	 * Created in startDocument and null before it.
	 */
	private StringBuilder elementText;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// One text node may arrive over several calls, so the text is appended.
		elementText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (result != null) {
			if (localName.equalsIgnoreCase(InfoDetailBean.RESPCODE)) {
				result.setRespCode(elementText.toString());
			} else if (localName.equalsIgnoreCase(InfoDetailBean.RESPMESG)) {
				result.setRespMesg(elementText.toString());
			}

			else if (localName.equalsIgnoreCase(result.TID)) {
				result.setTid(elementText.toString());
			}

			else if (localName.equalsIgnoreCase(result.TITLE)) {
				result.setTitle(elementText.toString());
			}

			else if (localName.equalsIgnoreCase(result.CONTENT)) {
				result.setContent(elementText.toString());
			}

			else if (localName.equalsIgnoreCase(result.DATE)) {
				result.setDate(elementText.toString());
			}

			else if (localName.equalsIgnoreCase(result.AUTHOR)) {
				result.setAuthor(elementText.toString());
			}
			
			else if (localName.equalsIgnoreCase(result.GAMEID)) {
				result.setGameId(elementText.toString());
			}

			// Cleared after each closing tag, whether or not it matched, so a parent element's end
			// sees only the text after its last child.
			elementText.setLength(0);
		}

	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Must run before characters, which appends to this buffer.
		elementText = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// The buffer is cleared at start tags so text between tags is not carried into the next value.
		super.startElement(uri, localName, qName, attributes);
		elementText.setLength(0);

	}

	@Override
	public BaseBean getBean() {
		// Returns the bean filled during parsing.
		return result;
	}
}
