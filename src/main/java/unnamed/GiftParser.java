/*
 * Parses a gift response into a GiftBean. startDocument creates the private buffer, characters
 * fills it, and startElement opens a new GiftItem when an item tag begins. endElement writes the
 * text into the open item (gift id to title, gift info to value, amount to pairs) and passes the
 * item to result when the item tag closes. TP and the response fields are stored on result
 * directly. The buffer is cleared after end tags but not at start tags.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.GiftBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GiftParser extends BaseBeanXmlHandler 
{
	private StringBuilder text;

	/**
	 * Set by startElement. The gift id, info and amount branches write into it, so those tags must
	 * appear inside an item.
	 */
	private GiftBean.GiftItem item;
	
	private GiftBean result = new GiftBean();

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException 
	{
		super.characters(ch, start, length);
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName,
			String name) throws SAXException 
			{
		super.endElement(uri, localName, name);
		if (result != null)
		{
			if (localName.equalsIgnoreCase(GiftBean.RESPCODE))
			{
				result.setRespCode((text.toString()));
			} else if (localName.equalsIgnoreCase(GiftBean.RESPMESG))
			{
				result.setRespMesg(text.toString());
			} else if (localName.equalsIgnoreCase(result.GIFTID))
			{
				item.setTitle(text.toString());
			} else if (localName.equalsIgnoreCase(result.GIFTINFO))
			{
				item.setValue(text.toString());
			} else if (localName.equalsIgnoreCase(result.AMOUNT))
			{
				 item.setPairs(text.toString());
			} else if (localName.equalsIgnoreCase(result.ITEM))
			{
				// Passes the finished item to result each time an item element closes.
				result.setGiftItem(item);
			} else if (localName.equalsIgnoreCase(result.TP))
			{
				result.setTP(text.toString());
			}
			// Cleared after each end tag, so the next element starts with an empty buffer apart
			// from any text that comes before its start tag.
			text.setLength(0);
		}
			}

	@Override
	public void startDocument() throws SAXException 
	{
		super.startDocument();
		text = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName,
			String name, Attributes attributes) throws SAXException 
	{
		super.startElement(uri, localName, name, attributes);
		if (localName.equalsIgnoreCase(result.ITEM)) {
			item = result.new GiftItem();
		}
	}

	@Override
	public BaseBean getBean() {
		return result;
	}
}
