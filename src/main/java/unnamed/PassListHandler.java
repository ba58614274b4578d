/*
 * Fills a PassListBean from SAX callbacks, reading text from textBuffer inherited from
 * BaseBeanXmlHandler. The response code and message are matched against the static BaseBean
 * constants rather than the result's. Each ITEM start tag creates a PassItem, child end tags fill
 * its fields, and the ITEM end tag passes it to result.setItemList. textBuffer is cleared after
 * every end tag.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.PassListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PassListHandler extends BaseBeanXmlHandler
{
	private PassListBean result;
	private PassListBean.PassItem item;

	public PassListHandler()
	{
		result = new PassListBean();
	}

	@Override
	public BaseBean getBean()
	{
		return result;
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		// Most field branches write to item without a check, so those tags must come inside or
		// after an ITEM element.
		if (result != null)
		{
			if (localName.equalsIgnoreCase(BaseBean.RESPCODE))
			{
				result.setRespCode(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(BaseBean.RESPMESG))
			{
				result.setRespMesg(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.ACCOUNT))
			{
				item.setBetCount(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.SCORE))
			{
				item.setPassanCount(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.BETCOUNT))
			{
				item.setPassNMinusOneCount(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.PASSANCOUNT))
			{
				item.setHitNumber(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.PASSNMINUSONECOUNT))
			{
				item.setPrize(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.HITNUMBER))
			{
				item.setOrderType(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.PRIZE) && item != null)
			{
				item.setPlan(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.ORDERTYPE))
			{
				item.setSelectType(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.PLAN))
			{
				item.setWinStatusId(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.SELECTTYPE))
			{
				item.setAccount(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.WINSTATUSID))
			{
				item.setScore(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.ITEM))
			{
				result.setItemList(item);
			}
			// Resetting here keeps each element's value limited to the text gathered since the
			// previous clear.
			textBuffer.setLength(0);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase(result.ITEM))
		{
			// A new object per ITEM start tag, so each entry passed to setItemList is a distinct
			// PassItem.
			item = result.new PassItem();
		}
	}

}
