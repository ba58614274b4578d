package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.SfcTermBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取有期次的彩种的信息 用于胜负彩
 * 
 */
public class SfcTermHandler extends BaseBeanXmlHandler {

	/**
	 * 当前期次对象
	 */
	private SfcTermBean.TermItem currentTerm;
	/**
	 * 数据缓存
	 */
	private StringBuilder buffer;
	/**
	 * 所需类对象
	 */
	private SfcTermBean result = new SfcTermBean();// 一个足彩胜负彩期次数组的数据类对象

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
		// Unlike the list handler, this one also passes text to the base handler.
		super.characters(ch, start, length);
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
		if (result != null) {
			if (localName.equalsIgnoreCase(result.RESPCODE)) {
				result.setRespCode(buffer.toString());
			} else if (localName.equalsIgnoreCase(result.RESPMESG)) {
				result.setRespMesg(buffer.toString());
			} else if (localName.equalsIgnoreCase("prizePool")) {
				// The prize pool is stored once on the bean, not per term.
				result.prizePool = buffer.toString();
			} else if (localName.equalsIgnoreCase("issueNo")) {
				currentTerm.issueNo = buffer.toString();
			} else if (localName.equalsIgnoreCase("endTime")) {
				currentTerm.endTime = buffer.toString();
			} else if (localName.equalsIgnoreCase("item")) {
				// A term is listed only when item closes, after issueNo and endTime have been set.
				result.listTerm.add(currentTerm);
			}
			// The buffer is cleared here and at start tags, so each value holds only its own text.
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
		buffer.setLength(0);

		// Each item element gets a fresh term. issueNo or endTime outside an item would have no
		// term to write to.
		if (localName.equalsIgnoreCase("item")) {
			currentTerm = result.new TermItem();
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
