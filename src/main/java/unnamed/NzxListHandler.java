/*
 * Fills an NZXListBean from a SAX stream. Start tags empty the buffer and, on item, create a
 * NewsTitle. End tags write the text either to the response code or message on result or to the
 * current NewsTitle, and an item end tag hands the entry to setNewsTitleList. The field tag names
 * are literals matched ignoring case.
 */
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

	private StringBuilder elementText;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Unlike the other callbacks in this class, this one does not call the superclass method;
		// it only appends, since one text node may arrive over several calls.
		elementText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (result != null) {
			if (localName.equalsIgnoreCase(result.RESPCODE)) {
				result.setRespCode(elementText.toString());
			} else if (localName.equalsIgnoreCase(result.RESPMESG)) {
				result.setRespMesg(elementText.toString());
			}

			else if (localName.equalsIgnoreCase("id")) {
				// id, title and the other field tags write to newsTitle, so they need an enclosing
				// item element; before the first item, newsTitle is still null.
				newsTitle.setId(elementText.toString());
			}

			else if (localName.equalsIgnoreCase("title")) {
				newsTitle.setTitle(elementText.toString());
			}

			else if (localName.equalsIgnoreCase("gameId")) {
				newsTitle.setGameId(elementText.toString());
			}

			else if (localName.equalsIgnoreCase("content")) {
				newsTitle.setContent(elementText.toString());
			}

			else if (localName.equalsIgnoreCase("typeId")) {
				newsTitle.setTypeId(elementText.toString());
			}

			else if (localName.equalsIgnoreCase("createDate")) {
				newsTitle.setCreateDate(elementText.toString());
			}

			else if (localName.equalsIgnoreCase("newType")) {
				newsTitle.setNewType(elementText.toString());
			}

			else if (localName.equalsIgnoreCase("item")) {
				// Called once per item end tag with the entry its start tag created, after the
				// children have filled it.
				result.setNewsTitleList(newsTitle);
			}
			elementText.setLength(0);

		}

	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// The parse must begin here, because every other callback uses this buffer.
		elementText = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		elementText.setLength(0);
		if (localName.equalsIgnoreCase("item")) {
			// A new object is made for each item, so entries already handed over keep their
			// values.
			newsTitle = result.new NewsTitle();
		}
	}

	@Override
	public BaseBean getBean() {
		return result;
	}
}
