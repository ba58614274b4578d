/*
 * Stores the raw text of a matchData end tag as the bean's match data and of a histPercent end tag
 * as its LcMatchData, without parsing the JSON; other tags only clear the buffer.
 */
package unnamed;

import com.garreno.android.data.bet.BlDataBean;

import org.xml.sax.SAXException;

/**
 * 投注比例数据：<matchData> 为单层 JSON（场次 → win/draw/loss），<histPercent> 为两层 JSON（日期 → 场次 → win/loss）
 */
public class BlDataParser extends BaseBeanXmlHandler {

	/**
	 * Creates the BlDataBean that endElement casts back, so a bean of any other type here would
	 * make that cast throw ClassCastException.
	 */
	public BlDataParser() {
		bean = new BlDataBean();
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		BlDataBean blBean = (BlDataBean) bean;
		if (localName.equalsIgnoreCase("matchData")) {
			blBean.setMatchData(textBuffer.toString());
		} else if (localName.equalsIgnoreCase("histPercent")) {
			blBean.setLcMatchData(textBuffer.toString());
		}
		// The buffer is cleared after every end tag, matched or not, so one element's text never
		// leaks into the next.
		textBuffer.setLength(0);
	}
}
