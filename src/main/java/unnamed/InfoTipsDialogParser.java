/*
 * Fills an InfoTipsDialogBean with a dialog's id, title, content, left and right button text and
 * URL from XML. The constructor places the bean in the inherited bean field. endElement casts it
 * back, compares the closing local name with the bean's tag constants, ignoring case, and passes
 * the inherited textBuffer text to the matching setter. It then clears the buffer.
 */
package unnamed;

import com.garreno.android.data.InfoTipsDialogBean;

import org.xml.sax.SAXException;

public class InfoTipsDialogParser extends BaseBeanXmlHandler {

	public InfoTipsDialogParser() {
		bean = new InfoTipsDialogBean();
	}

	@Override
	public void endElement(String uri, String localName,
			String name) throws SAXException 
	{
		super.endElement(uri, localName, name);
		// The cast requires bean to still hold the InfoTipsDialogBean set by the constructor.
		InfoTipsDialogBean result = (InfoTipsDialogBean) bean;
		if (result != null) 
		{
			if (localName.equalsIgnoreCase(result.WID))
			{
				result.setWid((textBuffer.toString()));
			} else if (localName.equalsIgnoreCase(result.WTITLE))
			{
				result.setWtitle(textBuffer.toString());
			} else if (localName
					.equalsIgnoreCase(result.WCONTENT))
			{
				result.setWcontent(textBuffer.toString());
			} else if (localName
					.equalsIgnoreCase(result.WLEFTMSG))
			{
				result.setWleftMsg(textBuffer.toString());
			} else if (localName
					.equalsIgnoreCase(result.WRIGHTMSG))
			{
				result.setWrightMsg(textBuffer.toString());
			} else if (localName
					.equalsIgnoreCase(result.WURL))
			{
				result.setwUrl(textBuffer.toString());
			}
			
			textBuffer.setLength(0);
		}
	}

}
