/*
 * Parses a list response into a SsqTcListInfoBean. startElement opens a new entry at each item
 * tag, endElement copies each field's text into it, and the entry joins the list when its item tag
 * closes. The response code and message go onto the bean itself, and getBean returns that same
 * object.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.SsqTcListInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取胆码列表数据
 * 
 */
public class SsqTcListHandler extends BaseBeanXmlHandler {
	
	/**当前胆码数据类对象
	 */
	private SsqTcListInfoBean.listitem currentItem;
	
	/**
	 * Created in startDocument, so the parser must call that before any other callback.
	 */
	private StringBuilder buffer;
	
	private SsqTcListInfoBean result = new SsqTcListInfoBean();//一个彩种数组的数据类对象

	/**
	 * get命令返回对象
	 * @return  彩票类列表对象数据
	 */
	@Override
	public BaseBean getBean() {
		return result;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		buffer.append(ch,start,length);
	}
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		super.endElement(namespaceURI, localName, qName);
		if(result != null) {
			if (localName.equalsIgnoreCase(result.RESPCODE)){
				result.setRespCode(buffer.toString());
			}else if(localName.equalsIgnoreCase(result.RESPMESG)) {
					result.setRespMesg(buffer.toString());
			} else if(localName.equalsIgnoreCase("holdonId")) {
					// Field tags assume an enclosing item; one appearing before the first item
					// start tag finds currentItem null.
					currentItem.setHoldonId(buffer.toString());
			} else if(localName.equalsIgnoreCase("numOfBuy")) {
					currentItem.setNumOfBuy(buffer.toString());
			} else if(localName.equalsIgnoreCase("numOfGift")) {
					currentItem.setNumOfGift(buffer.toString());
			} else if(localName.equalsIgnoreCase("activityName")) {
					currentItem.setActivityName(buffer.toString());
			} else if(localName.equalsIgnoreCase("beginIssueTime")) {
					currentItem.setBeginIssueTime(buffer.toString());
			} else if(localName.equalsIgnoreCase("endIssueTime")) {
					currentItem.setEndIssueTime(buffer.toString());
			} else if(localName.equalsIgnoreCase("beginIssueNo")){
				currentItem.setBeginIssueNo(buffer.toString());
			} else if(localName.equalsIgnoreCase("endIssueNo")){
				currentItem.setEndIssueNo(buffer.toString());
			} else if (localName.equalsIgnoreCase("item")){
				// The same object keeps being filled until the next item start replaces it, so an
				// entry is added only when its closing item tag appears.
				result.list.add(currentItem);
			} 
			// Also cleared at start tags, so whitespace between elements is not kept in the next
			// value.
			buffer.setLength(0);
		}
	}
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		buffer = new StringBuilder();
	}
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) throws SAXException {
		super.startElement(namespaceURI, localName, qName, attributes);
		// Clearing at each start tag drops any text that came before the element.
		buffer.setLength(0);
		if(localName.equalsIgnoreCase("item")) {
			currentItem = result.new listitem();
		}
	}
}
