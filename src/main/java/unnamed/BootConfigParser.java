/*
 * Fills a BootConfigBean from a SAX stream. The constructor stores a new BootConfigBean in the
 * inherited bean field, and element text is read from the inherited textBuffer. Each endElement
 * compares the closing local name, ignoring case, with the bean's tag-name fields or the literals
 * markLocation and markTxt, and passes the text to the matching setter. The buffer is cleared
 * after every end tag, whether or not a tag matched.
 */
package unnamed;

import com.garreno.android.data.BootConfigBean;

import org.xml.sax.SAXException;

public class BootConfigParser extends BaseBeanXmlHandler
{
	public BootConfigParser()
	{
		// Set before any parse callback runs, so the cast and null check in endElement see this
		// instance.
		bean = new BootConfigBean();
	}

	@Override
	public void endElement(String uri, String localName, String name)
		throws SAXException 
	{
		super.endElement(uri, localName, name);
		// The cast depends on bean still holding a BootConfigBean; any other type stored in bean
		// would throw ClassCastException here.
		BootConfigBean bzb = (BootConfigBean) bean;
		if (bzb != null)
		{
			if (localName.equalsIgnoreCase(bzb.Clienttype))
			{
					bzb.setClient_type(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bzb.OldVersion))
			{
				bzb.setOld_version(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bzb.CurVersion))
			{
					bzb.setCur_version(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bzb.IsUpdate)) 
			{
				bzb.setIs_update(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bzb.UpdateUrl))
			{
				bzb.setUpdate_url(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bzb.IsTips))
			{
				bzb.setIs_tips(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bzb.TipsTitle))
			{
				bzb.setTipsTitle(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bzb.TipsContent))
			{
				bzb.setTips_content(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bzb.IsGetClientContact))
			{
				bzb.setIs_get_client_contact(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bzb.IsGetClientInfo))
			{
				bzb.setIs_get_client_info(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase(bzb.IsClientPv))
			{
				// The IsClientPv tag goes to the user-path setter.
				bzb.setIs_get_user_path(textBuffer.toString());
			}
			else if(localName.equalsIgnoreCase(bzb.FEATURE))
			{
				bzb.setFeature(textBuffer.toString());
			}
			else if(localName.equalsIgnoreCase("markLocation"))
			{
				bzb.setMarkLocation(textBuffer.toString());
			} else if(localName.equalsIgnoreCase("markTxt"))
			{
				bzb.setMarkTxt(textBuffer.toString());
			} else if(localName.equalsIgnoreCase(bzb.ISCLIENTBR))
			{
				bzb.setIsClientBr(textBuffer.toString());
			} else if(localName.equalsIgnoreCase(bzb.CLIENTBRTIME))
			{
				bzb.setClientBrTime(textBuffer.toString());
			} else if(localName.equalsIgnoreCase(bzb.TIME))
			{
				bzb.setTime(textBuffer.toString());
			} 
		}
		// Sits outside the null check, so the buffer is reset even when bean is null.
		textBuffer.setLength(0);
	}
}
