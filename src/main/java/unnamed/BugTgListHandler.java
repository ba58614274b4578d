/*
 * Fills a BugTgListInfoBean from a SAX stream. The buffer gathers text, start tags empty it and
 * open a new list item on ITEM, and end tags route the text either to the response code and
 * message on result or to setters on the current item. Item setters do not share names with their
 * tags: for example, ISSUENO text goes to setTime and PLANNO text to setBirthday. Check this chain
 * before reading a value back from an item.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bugtg.BugTgListInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a list of joint-buy plans into result. Each ITEM element yields one BugTgListItem.
 */
public class BugTgListHandler extends BaseBeanXmlHandler {

	/** 玩家合买返回信息 */
	private BugTgListInfoBean result = new BugTgListInfoBean();
	/** 玩家合买列表项 */
	private BugTgListInfoBean.BugTgListItem item;
	/**
	 * Created by startDocument, which must come before any other callback.
	 */
	private StringBuilder elementText;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appended because one text node may arrive over several calls.
		elementText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
			if (result != null) {
				// Only the response code and message go to result; every other field tag writes to
				// item. Such tags therefore need an enclosing ITEM element. Before the first one,
				// item is null, and after an ITEM ends, item is still the finished entry, which
				// would be overwritten.
				if (localName.equalsIgnoreCase(result.RESPCODE)) {
					result.setRespCode(elementText.toString());
				} else if (localName.equalsIgnoreCase(result.RESPMESG)) {
					result.setRespMesg(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.ACCOUNT)) {
					//用户昵称
					item.setNickname(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.TIME)) {
					//时间
					item.setMemo(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.GAME)) {
					//游戏玩法
					item.setAccount(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.PLAYTYPE)) {
					//玩法类型
					item.setFax(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.ISSUENO)) {
					//彩期
					item.setTime(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.PROCESS)) {
					// 方案进度
					item.setStreet(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.PLANNO)) {
					//方案编号
					item.setBirthday(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.ORDERNO)) {
					//订单编号
					item.setMobile(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.AMOUNT)) {
					//方案总金额
					item.setLandline(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.SURPLUSPART)) {
					//剩余份数
					item.setZip(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.RESERVERSCORE)) {
					//用户信誉积分
					item.setCity(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.TOP)) {
					// TOP text is stored through setAddress.
					item.setAddress(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("reserveprogress")) {
					//保底方案进度
					item.setName(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("hotStatus")) {
					//方案热度
					item.setOwner(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("prizeDeduct")) {
					//中奖扣税
					item.setPhone(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("profit")) {
					//收益率
					item.setEmail(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.ITEM)) {
					// Called once per ITEM end tag with the item that tag's start created, after
					// its children have filled it.
					result.setItemList(item);
				}

				// The buffer is cleared here and at start tags. A value therefore holds only the
				// text seen since its own start tag.
				elementText.setLength(0);
			}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		elementText = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Emptied at every start tag, so indentation before a child tag does not become part of
		// its value.
		elementText.setLength(0);
			if (localName.equalsIgnoreCase(result.ITEM)) {
				// A fresh item is made for each ITEM tag, so items already handed to result are
				// not changed by later fields.
				item=result.new BugTgListItem();
			}
	}

	@Override
	public BaseBean getBean() {
		// Returns the instance filled during parsing.
		return result;
	}
}
