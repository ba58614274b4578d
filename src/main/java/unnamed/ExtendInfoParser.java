package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.info.ExtendInfoBean;

import org.xml.sax.SAXException;

/**
 * Fills its own ExtendInfoBean from the inherited textBuffer. Most tag names are literals matched
 * case-insensitively.
 */
public class ExtendInfoParser extends BaseBeanXmlHandler
{
	ExtendInfoBean bean4 = new ExtendInfoBean();

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException 
	{
		super.endElement(uri, localName, name);
		if (bean4 != null)
		{
			if (localName.equalsIgnoreCase(BaseBean.RESPCODE))
			{
				bean4.setRespCode((textBuffer.toString()));
			}
			else if (localName.equalsIgnoreCase(BaseBean.RESPMESG)) 
			{
				bean4.setRespMesg(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("isShow")) 
			{
				bean4.setIsShow(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("url")) 
			{
				bean4.setUrl(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("btn2Txt")) 
			{
				bean4.setBtn2Txt(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("btn3Txt")) 
			{
				bean4.setBtn3Txt(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("btn4Txt")) 
			{
				bean4.setBtn4Txt(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("title")) 
			{
				bean4.setTitle(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("requestUrl")) 
			{
				bean4.setRequestUrl(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("hdInfo"))
			{
				bean4.setHdInfo(textBuffer.toString());
			} else if(localName.equalsIgnoreCase("txtOne"))
			{
				// txtOne and txtTwo fill the update push title and content.
				bean4.setUpdatePushTitle(textBuffer.toString());
			} else if(localName.equalsIgnoreCase("txtTwo"))
			{
				bean4.setUpdatePushContent(textBuffer.toString());
			} else if(localName.equalsIgnoreCase("bjdcNote")){
				bean4.setBjdcNote((textBuffer.toString()));
			} else if(localName.equalsIgnoreCase("jclqNote")){
				bean4.setJclqNote((textBuffer.toString()));
			} else if(localName.equalsIgnoreCase("jczqNote")){
				bean4.setJczqNote(textBuffer.toString());
			}
		}
		
		// Runs on every end tag, so the inherited bean field points at bean4 once any element has
		// closed.
		bean = bean4;
		// Cleared on every end tag, so text does not carry into the next field.
		textBuffer.setLength(0);
	}
}
