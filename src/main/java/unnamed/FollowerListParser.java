/*
 * Builds a BuyTgPeopleListBean in which each ITEM element becomes one BuyTgPeopleItem.
 * startElement clears the buffer and opens an item, and endElement fills the open item with
 * trimmed text. The closing ITEM tag appends the item and closes it. The response code and message
 * go to the list bean itself.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bugtg.BuyTgPeopleListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 合买跟单用户列表：每个 item 生成一个 BuyTgPeopleItem
 */
public class FollowerListParser extends BaseBeanXmlHandler {
	/**
	 * Created along with the handler and never replaced; getBean returns this same object.
	 */
	private BuyTgPeopleListBean result = new BuyTgPeopleListBean();
	private BuyTgPeopleListBean.BuyTgPeopleItem item;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// The buffer is cleared on every start tag, so an element's value excludes the text that
		// came before it.
		textBuffer.setLength(0);
		if (localName.equalsIgnoreCase(result.ITEM)) {
			item = result.new BuyTgPeopleItem();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// The response code and message are stored untrimmed and are applied even when no item is
		// open.
		if (localName.equalsIgnoreCase(BaseBean.RESPCODE)) {
			result.setRespCode(textBuffer.toString());
		} else if (localName.equalsIgnoreCase(BaseBean.RESPMESG)) {
			result.setRespMesg(textBuffer.toString());
		} else if (item != null) {
			String text = textBuffer.toString().trim();
			if (localName.equalsIgnoreCase(result.ITEM)) {
				// Closing the item appends it through addFolloers, and the null reset stops later
				// tags from changing an item already in the list.
				result.addFolloers(item);
				item = null;
			} else if (localName.equalsIgnoreCase(result.TIME)) {
				item.setTime(text);
			} else if (localName.equalsIgnoreCase(result.PART)) {
				item.setPart(text);
			} else if (localName.equalsIgnoreCase(result.AMOUNT)) {
				item.setAmount(text);
			} else if (localName.equalsIgnoreCase(result.ORDERSTATUS)) {
				item.setOrderStatus(text);
			} else if (localName.equalsIgnoreCase(result.BUYTYPE)) {
				item.setBuyType(text);
			} else if (localName.equalsIgnoreCase(result.ACCOUNT)) {
				item.setAccount(text);
			} else if (localName.equalsIgnoreCase(result.POSTAXPRIZE)) {
				item.setPostTaxPrize(text);
			} else if (localName.equalsIgnoreCase(result.FOLLOWTYPE)) {
				item.setFollowType(text);
			}
		}
		textBuffer.setLength(0);
	}

	@Override
	public BaseBean getBean() {
		return result;
	}
}
