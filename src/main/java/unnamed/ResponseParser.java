/*
 * Turns a list response of game entries into an AllCurrentTermBean, with one CurrentTermBean per
 * item stored under that item's gameId. Text collects in the inherited textBuffer, and every start
 * and end tag clears it. Item tags this class does not handle itself go to a CurrentTermXmlHandler
 * whose bean points at the current item, so the two handlers share one buffer and one bean. When
 * an item whose gameId starts with "200" closes, it is also written into the static
 * AppConfig.gameSelectionMap.
 */
package unnamed;

import com.garreno.android.data.bet.AllCurrentTermBean;
import com.garreno.android.data.bet.CurrentTermBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * 彩种期次/停售列表：每个 <item> 一个 CurrentTermBean，按 gameId 放入 AllCurrentTermBean.setAllTermInfo；
 * 20xxx 的配置项另存到 AppConfig.gameSelectionMap（标题、图标、url、角标、角标状态）
 */
public class ResponseParser extends BaseBeanXmlHandler {
	// 期次字段的解析与 CurrentTermXmlHandler 相同，交给它处理当前 item
	private CurrentTermXmlHandler termHandler = new CurrentTermXmlHandler();
	/**
	 * The entry being filled. It is null outside an item, which is how endElement tells top-level
	 * tags from item fields.
	 */
	private CurrentTermBean item;
	/**
	 * Per-item values read from child tags. They are reset to "" at each item start, so nothing
	 * carries over from the previous item.
	 */
	private String gameId;
	private String name;
	private String location;
	private String url;

	/**
	 * The result bean is created once per parser, so one instance collects a single response.
	 */
	public ResponseParser() {
		bean = new AllCurrentTermBean();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// An item start creates a fresh bean and points termHandler at it before any child tag
		// ends.
		if (localName.equalsIgnoreCase("item")) {
			item = new CurrentTermBean();
			termHandler.bean = item;
			gameId = "";
			name = "";
			location = "";
			url = "";
		}
		textBuffer.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		AllCurrentTermBean allBean = (AllCurrentTermBean) bean;
		if (item == null) {
			super.endElement(uri, localName, qName);
		} else if (localName.equalsIgnoreCase("item")) {
			allBean.setAllTermInfo(gameId, item);
			// The selection vector order is fixed: title (the gameName text when item.title is
			// null), location, url, small icon, icon status. Null icon fields become "".
			if (gameId.startsWith("200")) {
				Vector<String> selection = new Vector<String>();
				selection.add(item.title == null ? name : item.title);
				selection.add(location);
				selection.add(url);
				selection.add(item.smallIcon == null ? "" : item.smallIcon);
				selection.add(item.iconStatus == null ? "" : item.iconStatus);
				AppConfig.gameSelectionMap.put(gameId, selection);
			}
			// Clearing item sends any tags after this item back to the base handler until the next
			// item opens.
			item = null;
		} else if (localName.equalsIgnoreCase(allBean.GAMEID)) {
			gameId = textBuffer.toString();
		} else if (localName.equalsIgnoreCase(allBean.STOPTYPE)) {
			item.setStopType(textBuffer.toString());
		} else if (localName.equalsIgnoreCase(allBean.DESC)) {
			item.setDesc(textBuffer.toString());
		} else if (localName.equalsIgnoreCase(allBean.TITLE)) {
			item.setTitle(textBuffer.toString());
		} else if (localName.equalsIgnoreCase(allBean.PRIZEPOOL)) {
			item.setPrizePool(textBuffer.toString());
		} else if (localName.equalsIgnoreCase(allBean.SMALLICON)) {
			item.smallIcon = textBuffer.toString();
		} else if (localName.equalsIgnoreCase(allBean.ICONSTATUS)) {
			item.iconStatus = textBuffer.toString();
		} else if (localName.equalsIgnoreCase(allBean.GAMENAME)) {
			name = textBuffer.toString();
		} else if (localName.equalsIgnoreCase(allBean.LOCATION)) {
			location = textBuffer.toString();
		} else if (localName.equalsIgnoreCase(allBean.URL)) {
			url = textBuffer.toString();
		} else {
			// termHandler reads the text from this same buffer and writes into item through its
			// bean.
			termHandler.textBuffer = textBuffer;
			termHandler.endElement(uri, localName, qName);
		}
		// Cleared after every end tag so text between sibling tags does not leak into the next
		// value.
		textBuffer.setLength(0);
	}
}
