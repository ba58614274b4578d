/*
 * Collects redact entries from XML into the list of an ExtendInfoBean. The constructor calls
 * createList, and startElement starts a new map each time a redact element opens. endElement
 * stores the gameId, note, link, gameSelect, title and url text under keys of the same names, and
 * the closing redact tag adds the map to result. The response code and message go onto result
 * directly, and textBuffer is cleared after every end tag.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.info.ExtendInfoBean;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RedactListParser extends BaseBeanXmlHandler
{
	/**
	 * The map for the open redact element. It is only created when redact opens, so the field tags
	 * must appear inside one.
	 */
	private HashMap<String, String> extras;
	
	private ExtendInfoBean result = new ExtendInfoBean();
	public RedactListParser() 
	{
		// Prepares the list in the constructor, before any addList call in endElement.
		result.createList();
	}
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		// Matches the qualified name here but the local name in endElement; the two agree only
		// when the tag has no namespace prefix.
		if (name.equalsIgnoreCase("redact"))
		{
			extras = new HashMap<String, String>();
		}
	}
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException 
	{
		super.endElement(uri, localName, name);
		
		if (localName.equalsIgnoreCase(BaseBean.RESPCODE))
		{
			result.setRespCode((textBuffer.toString()));
		}
		else if (localName.equalsIgnoreCase(BaseBean.RESPMESG))
		{
			result.setRespMesg(textBuffer.toString());
		}
		else if (localName.equalsIgnoreCase("gameId"))
		{
			extras.put("gameId", textBuffer.toString());
		}
		else if (localName.equalsIgnoreCase("note"))
		{
			extras.put("note", textBuffer.toString());
		}
		else if (localName.equalsIgnoreCase("link"))
		{
			extras.put("link", textBuffer.toString());
		}
		else if (localName.equalsIgnoreCase("gameSelect")) 
		{
			extras.put("gameSelect", textBuffer.toString());
		}
		else if (localName.equalsIgnoreCase("title")) 
		{
			extras.put("title", textBuffer.toString());
		}
		else if (localName.equalsIgnoreCase("url")) 
		{
			extras.put("url", textBuffer.toString());
		} else if(localName.equalsIgnoreCase("redact"))
		{
			// Adds the map that was filled since redact opened; the next redact gets a new map, so
			// entries stay separate.
			result.addList(extras);
		}
		
		textBuffer.setLength(0);
	}
	@Override
	public BaseBean getBean() {
		return result;
	}
}
