/*
 * Fills a PushMsgListBean from a SAX stream. A PUSH start tag creates a new PushMsgItem, field end
 * tags store the buffered text on it, and the PUSH end tag passes it to setPushMsgList. Setter
 * names differ from their tags: for example, TITLE text goes to setCreateTime and OrderNo text to
 * setContent. Check this chain before relying on an item field.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.pushmsg.PushMsgListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 推送消息列表
 */
public class PushMsgListHandler extends BaseBeanXmlHandler {

	/** 推送消息 */
	private PushMsgListBean result = new PushMsgListBean();
	/** 推送消息 */
	private PushMsgListBean.PushMsgItem item;
	/**
	 * Created in startDocument and emptied only after closing tags.
	 */
	private StringBuilder elementText;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		elementText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
			if (result != null) {
				// Only the response code and message go to result. All other field tags write to
				// item, so they must sit inside a PUSH element; before the first one, item is
				// null.
				if (localName.equalsIgnoreCase(result.RESPCODE)) {
					result.setRespCode(elementText.toString());
				} else if (localName.equalsIgnoreCase(result.RESPMESG)) {
					result.setRespMesg(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.TITLE)) {
					//标题
					item.setCreateTime(elementText.toString());
				}
				
				else if (localName.equalsIgnoreCase(result.Content)) {
					//内容
					item.setPushType(elementText.toString());
				}
				
				else if (localName.equalsIgnoreCase(result.MsgId)) {
					//消息ID
					item.setPlanNo(elementText.toString());
				}
				
				else if (localName.equalsIgnoreCase(result.PushId)) {
					//推送ID
					item.setResType(elementText.toString());
				}
				
				else if (localName.equalsIgnoreCase(result.creatTime)) {
					//创建时间
					item.setGameMsgId(elementText.toString());
				}
				
				else if (localName.equalsIgnoreCase(result.Pushtype)) {
					//推送类型
					item.setMsgId(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.restype)) {
					// restype text is stored through setPushId.
					item.setPushId(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.PlanNo)) {
					// 方案编号
					item.setTitle(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.GameMsgID)) {
					//游戏消息ID
					item.setOrderNo(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.OrderNo)) {
					//订单编号
					item.setContent(elementText.toString());
				}
				
				else if (localName.equalsIgnoreCase(result.PUSH)) {
					// Called at each PUSH end tag with the item that its start tag created.
					result.setPushMsgList(item);
				}
				
				elementText.setLength(0);
			}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// The parse must begin here, because characters appends to this buffer.
		elementText = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
			// The buffer is not emptied at start tags here, so text between the previous closing
			// tag and this element, such as indentation, becomes part of its value.
			if (localName.equalsIgnoreCase(result.PUSH)) {
				item=result.new PushMsgItem();
				
			}
	}

	@Override
	public BaseBean getBean() {
		// Returns the bean filled during parsing.
		return result;
	}
}
