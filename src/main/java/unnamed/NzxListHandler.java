package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.info.NZXListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a news list into result. Each item element becomes one NewsTitle.
 */
public class NzxListHandler extends BaseBeanXmlHandler {
	/** 资讯列表 */
	private NZXListBean result = new NZXListBean();
	/** 新闻标题列表 */
	private NZXListBean.NewsTitle newsTitle;

	private StringBuilder textBuffer9;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Only buffers the text, without passing it on to the superclass.
		textBuffer9.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (result != null) {
			if (localName.equalsIgnoreCase(result.RESPCODE)) {
				result.setRespCode(textBuffer9.toString());
			} else if (localName.equalsIgnoreCase(result.RESPMESG)) {
				result.setRespMesg(textBuffer9.toString());
			}

			else if (localName.equalsIgnoreCase("id")) {
				// These field tags write into newsTitle, so they are expected inside an item
				// element.
				newsTitle.setId(textBuffer9.toString());
			}

			else if (localName.equalsIgnoreCase("title")) {
				newsTitle.setTitle(textBuffer9.toString());
			}

			else if (localName.equalsIgnoreCase("gameId")) {
				newsTitle.setGameId(textBuffer9.toString());
			}

			else if (localName.equalsIgnoreCase("content")) {
				newsTitle.setContent(textBuffer9.toString());
			}

			else if (localName.equalsIgnoreCase("typeId")) {
				newsTitle.setTypeId(textBuffer9.toString());
			}

			else if (localName.equalsIgnoreCase("createDate")) {
				newsTitle.setCreateDate(textBuffer9.toString());
			}

			else if (localName.equalsIgnoreCase("newType")) {
				newsTitle.setNewType(textBuffer9.toString());
			}

			else if (localName.equalsIgnoreCase("item")) {
				// Adds the finished title entry to the bean when its item element closes.
				result.setNewsTitleList(newsTitle);
			}
			textBuffer9.setLength(0);

		}

	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		textBuffer9 = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing at the start tag keeps whitespace before the tag out of the value.
		textBuffer9.setLength(0);
		if (localName.equalsIgnoreCase("item")) {
			// A new entry per item start tag, so entries already added stay unchanged.
			newsTitle = result.new NewsTitle();
		}
	}

	@Override
	public BaseBean getBean() {
		return result;
	}
}
