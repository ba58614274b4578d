/*
 * Builds a MatchEventBean from SAX events, with one MatchEventItem per item element. startDocument
 * creates a fresh text buffer and bean, startElement opens an item and clears the buffer, and
 * endElement copies the trimmed text into the open item. A closing item tag appends that item to
 * the bean. getBean returns the bean.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.MatchEventBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 足球比赛事件（实况）：每个 item 为一个事件
 * <item><playerName/><timePoint/><eventType/><eventDesc/><isHome/></item>
 */
public class EventXmlHandler extends BaseBeanXmlHandler {

	private StringBuilder text;
	private MatchEventBean eventBean;
	private MatchEventBean.MatchEventItem eventItem;

	/**
	 * text is null until this runs, so characters and the element callbacks depend on SAX calling
	 * startDocument first.
	 */
	@Override
	public void startDocument() throws SAXException {
		text = new StringBuilder();
		eventBean = new MatchEventBean();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// localName is empty when the parser is not namespace-aware, so qName is used as the tag
		// name instead.
		String tag = (localName == null || localName.length() == 0) ? qName : localName;
		if (tag.equalsIgnoreCase("item")) {
			eventItem = eventBean.new MatchEventItem();
		}
		// Clearing at each start tag drops whitespace between tags, so a value holds only the
		// element's own text.
		text.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String tag = (localName == null || localName.length() == 0) ? qName : localName;
		String value = text.toString().trim();
		// The response code and message are stored whether or not an item is open.
		if (tag.equalsIgnoreCase(BaseBean.RESPCODE)) {
			eventBean.setRespCode(value);
		} else if (tag.equalsIgnoreCase(BaseBean.RESPMESG)) {
			eventBean.setRespMesg(value);
		} else if (eventItem != null) {
			if (tag.equalsIgnoreCase(eventBean.playerName)) {
				eventItem.setPlayerName(value);
			} else if (tag.equalsIgnoreCase(eventBean.timePoint)) {
				// For example, "45" gives 45, and "45+2" fails to parse and gives -1.
				eventItem.setTimePoint(toInt(value));
			} else if (tag.equalsIgnoreCase(eventBean.eventType)) {
				eventItem.setEventType(value);
			} else if (tag.equalsIgnoreCase(eventBean.eventDesc)) {
				eventItem.setEventDesc(value);
			} else if (tag.equalsIgnoreCase(eventBean.isHome)) {
				eventItem.setIsHome(toInt(value));
			} else if (tag.equalsIgnoreCase("item")) {
				eventBean.addVectorEvent(eventItem);
				// Resetting to null makes field tags after this point ignored until the next item
				// start tag.
				eventItem = null;
			}
		}
		text.setLength(0);
	}

	// 非数字按 -1 处理（不对应任何事件图标和主客方）
	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	@Override
	public BaseBean getBean() {
		return eventBean;
	}
}
