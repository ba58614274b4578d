/*
 * Maps a version-check XML response onto a CheckVersionBean: response code and message, client
 * type, current and new version, update flag, update URL and feature text. startDocument creates
 * the private text buffer and characters fills it. endElement picks a setter by comparing the
 * local name with the bean's constants, ignoring case, and then empties the buffer. startElement
 * does not clear the buffer, so any text between one end tag and the next start tag stays at the
 * front of the next element's value.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.CheckVersionBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CheckVersionParser extends BaseBeanXmlHandler
{
	/**
	 * Created in startDocument; callbacks that append to it need that call to have happened first.
	 */
	private StringBuilder text;
	private CheckVersionBean result = new CheckVersionBean();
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
			if (localName.equalsIgnoreCase(CheckVersionBean.RESPCODE))
			{
				result.setRespCode((text.toString()));
			}
			else if (localName.equalsIgnoreCase(CheckVersionBean.RESPMESG))
			{
				result.setRespMesg(text.toString());
			}
			else if (localName.equalsIgnoreCase(result.CLIENTTYPE))
			{
				result.setClientType(text.toString());
			}
			else if (localName.equalsIgnoreCase(result.CURVERSION))
			{
				result.setCurVersion(text.toString());
			}
			else if (localName.equalsIgnoreCase(result.NEWVERSION))
			{
				result.setNewVersion(text.toString());
			}
			else if (localName.equalsIgnoreCase(result.ISUPDATE)) 
			{
				result.setIsupdate(text.toString());
			}
			else if (localName.equalsIgnoreCase(result.UPDATEURL))
			{
				result.setUpdateURL(text.toString());
			}
			else if(localName.equalsIgnoreCase(result.FEATURE)){
				result.setFeature(text.toString());
			} 
			// Reset only inside the null check; result is set at construction and never
			// reassigned, so in practice this runs after every end tag.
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
		// Only delegates; the buffer is left as it is at start tags.
		super.startElement(uri, localName, name, attributes);
	}

	@Override
	public BaseBean getBean() {
		return result;
	}
}
