/*
 * A SAX handler that copies the text of respCode and respMesg elements, matched by local name
 * ignoring case, into a BaseBean. bean starts null, so nothing is stored until a subclass assigns
 * it.
 */
package unnamed;

import com.velteren.basedata.BaseBean;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BaseBeanXmlHandler extends DefaultHandler {
	protected BaseBean bean;
	protected StringBuilder textBuffer;
	
	public BaseBeanXmlHandler() {
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		if (bean != null) {
			if (localName.equalsIgnoreCase(BaseBean.RESPCODE)) {
				bean.setRespCode(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(BaseBean.RESPMESG)) {
				bean.setRespMesg(textBuffer.toString());
			}
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Appends to the buffer that startDocument creates. The buffer is never reset between
		// elements.
		textBuffer.append(ch, start, length);
	}
	
	@Override
	public void startDocument() throws SAXException {
		textBuffer = new StringBuilder();
	}
	
	public BaseBean getBean() {
		return bean;
	}

}
