/*
 * Builds a TransListBean from a transaction-list XML response through SAX callbacks, the same way
 * ChaseListHandler does. Text is buffered per element, and closing tags store it on the bean or on
 * the current TransListItem. The closing item tag passes that item to bean.setTransItemVector.
 * startDocument has to run first because it creates the buffer.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.query.TransListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TransListHandler extends BaseBeanXmlHandler {

	private TransListBean.TransListItem currentItem;
	private TransListBean bean = new TransListBean();
	private StringBuilder textBuffer;

	@Override
	public void characters(char[] ch, int start, int length)throws SAXException {
		super.characters(ch, start, length);
		// The text is appended rather than assigned because SAX can split one element's text
		// across several characters calls.
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if (bean == null) {
			return;
		}
		if (localName.equalsIgnoreCase(bean.RESPCODE)) {
			bean.setRespCode(textBuffer.toString());
		} else if (localName.equalsIgnoreCase(bean.RESPMESG)) {
			bean.setRespMesg(textBuffer.toString());
		}else if(localName.equalsIgnoreCase(bean.TYPE)){
			currentItem.setType(textBuffer.toString());
		}else if(localName.equalsIgnoreCase(bean.AMOUNT)){
			currentItem.setAmount(textBuffer.toString());
		}else if(localName.equalsIgnoreCase(bean.TIME)){
			currentItem.setTime(textBuffer.toString());
		}else if(localName.equalsIgnoreCase(bean.ABLEBALANCE)){
			currentItem.setStatus(textBuffer.toString());
		}else if(localName.equalsIgnoreCase(bean.LOGID)){
			currentItem.setLogId(textBuffer.toString());
		}else if(localName.equalsIgnoreCase(bean.GIFTAMOUNT)){
			currentItem.setAbleBalance(textBuffer.toString());
		}else if(localName.equalsIgnoreCase(bean.STATUS)){
			currentItem.setGiftAmount(textBuffer.toString());
		}else if(localName.equalsIgnoreCase(bean.TYPEID)){
			currentItem.setTypeId(textBuffer.toString());
		}else if (localName.equalsIgnoreCase(bean.ITEM)) {
			bean.setTransItemVector(currentItem);
		}
		// Clearing the buffer after every closing tag keeps one element's text from being added to
		// the next element's value.
		textBuffer.setLength(0);
		
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		textBuffer = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// A new item is created at each opening item tag, so each item passed to the bean is a
		// separate object.
		if (localName.equalsIgnoreCase(bean.ITEM)) {
			currentItem = bean.new TransListItem();
		} 
	}

	@Override
	public BaseBean getBean() {
		return bean;
	}

}
