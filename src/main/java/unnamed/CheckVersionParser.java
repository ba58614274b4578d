package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.CheckVersionBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Keeps its own buffer and its own CheckVersionBean. getBean returns that bean, not the inherited
 * field.
 */
public class CheckVersionParser extends BaseBeanXmlHandler
{
	private StringBuilder text;
	private CheckVersionBean bean3 = new CheckVersionBean();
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
		if (bean3 != null)
		{
			if (localName.equalsIgnoreCase(CheckVersionBean.RESPCODE))
			{
				bean3.setRespCode((text.toString()));
			}
			else if (localName.equalsIgnoreCase(CheckVersionBean.RESPMESG))
			{
				bean3.setRespMesg(text.toString());
			}
			else if (localName.equalsIgnoreCase(bean3.CLIENTTYPE))
			{
				bean3.setClientType(text.toString());
			}
			else if (localName.equalsIgnoreCase(bean3.CURVERSION))
			{
				bean3.setCurVersion(text.toString());
			}
			else if (localName.equalsIgnoreCase(bean3.NEWVERSION))
			{
				bean3.setNewVersion(text.toString());
			}
			else if (localName.equalsIgnoreCase(bean3.ISUPDATE)) 
			{
				bean3.setIsupdate(text.toString());
			}
			else if (localName.equalsIgnoreCase(bean3.UPDATEURL))
			{
				bean3.setUpdateURL(text.toString());
			}
			else if(localName.equalsIgnoreCase(bean3.FEATURE)){
				bean3.setFeature(text.toString());
			} 
			// Reset after every end tag. Without it, each field would hold the text of all earlier
			// tags.
			text.setLength(0);
		}
			}

	@Override
	public void startDocument() throws SAXException 
	{
		super.startDocument();
		// A new buffer for each document. characters() appends to it, so startDocument must run
		// first.
		text = new StringBuilder();
	}

			@Override
	public void startElement(String uri, String localName,
			String name, Attributes attributes) throws SAXException 
	{
		super.startElement(uri, localName, name, attributes);
	}

	@Override
	public BaseBean getBean() {
		return bean3;
	}
}
