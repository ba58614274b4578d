package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.PassListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a response into PassListBean, appending one PassItem per item element.
 */
public class PassListHandler extends BaseBeanXmlHandler
{
	private PassListBean bean26;
	private PassListBean.PassItem item;

	public PassListHandler()
	{
		bean26 = new PassListBean();
	}

	@Override
	public BaseBean getBean()
	{
		return bean26;
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		if (bean26 != null)
		{
			// Only the PRIZE branch checks item. There, a PRIZE tag outside any item falls through
			// the remaining branches instead of setting a field. All other item fields need an
			// open item.
			if (localName.equalsIgnoreCase(BaseBean.RESPCODE))
			{
				bean26.setRespCode(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(BaseBean.RESPMESG))
			{
				bean26.setRespMesg(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean26.ACCOUNT))
			{
				item.setBetCount(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean26.SCORE))
			{
				item.setPassanCount(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean26.BETCOUNT))
			{
				item.setPassNMinusOneCount(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean26.PASSANCOUNT))
			{
				item.setHitNumber(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean26.PASSNMINUSONECOUNT))
			{
				item.setPrize(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean26.HITNUMBER))
			{
				item.setOrderType(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean26.PRIZE) && item != null)
			{
				item.setPlan(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean26.ORDERTYPE))
			{
				item.setSelectType(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean26.PLAN))
			{
				item.setWinStatusId(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean26.SELECTTYPE))
			{
				item.setAccount(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean26.WINSTATUSID))
			{
				item.setScore(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean26.ITEM))
			{
				bean26.setItemList(item);
			}
			// Cleared after every end tag, so each value holds only text since the previous end
			// tag.
			textBuffer.setLength(0);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase(bean26.ITEM))
		{
			// A new object per item element keeps list entries distinct.
			item = bean26.new PassItem();
		}
	}

}
