/*
 * Builds a MatchPlayerBean from SAX events. The response code and message go on the bean. The
 * child elements of each item become one map, which is added to the player list.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.MatchPlayerBean;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 足球阵容：每个 item 为一行 <item><host/><guest/><location/></item>
 */
public class PlayerXmlHandler extends BaseBeanXmlHandler {

	private StringBuilder text;
	private MatchPlayerBean playerBean;
	private HashMap<String, String> playerItem;

	@Override
	public void startDocument() throws SAXException {
		text = new StringBuilder();
		playerBean = new MatchPlayerBean();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Uses qName when the parser is not namespace-aware and so leaves localName empty.
		String tag = (localName == null || localName.length() == 0) ? qName : localName;
		if (tag.equalsIgnoreCase("item")) {
			playerItem = new HashMap<String, String>();
		}
		text.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String tag = (localName == null || localName.length() == 0) ? qName : localName;
		// Values are trimmed, so the whitespace and line breaks around text are not stored.
		String value = text.toString().trim();
		if (tag.equalsIgnoreCase(BaseBean.RESPCODE)) {
			playerBean.setRespCode(value);
		} else if (tag.equalsIgnoreCase(BaseBean.RESPMESG)) {
			playerBean.setRespMesg(value);
		} else if (playerItem != null) {
			if (tag.equalsIgnoreCase("item")) {
				playerBean.addVectorPlayer(playerItem);
				playerItem = null;
			} else {
				playerItem.put(tag, value);
			}
		}
		text.setLength(0);
	}

	@Override
	public BaseBean getBean() {
		return playerBean;
	}
}
