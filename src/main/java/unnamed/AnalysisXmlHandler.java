/*
 * Parses a match-analysis XML reply into a MatchAnalysisBean through SAX callbacks. startDocument
 * must run first to create the bean and the text buffer, and characters accumulates text.
 * startElement tracks the open list section and starts item maps. endElement routes each finished
 * element to the response fields, the open item map or a description setter, and getBean returns
 * the result.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.MatchAnalysisBean;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 足球分析：交锋及两队战绩描述，<historyList>、<hostTenList>、<guestTenList> 里每个 item 为一场比赛
 */
public class AnalysisXmlHandler extends BaseBeanXmlHandler {

	protected Context context;
	private StringBuilder text;
	private MatchAnalysisBean analysisBean;
	private HashMap<String, String> matchItem;
	private String section = "";

	public AnalysisXmlHandler(Context context) {
		this.context = context;
	}

	@Override
	public void startDocument() throws SAXException {
		text = new StringBuilder();
		analysisBean = new MatchAnalysisBean();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// A parser that is not namespace-aware may pass an empty localName, so the qualified name
		// is used in that case.
		String tag = (localName == null || localName.length() == 0) ? qName : localName;
		if (tag.equalsIgnoreCase("historyList") || tag.equalsIgnoreCase("hostTenList")
				|| tag.equalsIgnoreCase("guestTenList")) {
			section = tag;
		} else if (tag.equalsIgnoreCase("item")) {
			matchItem = new HashMap<String, String>();
		}
		// Clearing here drops text between tags, so only an element's own text reaches endElement.
		text.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String tag = (localName == null || localName.length() == 0) ? qName : localName;
		String value = text.toString().trim();
		if (tag.equalsIgnoreCase(BaseBean.RESPCODE)) {
			analysisBean.setRespCode(value);
		} else if (tag.equalsIgnoreCase(BaseBean.RESPMESG)) {
			analysisBean.setRespMesg(value);
		} else if (matchItem != null) {
			if (tag.equalsIgnoreCase("item")) {
				if (section.equalsIgnoreCase("historyList")) {
					analysisBean.addVectorHistory(matchItem);
				} else if (section.equalsIgnoreCase("hostTenList")) {
					analysisBean.addVectorHosten(matchItem);
				} else {
					analysisBean.addVectorGuesten(matchItem);
				}
				// Nulling the map ends the item, so later top-level tags reach the description
				// setters again.
				matchItem = null;
			} else {
				matchItem.put(tag, value);
			}
		} else if (tag.equalsIgnoreCase("againstRecordDesc")) {
			analysisBean.setAgainstRecordDesc(value);
		} else if (tag.equalsIgnoreCase("hostLeagueResultDesc")) {
			analysisBean.setHostLeagueResultDesc(value);
		} else if (tag.equalsIgnoreCase("qwarLeagueResultDesc")) {
			analysisBean.setQwarLeagueResultDesc(value);
		} else if (tag.equalsIgnoreCase("newAgainstRecordDesc")) {
			analysisBean.setNewAgainstRecordDesc(value);
		} else if (tag.equalsIgnoreCase("newHostLeagueResultDesc")) {
			analysisBean.setNewHostLeagueResultDesc(value);
		} else if (tag.equalsIgnoreCase("newQwarLeagueResultDesc")) {
			analysisBean.setNewQwarLeagueResultDesc(value);
		}
		text.setLength(0);
	}

	@Override
	public BaseBean getBean() {
		return analysisBean;
	}
}
