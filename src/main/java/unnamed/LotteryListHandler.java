package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.LotteryListitemBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取彩种列表数据
 * 
 */
public class LotteryListHandler extends BaseBeanXmlHandler {

	/**
	 * 当前彩种数据类对象
	 */
	public LotteryListitemBean.listitem currentItem;

	/**
	 * 数据缓存
	 */
	private StringBuilder buffer;

	/**
	 * 彩种数据类对象
	 */
	private LotteryListitemBean result = new LotteryListitemBean();// 一个彩种数组的数据类对象

	/**
	 * 获取当前节点的所有子节点字符（analysis at runtime）
	 * 
	 * @param ch
	 *            所有 字符内容
	 * @param start
	 *            节点起始位置
	 * @param length
	 *            节点的长度
	 * @throws SAXException
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The buffer is created in startDocument, so text arriving before the document starts
		// would find no buffer.
		buffer.append(ch, start, length);
	}

	/**
	 * 解析到XML文档中的一个结束标记时调用此方法
	 * 
	 * @param uri
	 *            命名空间
	 * @param localName
	 *            元素本地名(当定义命名空间 (要执行的操作) 时起作用)
	 * @param qName
	 *            XML 1.0 版本中元素的限定名(带有前缀的名称)
	 * @throws SAXException
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Matching ignores case. Child tags are written to currentItem, so gameId, name and the
		// like must sit inside a charge element.
		if (result != null) {
			if (localName.equalsIgnoreCase(result.RESPCODE)) {
				result.setRespCode(buffer.toString()); // 如果是返回码
			} else if (localName.equalsIgnoreCase(result.RESPMESG)) {
				result.setRespMesg(buffer.toString());
			} else if (localName.equalsIgnoreCase("gameId")) {
				currentItem.setGameId(buffer.toString());
			} else if (localName.equalsIgnoreCase("name")) {
				currentItem.setName(buffer.toString());
			} else if (localName.equalsIgnoreCase("status")) {
				currentItem.setStatus(buffer.toString());
			} else if (localName.equalsIgnoreCase("note")) {
				currentItem.setNote(buffer.toString());
			} else if (localName.equalsIgnoreCase("url")) {
				currentItem.setUrl(buffer.toString());
			} else if (localName.equalsIgnoreCase("playName")) {
				currentItem.setPlayName(buffer.toString());
			} else if (localName.equalsIgnoreCase("playSwitch")) {
				currentItem.setPlaySwitch(buffer.toString());
			} else if (localName.equalsIgnoreCase("charge")) {
				// The item is listed only when charge closes, after its child tags have filled it
				// in.
				result.list.add(currentItem);
			}
			// Cleared after every end tag so the next element's text starts empty.
			buffer.setLength(0);
		}
	}

	/**
	 * 在 XML 文档开始时调用此方法
	 * 
	 * @throws SAXException
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		buffer = new StringBuilder();
	}

	/**
	 * 解析到XML文档中的一个开始标记时调用此方法
	 * 
	 * @param uri
	 *            命名空间
	 * @param localName
	 *            元素本地名(当定义命名空间 (要执行的操作) 时起作用)
	 * @param qName
	 *            XML 1.0 版本中元素的限定名(带有前缀的名称)
	 * @param attributes
	 *            属性对象
	 * @throws SAXException
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Also cleared at each start tag, so whitespace between elements is not prefixed to the
		// next value.
		buffer.setLength(0);
		if (localName.equalsIgnoreCase("charge")) {
			// Each charge element gets a fresh item; without one, child tags would have no item to
			// write to.
			currentItem = result.new listitem();
		}
	}

	/**
	 * get命令返回对象
	 * 
	 * @return 彩票类列表对象数据
	 */
	@Override
	public BaseBean getBean() {
		return result;
	}

}
