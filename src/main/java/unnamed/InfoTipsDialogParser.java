package unnamed;

import com.garreno.android.data.InfoTipsDialogBean;

import org.xml.sax.SAXException;

/**
 * Uses the inherited textBuffer and the inherited bean, which the constructor sets to an
 * InfoTipsDialogBean.
 */
public class InfoTipsDialogParser extends BaseBeanXmlHandler {

	public InfoTipsDialogParser() {
		bean = new InfoTipsDialogBean();
	}

	@Override
	public void endElement(String uri, String localName,
			String name) throws SAXException 
	{
		super.endElement(uri, localName, name);
		InfoTipsDialogBean bean9 = (InfoTipsDialogBean) bean;
		if (bean9 != null) 
		{
			if (localName.equalsIgnoreCase(bean9.WID))
			{
				bean9.setWid((textBuffer.toString()));
			} else if (localName.equalsIgnoreCase(bean9.WTITLE))
			{
				bean9.setWtitle(textBuffer.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.WCONTENT))
			{
				bean9.setWcontent(textBuffer.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.WLEFTMSG))
			{
				bean9.setWleftMsg(textBuffer.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.WRIGHTMSG))
			{
				bean9.setWrightMsg(textBuffer.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.WURL))
			{
				bean9.setwUrl(textBuffer.toString());
			}
			
			// Cleared on every end tag, so each field receives only the text of its own element.
			textBuffer.setLength(0);
		}
	}

}
