/*
 * Builds a GjtzDataListBean from a SAX parse. Each item element becomes a MatchItem, created on
 * its opening tag and filled from its child tags' text in endElement. The MatchItem is added to
 * the bean when item closes. Text is gathered in elementText, which startDocument creates, and the
 * buffer is cleared after every closing tag.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.GjtzDataListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * GjtzDataListBean 解析类
 */
public class GjtzDataListHandler extends BaseBeanXmlHandler {
	private GjtzDataListBean.MatchItem currentItem;
	/** 临时字符数组 */
	private StringBuilder elementText;
	private GjtzDataListBean gjtzBean = new GjtzDataListBean();

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		elementText.append(ch, start, length);
	}

	// 结束标记
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		if (gjtzBean != null) {
			if (localName.equalsIgnoreCase(GjtzDataListBean.RESPCODE)) {
				gjtzBean.setRespCode(elementText.toString());
			} else if (localName.equalsIgnoreCase(GjtzDataListBean.RESPMESG)) {
				gjtzBean.setRespMesg(elementText.toString());
			}else if (localName.equalsIgnoreCase("matchNo")) {
				// These child tags write into the last MatchItem opened, so they must appear
				// inside an item; before any item, currentItem is null.
				currentItem.setMatchNo(elementText.toString());
			}else if (localName.equalsIgnoreCase("homeTeam")) {
				currentItem.setHomeTeam(elementText.toString());
			}else if (localName.equalsIgnoreCase("group")) {
				currentItem.setGroup(elementText.toString());
			}else if (localName.equalsIgnoreCase("spValue")) {
				currentItem.setSpValue(elementText.toString());
			}else if (localName.equalsIgnoreCase("valid")) {
				// The valid tag's text is stored as the item's second sp value.
				currentItem.setSpValue2(elementText.toString());
			}else if(localName.equalsIgnoreCase("item") ){
				gjtzBean.addGjtzList(currentItem);
			}
			elementText.setLength(0);
		}
	}

	// 文档开始标记
	@Override
	public void startDocument() throws SAXException {
		// Unlike the buffer, gjtzBean is not recreated here, so reusing one handler for another
		// document keeps adding items to the same bean.
		super.startDocument();
		elementText = new StringBuilder();
	}

	// 开始标记
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if (localName.equalsIgnoreCase("item")){
			currentItem=gjtzBean.new MatchItem();
		}
	}

	@Override
	public BaseBean getBean() {
		return gjtzBean;
	}
}
