/*
 * Builds a GiftDeductionListBean of gift items from XML. startElement opens a new GiftItem
 * whenever an item tag starts. endElement fills that item's id, name and amount from the inherited
 * textBuffer, and the closing item tag appends it to the list. The response code and message go
 * directly onto result.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.GiftDeductionListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GiftDeductionParser extends BaseBeanXmlHandler {

	/**
	 * The item currently open. The gift id, name and amount tags write into this reference, so
	 * they must sit inside an item element.
	 */
	private GiftDeductionListBean.GiftItem item;
	
	private GiftDeductionListBean result = new GiftDeductionListBean();
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException 
	{
		super.endElement(uri, localName, name);
		if (result != null) 
		{
			if (localName.equalsIgnoreCase(BaseBean.RESPCODE)) 
			{
				result.setRespCode((textBuffer.toString()));
			} else if (localName.equalsIgnoreCase(BaseBean.RESPMESG))
			{
				result.setRespMesg(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(result.GIFTID))
			{
				item.setGiftId(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(result.GIFTNAME)) 
			{
				item.setGiftName(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(result.AMOUNT))
			{
				item.setAmount(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(result.ITEM))
			{
				result.addGiftList(item);
			}
			// Reset only inside the null check; result is never reassigned, so this runs after
			// every end tag.
			textBuffer.setLength(0);
		}
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if (localName.equalsIgnoreCase(result.ITEM)) {
			// An inner-class instance bound to this result; a fresh one for each item keeps list
			// entries separate.
			item = result.new GiftItem();
		}
	}

	@Override
	public BaseBean getBean() {
		return result;
	}

}
