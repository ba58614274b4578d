/*
 * Parses a hot-trend response into one HotTrendBean. The bean is created in the constructor. Each
 * closing tag whose name matches a response or hot-trend constant (compared ignoring case) copies
 * the text in the inherited textBuffer into that field. getBean returns the filled bean, and start
 * tags add nothing beyond the base class.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.trend.HotTrendBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 热 出
 */
public class HotTrendHandler extends BaseBeanXmlHandler{
	
	/**
	 * Public and created once per handler, so parsing a second document with the same instance
	 * writes into the same bean and overwrites the fields that appear again.
	 */
	public HotTrendBean trendBean;
	
	public HotTrendHandler() {
		super();
		trendBean = new HotTrendBean();
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if(trendBean != null) {
			if(localName.equalsIgnoreCase(BaseBean.RESPCODE)) {
				trendBean.setRespCode(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(BaseBean.RESPMESG)){
				trendBean.setRespMesg(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(HotTrendBean.AVG_MISS)) {
				trendBean.setAvgMiss(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(HotTrendBean.FIND_COUNTS)) {
				trendBean.setFindCounts(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(HotTrendBean.MAX_LINE)) {
				trendBean.setMaxLines(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(HotTrendBean.MAX_MISS)) {
				trendBean.setMaxMiss(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(HotTrendBean.CUR_ISSUE_NO)) {
				trendBean.setCurIssueNo(textBuffer.toString());
			} 
			// Emptied after every closing tag, matched or not, so this element's text never
			// reaches the next field.
			textBuffer.setLength(0);
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
	}
	

	@Override
	public BaseBean getBean() {
		return trendBean;
	}

}
