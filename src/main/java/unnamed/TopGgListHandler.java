/*
 * Builds a TopGgListBean from SAX callbacks. The response code and message go on the bean. Each
 * ITEM start tag creates a TopGgItem, its child tags fill it, and the ITEM end tag passes it to
 * result.setNewsTitleList. Text builds up in a private buffer that startDocument creates and only
 * endElement clears, so startDocument must run before any other callback.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.info.TopGgListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TopGgListHandler extends BaseBeanXmlHandler
{
	private TopGgListBean result;
	private TopGgListBean.TopGgItem item;
	/**
	 * Null until startDocument. Because only end tags clear it, text between a parent's start tag
	 * and its child's start tag ends up in the child's value.
	 */
	private StringBuilder buffer;

	@Override
	public BaseBean getBean()
	{
		return result;
	}

	public TopGgListHandler()
	{
		result = new TopGgListBean();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		super.characters(ch, start, length);
		// Each chunk is appended, so a text node split across calls is rebuilt whole.
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		if (result != null)
		{
			if (localName.equalsIgnoreCase(result.RESPCODE))
				result.setRespCode(buffer.toString());
			else if (localName.equalsIgnoreCase(result.RESPMESG))
				result.setRespMesg(buffer.toString());

			else if (localName.equalsIgnoreCase(result.TITLE))
				item.setActionUrl(buffer.toString());
			else if (localName.equalsIgnoreCase(result.content))
				item.setActionType(buffer.toString());
			else if (localName.equalsIgnoreCase(result.pigUrl))
				item.setPigUrl(buffer.toString());
			else if (localName.equalsIgnoreCase(result.PIGSIZE))
				item.setPigSize(buffer.toString());
			else if (localName.equalsIgnoreCase(result.actionUrl))
				item.setBillId(buffer.toString());
			else if (localName.equalsIgnoreCase(result.actionType))
				item.setContent(buffer.toString());
			else if (localName.equalsIgnoreCase(result.billId))
				item.setText(buffer.toString());
			else if (localName.equalsIgnoreCase(result.ITEM))
				result.setNewsTitleList(item);
			// Clearing after every end tag means a container's end tag sees only text after its
			// last child. For example, with <item><title>t</title>\n</item>, item sees "\n".
			buffer.setLength(0);
		}
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		// The buffer is fresh per document, but result carries over between documents parsed by
		// the same handler.
		buffer = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		// Item field tags before the first ITEM start tag reach a null item.
		if (localName.equalsIgnoreCase(result.ITEM))
			item = result.new TopGgItem();
	}

}
