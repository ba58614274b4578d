package unnamed;

import android.util.Log;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.DistributionListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a response into DistributionListBean: one DistributionItem per item element, plus a
 * content value stored on the bean itself.
 */
public class DistributionListHandler extends BaseBeanXmlHandler
{
	private DistributionListBean bean24;
	private DistributionListBean.DistributionItem item;

	@Override
	public BaseBean getBean()
	{
		return bean24;
	}

	public DistributionListHandler()
	{
		bean24 = new DistributionListBean();
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		// Prints every end tag with its text to standard output, including tags that match no
		// branch.
		System.out.println(localName + "=========" + textBuffer.toString());
		if (bean24 != null)
		{
			if (localName.equalsIgnoreCase(bean24.RESPCODE))
			{
				bean24.setRespCode(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean24.RESPMESG))
			{
				bean24.setRespMesg(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean24.ALLPLANDYNC3))
			{
				item.setAllPlanNum(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean24.ALLPLANDYNC1))
			{
				item.setLivePlanRate(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean24.ALLPLANDYNC0))
			{
				item.setLivePlanNum(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean24.LIVEPLANDYNC3))
			{
				item.setWinPlanRate(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean24.LIVEPLANDYNC1))
			{
				item.setWinPlanNum(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bean24.LIVEPLANDYNC0))
			{
				item.setAllPlanRate(textBuffer.toString());
				System.out.println("解析======" + item.getAllPlanRate());
			}
			else if (localName.equalsIgnoreCase(bean24.ITEM))
			{
				bean24.setItemList(item);
			}
			else if (localName.equalsIgnoreCase(bean24.CONTENT))
			{
				// CONTENT goes to the bean rather than an item, so it is accepted outside any item
				// element.
				bean24.setContent(textBuffer.toString());
				Log.i("解析==", textBuffer.toString());
			}

			// Cleared after every end tag, container tags included.
			textBuffer.setLength(0);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		// Field tags such as ALLPLANDYNC3 need an open item. Before the first item element, item
		// is null.
		if (localName.equalsIgnoreCase(bean24.ITEM))
		{
			item = bean24.new DistributionItem();
		}
	}

}
