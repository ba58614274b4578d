package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.GiftDeductionListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a GiftDeductionListBean. The child tags fill the item opened by the most recent ITEM
 * start tag.
 */
public class GiftDeductionParser extends BaseBeanXmlHandler {

	private GiftDeductionListBean.GiftItem item;
	
	private GiftDeductionListBean bean7 = new GiftDeductionListBean();
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException 
	{
		super.endElement(uri, localName, name);
		if (bean7 != null) 
		{
			if (localName.equalsIgnoreCase(BaseBean.RESPCODE)) 
			{
				bean7.setRespCode((textBuffer.toString()));
			} else if (localName.equalsIgnoreCase(BaseBean.RESPMESG))
			{
				bean7.setRespMesg(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(bean7.GIFTID))
			{
				item.setGiftId(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(bean7.GIFTNAME)) 
			{
				item.setGiftName(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(bean7.AMOUNT))
			{
				item.setAmount(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(bean7.ITEM))
			{
				// Adds the item filled by the child tags since the matching start tag.
				bean7.addGiftList(item);
			}
			// Cleared after each end tag, so each field gets only its own text.
			textBuffer.setLength(0);
		}
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if (localName.equalsIgnoreCase(bean7.ITEM)) {
			// A new item per ITEM, so items already added are not overwritten.
			item = bean7.new GiftItem();
		}
	}

	@Override
	public BaseBean getBean() {
		return bean7;
	}

}
