/*
 * Parses an omission-trend response into one YiLouTrendListBean. The current issue number,
 * response code and message land on the bean itself. Each item element gets a new YiLouItem whose
 * child tags fill its fields from the inherited textBuffer. When the item closes, it is passed to
 * the bean through setItemList.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.trend.YiLouTrendListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 遗漏走势数据解析
 */
public class YiLouTrendHandler extends BaseBeanXmlHandler {
	private YiLouTrendListBean yiLouTrendBean;
	/**
	 * Null until the first item start, so item-level tags before that throw NullPointerException.
	 */
	private YiLouTrendListBean.YiLouItem item;
	
	
	public YiLouTrendHandler() {
		super();
		yiLouTrendBean = new YiLouTrendListBean();
	}

	

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		if(yiLouTrendBean!=null) {
			if(localName.equalsIgnoreCase(BaseBean.RESPCODE)) {
				yiLouTrendBean.setRespCode(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(BaseBean.RESPMESG)) {
				yiLouTrendBean.setRespMesg(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouTrendBean.CURRENT_ISSUE_NUMBER)){
				yiLouTrendBean.setCurIssueNo(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouTrendBean.MAX_OMIT)){
				item.setWinNumber(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouTrendBean.LAST_OMIT)){
				item.setMaxOmit(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouTrendBean.CURRENT_OMIT)){
				item.setLastOmit(textBuffer.toString());
				
			}else if(localName.equalsIgnoreCase(yiLouTrendBean.WILL_ODDS)){
				item.setCurrentOmit(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouTrendBean.BACK_ODDS)){
				item.setWillOdds(textBuffer.toString());
			}else if(localName.equalsIgnoreCase(yiLouTrendBean.ITEM)) {
				// Hands over the object built since the matching item start; the next item start
				// replaces the field with a new one.
				yiLouTrendBean.setItemList(item);
			}
			// Emptied after every closing tag, so a tag's value holds no text from earlier ones.
			textBuffer.setLength(0);
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		
		if(localName.equalsIgnoreCase(yiLouTrendBean.ITEM)) {
			item = yiLouTrendBean.new YiLouItem();
		}
	}
	
	@Override
	public BaseBean getBean() {
		return yiLouTrendBean;
	};
}
