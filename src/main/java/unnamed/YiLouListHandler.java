/*
 * Parses an omission-list response into one YilouListBean. An item start creates a fresh
 * YilouItem, and closing tags inside it copy the inherited textBuffer into that item. The item's
 * own closing tag passes it to the bean through setItemList. Response code and message go onto the
 * bean, and tags matching HotTrendBean's constants fill the bean's nested hotTrendBean, so one
 * response can carry both the per-issue list and summary figures.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.trend.HotTrendBean;
import com.garreno.android.data.trend.YilouListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class YiLouListHandler extends BaseBeanXmlHandler {
	private YilouListBean yiLouBean;
	/**
	 * The item being filled; it is replaced at each item start, so each item's fields land in a
	 * separate object.
	 */
	private YilouListBean.YilouItem item;
	
	
	public YiLouListHandler() {
		super();
		yiLouBean = new YilouListBean();
	}
	

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		if(yiLouBean!=null) {
			if(localName.equalsIgnoreCase(BaseBean.RESPCODE)) {
				yiLouBean.setRespCode(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(BaseBean.RESPMESG)) {
				yiLouBean.setRespMesg(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouBean.ISSUENO)){
				// Item tags need a prior item start. Before the first one, item is null and these
				// setters throw NullPointerException.
				item.setIssueNo(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouBean.WINNUMBER)){
				item.setWinNumber(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouBean.OMMISS)){
				item.addRedMiss(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouBean.REDMISS)){
				item.addRedMiss(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouBean.BLUEMISS)){
				item.addRedMiss(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouBean.ONETWOONEOMM)){
				item.addBlueMiss(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouBean.ONETWOTWOOMM)){
				item.addOnetwoOneOmiss(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouBean.ONETWOTHREEOMM)){
				item.addOnetwoTwoOmiss(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouBean.ONETWOOMMISSION)){
				item.addOnetwoThreeOmiss(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouBean.ONETHREEOMMISSION)){
				item.addOnethreeOmission(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouBean.ITEM)) {
				yiLouBean.setItemList(item);
			}else if(localName.equalsIgnoreCase(HotTrendBean.AVG_MISS)) {
				// Writes to the nested bean directly, so hotTrendBean must already be non-null
				// once the YilouListBean is constructed.
				yiLouBean.hotTrendBean.setAvgMiss(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(HotTrendBean.FIND_COUNTS)) {
				yiLouBean.hotTrendBean.setFindCounts(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(HotTrendBean.MAX_LINE)) {
				yiLouBean.hotTrendBean.setMaxLines(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(HotTrendBean.MAX_MISS)) {
				yiLouBean.hotTrendBean.setMaxMiss(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(HotTrendBean.CUR_ISSUE_NO)) {
				yiLouBean.hotTrendBean.setCurIssueNo(textBuffer.toString());
			} 
			// Cleared after every closing tag, including ones no branch matched.
			textBuffer.setLength(0);
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		
		if(localName.equalsIgnoreCase(yiLouBean.ITEM)) {
			item = yiLouBean.new YilouItem();
		}
	}
	
	@Override
	public BaseBean getBean() {
		return yiLouBean;
	};
}
