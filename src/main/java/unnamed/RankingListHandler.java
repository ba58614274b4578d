/*
 * Fills a RankingListBean from SAX callbacks, using textBuffer inherited from BaseBeanXmlHandler.
 * The response code and message, matched by the BaseBean constants, go on the bean. Each ITEM
 * start tag creates a RankingItem, the account, amount, prize, plan-count and HBL child tags fill
 * it, and the ITEM end tag passes it to result.setItemList.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.RankingListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RankingListHandler extends BaseBeanXmlHandler
{
	private RankingListBean result;
	private RankingListBean.RankingItem item;

	public RankingListHandler()
	{
		result = new RankingListBean();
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
		// The item field branches need a prior ITEM start tag, because item is null until then.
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
				item.setAccount2(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.AMOUNT))
			{
				item.setAmount2(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.PRETAXPRIZE))
			{
				item.setPretaxPrize(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.PRIZEPLANCNT))
			{
				item.setPrizePlanCount(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.WINPRIZE))
			{
				item.setWinPrize(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.HBL))
			{
				item.setHbl2(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.ITEM))
			{
				result.setItemList(item);
			}
			// Cleared after each end tag, containers included, so no element inherits earlier
			// text.
			textBuffer.setLength(0);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase(result.ITEM))
		{
			// A new object for each ITEM start tag keeps separate list entries from sharing state.
			item = result.new RankingItem();
		}
	}

}
