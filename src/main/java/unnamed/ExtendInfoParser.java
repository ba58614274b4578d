/*
 * Reads an extend-info XML response into an ExtendInfoBean, using the inherited textBuffer for
 * element text. Each end tag is compared, ignoring case, with literal names such as isShow, url,
 * title, the three button texts and three note tags, and the text goes to the matching setter.
 * There is no getBean override here. The result reaches the inherited bean field only through the
 * assignment at the end of endElement, so a document with no end tags leaves bean unchanged.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.info.ExtendInfoBean;

import org.xml.sax.SAXException;

public class ExtendInfoParser extends BaseBeanXmlHandler
{
	/**
	 * Created with the parser and never replaced, so parsing twice with one instance writes into
	 * the same bean.
	 */
	ExtendInfoBean result = new ExtendInfoBean();

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException 
	{
		super.endElement(uri, localName, name);
		if (result != null)
		{
			if (localName.equalsIgnoreCase(BaseBean.RESPCODE))
			{
				result.setRespCode((textBuffer.toString()));
			}
			else if (localName.equalsIgnoreCase(BaseBean.RESPMESG)) 
			{
				result.setRespMesg(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("isShow")) 
			{
				result.setIsShow(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("url")) 
			{
				result.setUrl(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("btn2Txt")) 
			{
				result.setBtn2Txt(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("btn3Txt")) 
			{
				result.setBtn3Txt(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("btn4Txt")) 
			{
				result.setBtn4Txt(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("title")) 
			{
				result.setTitle(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("requestUrl")) 
			{
				result.setRequestUrl(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("hdInfo"))
			{
				result.setHdInfo(textBuffer.toString());
			} else if(localName.equalsIgnoreCase("txtOne"))
			{
				// txtOne and txtTwo feed the update push title and content setters, not setters
				// named after the tags.
				result.setUpdatePushTitle(textBuffer.toString());
			} else if(localName.equalsIgnoreCase("txtTwo"))
			{
				result.setUpdatePushContent(textBuffer.toString());
			} else if(localName.equalsIgnoreCase("bjdcNote")){
				result.setBjdcNote((textBuffer.toString()));
			} else if(localName.equalsIgnoreCase("jclqNote")){
				result.setJclqNote((textBuffer.toString()));
			} else if(localName.equalsIgnoreCase("jczqNote")){
				result.setJczqNote(textBuffer.toString());
			}
		}
		
		// Runs on every end tag, so the inherited bean field points at result once any element has
		// closed.
		bean = result;
		// Cleared after every end tag, so a value never carries text from an earlier element.
		textBuffer.setLength(0);
	}
}
