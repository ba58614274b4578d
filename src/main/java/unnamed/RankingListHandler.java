package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.RankingListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a ranking response into RankingListBean, one RankingItem per item element.
 */
public class RankingListHandler extends BaseBeanXmlHandler
{
	private RankingListBean bean27;
	private RankingListBean.RankingItem item;

	public RankingListHandler()
	{
		bean27 = new RankingListBean();
	}

	@Override
	public BaseBean getBean()
	{
		return bean27;
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		if (bean27 != null)
		{
			// Tags match ignoring case and the first matching branch wins. Item fields need an
			// open item element, because item is null before the first.
			if (localName.equalsIgnoreCase(BaseBean.RESPCODE))
			{
				bean27.setRespCode(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(BaseBean.RESPMESG))
			{
				bean27.setRespMesg(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean27.ACCOUNT))
			{
				item.setAccount2(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean27.AMOUNT))
			{
				item.setAmount2(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean27.PRETAXPRIZE))
			{
				item.setPretaxPrize(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean27.PRIZEPLANCNT))
			{
				item.setPrizePlanCount(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean27.WINPRIZE))
			{
				item.setWinPrize(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean27.HBL))
			{
				item.setHbl2(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean27.ITEM))
			{
				bean27.setItemList(item);
			}
			// Cleared after every end tag, container end tags included.
			textBuffer.setLength(0);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase(bean27.ITEM))
		{
			// A fresh item each time, so entries already added keep their values.
			item = bean27.new RankingItem();
		}
	}

}
