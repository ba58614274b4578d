/*
 * Reads a charge list into a CheckchargeBean and stores each charge's content text in the shared
 * AppState.extras map. startElement opens a ChargeItem at each charge tag; name, status and note
 * fill it, content is stored under the item's title, and the charge end tag passes the item to
 * setchargeList.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.CheckchargeBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CheckchargeParser extends BaseBeanXmlHandler{
	private CheckchargeBean result = new CheckchargeBean();
	private StringBuilder text;
	private CheckchargeBean.ChargeItem entry;

	@Override
	public void characters(char[] ch, int start, int length)
					throws SAXException {
			super.characters(ch, start, length);
			text.append(ch, start, length);
	}


	@Override
	public void endElement(String uri, String localName, String qName)
					throws SAXException {
			super.endElement(uri, localName, qName);
			if (result != null) {
				if (localName.equalsIgnoreCase(BaseBean.RESPCODE)) {
                    result.setRespCode(text.toString());
                } else if (localName.equalsIgnoreCase(BaseBean.RESPMESG)) {
                    result.setRespMesg(text.toString());
                }else if(localName.equalsIgnoreCase("notice")){
                	result.setNotice(text.toString());
                }else if (localName.equalsIgnoreCase("name")) {
                    // name, status, note and content need a charge start first; before one, entry
                    // is null and the call throws.
                    entry.setTitle(text.toString());
                } else if (localName.equalsIgnoreCase("status")) {
                    entry.setValue(text.toString());
                } else if (localName.equalsIgnoreCase("note")) {
                    entry.setNote(text.toString());
                } else if (localName.equalsIgnoreCase("content")) {
                	// turn escaped "\n" sequences into real line breaks
                	String content=text.toString().replace("\\n", "\n");
                    // Keyed by the title set from the name element, so name has to close before
                    // content within a charge for the text to land under that charge's title.
                    AppState.extras.put(entry.getTitle(),content);
                 }else if (localName.equalsIgnoreCase("charge")) {
                	 result.setchargeList(entry);  
                }
				text.setLength(0);
			}
    }

	@Override
	public void startDocument() throws SAXException {
			super.startDocument();
			text = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
					Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equalsIgnoreCase("charge")) {
				entry = result.new ChargeItem();
			}
	}
	@Override
	public BaseBean getBean() {
		return result;
	}

}
