/*
 * Fills an HmhrListitemBean with a user list from a SAX stream. Start tags empty the buffer and,
 * on item, create a new Hmhrlistitem. End tags store the buffered text either in the response code
 * or message on result or through the matching setter on the current entry, and an item end tag
 * appends the entry to result.list. startDocument must run first because it creates the buffer.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bugtg.HmhrListitemBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 高手合买用户列表
 * 
 */
public class HmhrListHandler extends BaseBeanXmlHandler {

	/** 高手合买用户列表 */
	private HmhrListitemBean result = new HmhrListitemBean();
	/** 高手合买用户列表项 */
	private HmhrListitemBean.Hmhrlistitem item;
	/**
	 * Collects the current element's text and is cleared at opening and closing tags.
	 */
	private StringBuilder elementText;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appended because one text node may come over several calls.
		elementText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
			if (result != null) {
				if (localName.equalsIgnoreCase(result.RESPCODE)) {
					// Only the response code and message go to result. account, score and the
					// other field tags write to item, so they need an enclosing item element;
					// otherwise item is still null or still the previous entry.
					result.setRespCode(elementText.toString());
				} else if (localName.equalsIgnoreCase(result.RESPMESG)) {
					result.setRespMesg(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("account")) {
					//用户昵称
					item.setAccount(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("encodeAccount")) {
					//加密昵称
					item.setEncodeAccount(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("recruitingPlanCount")) {
					//发起方案数
					item.setRecruitingPlanCount(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("totalAmount")) {
					//总战绩
					item.setTotalAmount(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("score")) {
					//用户信誉积分
					item.setScore(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("famous")) {
					//是否名人达人
					item.setFamous(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("historyAmount")) {
					//历史流水
					item.setHistoryAmount(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("item")) {
					// Adds straight to the public list, once per item end tag; each entry is the
					// separate object created at its own start tag.
					result.list.add(item);
				}

				elementText.setLength(0);
			}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// The buffer exists only after this runs, so the parse must begin with startDocument.
		elementText = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		elementText.setLength(0);
			if (localName.equalsIgnoreCase("item")) {
				// Creates a new entry per item start tag, bound to result.
				item=result.new Hmhrlistitem();
			}
	}

	@Override
	public BaseBean getBean() {
		// Returns the bean filled during parsing.
		return result;
	}
}
