/*
 * Fills a BulletinListBean from SAX callbacks, reading element text from textBuffer inherited from
 * BaseBeanXmlHandler. The response code and message go on the bean. Each ITEM start tag creates a
 * BulletinItem, child end tags set its fields, and the ITEM end tag passes it to
 * result.setItemList.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.BulletinListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BulletinListHandler extends BaseBeanXmlHandler
{
	private BulletinListBean result;
	private BulletinListBean.BulletinItem item;

	@Override
	public BaseBean getBean()
	{
		return result;
	}

	public BulletinListHandler()
	{
		result = new BulletinListBean();
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		// Field tags such as ID or ISSUE write to item, so they need an ITEM start tag before
		// them. Otherwise item is null.
		if (result != null)
		{
			if (localName.equalsIgnoreCase(result.RESPCODE))
			{
				result.setRespCode(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.RESPMESG))
			{
				result.setRespMesg(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.ID))
			{
				item.setOpenTime(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.ISSUE))
			{
				item.setLuckyBlueBall(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.RESULT))
			{
				item.setId(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.OPENTIME))
			{
				item.setResult(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.LUCKY_BLUE_BALL))
			{
				item.setIssue(textBuffer.toString());
			}

			else if (localName.equalsIgnoreCase(result.ITEM))
			{
				result.setItemList(item);
			}

			// Cleared after every end tag, so the next element does not see earlier text.
			textBuffer.setLength(0);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase(result.ITEM))
		{
			// The object is replaced at each ITEM start. The earlier one is reachable only through
			// what setItemList received.
			item = result.new BulletinItem();
		}
	}

}
