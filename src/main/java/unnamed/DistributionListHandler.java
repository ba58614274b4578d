/*
 * Fills a DistributionListBean from SAX callbacks, using textBuffer inherited from
 * BaseBeanXmlHandler. The response code, message and CONTENT text go on the bean. Each ITEM start
 * tag creates a DistributionItem, which the ALLPLANDYNC and LIVEPLANDYNC child tags fill and the
 * ITEM end tag passes to result.setItemList. Every end tag also prints its name and buffered text
 * to standard output.
 */
package unnamed;

import android.util.Log;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.DistributionListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DistributionListHandler extends BaseBeanXmlHandler
{
	private DistributionListBean result;
	private DistributionListBean.DistributionItem item;

	@Override
	public BaseBean getBean()
	{
		return result;
	}

	public DistributionListHandler()
	{
		result = new DistributionListBean();
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		// This runs before the result check and the dispatch, so it prints for every end tag,
		// containers included, with whatever text has built up since the last clear.
		System.out.println(localName + "=========" + textBuffer.toString());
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
			else if (localName.equalsIgnoreCase(result.ALLPLANDYNC3))
			{
				item.setAllPlanNum(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.ALLPLANDYNC1))
			{
				item.setLivePlanRate(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.ALLPLANDYNC0))
			{
				item.setLivePlanNum(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.LIVEPLANDYNC3))
			{
				item.setWinPlanRate(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.LIVEPLANDYNC1))
			{
				item.setWinPlanNum(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(result.LIVEPLANDYNC0))
			{
				item.setAllPlanRate(textBuffer.toString());
				// Reads the value back through the getter right after setting it.
				System.out.println("解析======" + item.getAllPlanRate());
			}
			else if (localName.equalsIgnoreCase(result.ITEM))
			{
				result.setItemList(item);
			}
			else if (localName.equalsIgnoreCase(result.CONTENT))
			{
				result.setContent(textBuffer.toString());
				// Writes the content text to the Android log under a fixed tag, in addition to
				// storing it.
				Log.i("解析==", textBuffer.toString());
			}

			// Cleared after each end tag so one element's text does not prefix the next element's
			// value.
			textBuffer.setLength(0);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		// The DYNC field tags write to item, which stays null until the first ITEM start tag
		// arrives.
		if (localName.equalsIgnoreCase(result.ITEM))
		{
			item = result.new DistributionItem();
		}
	}

}
