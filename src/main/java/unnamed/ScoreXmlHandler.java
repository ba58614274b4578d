/*
 * Parses a score response into a MatchScoreBean: response code, message and rank type at top
 * level, plus string maps from child tag to trimmed text. Each hostTotal or guestTotal block
 * yields one map. Each item inside hostList or guestList yields one map, added to the host or
 * guest list by the last section opened. The map being filled is current, and while it is non-null
 * any unrecognised end tag becomes a key in it.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.MatchScoreBean;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 足球积分/战绩。rankType 1：<hostTotal>、<guestTotal> 里为两队积分字段；
 * rankType 2：<hostList>、<guestList> 里每个 item 为一场比赛。
 */
public class ScoreXmlHandler extends BaseBeanXmlHandler {

	private StringBuilder text;
	private MatchScoreBean scoreBean;
	private HashMap<String, String> current;
	// 当前所在的区块：hostTotal、guestTotal、hostList、guestList
	private String section = "";

	/**
	 * Creates the buffer and bean per document, so each parse gets a fresh MatchScoreBean.
	 */
	@Override
	public void startDocument() throws SAXException {
		text = new StringBuilder();
		scoreBean = new MatchScoreBean();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Falls back to qName when the parser is not namespace-aware and localName is empty.
		String tag = (localName == null || localName.length() == 0) ? qName : localName;
		if (tag.equalsIgnoreCase("hostTotal") || tag.equalsIgnoreCase("guestTotal")
				|| tag.equalsIgnoreCase("hostList") || tag.equalsIgnoreCase("guestList")) {
			section = tag;
			// Total blocks collect fields straight into a map. List blocks have no map until an
			// item opens.
			current = tag.endsWith("Total") ? new HashMap<String, String>() : null;
		} else if (tag.equalsIgnoreCase("item")) {
			current = new HashMap<String, String>();
		}
		text.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String tag = (localName == null || localName.length() == 0) ? qName : localName;
		String value = text.toString().trim();
		if (tag.equalsIgnoreCase(BaseBean.RESPCODE)) {
			scoreBean.setRespCode(value);
		} else if (tag.equalsIgnoreCase(BaseBean.RESPMESG)) {
			scoreBean.setRespMesg(value);
		} else if (tag.equalsIgnoreCase("rankType") && current == null) {
			scoreBean.setRankType(value);
		} else if (tag.equalsIgnoreCase("hostTotal")) {
			scoreBean.addMapTotal_Host(current);
			current = null;
		} else if (tag.equalsIgnoreCase("guestTotal")) {
			scoreBean.addMapTotal_Guest(current);
			current = null;
		} else if (tag.equalsIgnoreCase("item") && current != null) {
			// Any section other than hostList, guestList included, sends the item to the guest
			// scores.
			if (section.equalsIgnoreCase("hostList")) {
				scoreBean.addHostScore(current);
			} else {
				scoreBean.addGuestScore(current);
			}
			current = null;
		} else if (current != null) {
			current.put(tag, value);
		}
		text.setLength(0);
	}

	@Override
	public BaseBean getBean() {
		return scoreBean;
	}
}
