/*
 * Builds a BaseBean from a SAX event stream, keeping only the text of the respCode and respMesg
 * elements. startDocument creates the private text buffer, characters appends to it, and both
 * startElement and endElement empty it. endElement first copies the gathered text into result when
 * the closing local name matches one of the two constants. getBean hands back that same result
 * instance.
 */
package unnamed;

import com.velteren.basedata.BaseBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BaseBeanParser extends BaseBeanXmlHandler 
{
	/**
	 * Created in startDocument, so a parse must begin with that callback before characters or tag
	 * events can append to it.
	 */
	private StringBuilder text;

	private BaseBean result = new BaseBean();

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		super.characters(ch, start, length);
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName,
			String name) throws SAXException 
	{
		super.endElement(uri, localName, name);
		if (result != null)
		{
			// Names are compared case-insensitively, so "RespCode" and "respcode" both reach the
			// same setter.
			if (localName.equalsIgnoreCase(BaseBean.RESPCODE))
			{
				result.setRespCode((text.toString()));
			} else if (localName
					.equalsIgnoreCase(BaseBean.RESPMESG)) {
				result.setRespMesg(text.toString());
			}
			// Emptied after every end tag, matched or not, so text from one element never runs
			// into the next.
			text.setLength(0);
		}
	}

	@Override
	public void startDocument() throws SAXException 
	{
		super.startDocument();
		text = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName,
			String name, Attributes attributes) throws SAXException  
	{
		super.startElement(uri, localName, name, attributes);
		text.setLength(0);
	}

	@Override
	public BaseBean getBean() {
		return result;
	}
}
