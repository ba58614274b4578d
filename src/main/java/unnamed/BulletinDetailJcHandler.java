/*
 * Builds one BulletinDetailJcBean from SAX callbacks. The response code, message and TP text are
 * set directly on the bean. Each item start tag creates a TransItemDetail, the item's child end
 * tags fill its fields, and the item's own end tag passes it to result.setTransItem. buffer holds
 * the text since the last start or end tag and is created only in startDocument, so startDocument
 * must run before any element or character callback.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.BulletinDetailJcBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BulletinDetailJcHandler extends BaseBeanXmlHandler
{
	/**
	 * Assigned only in the constructor and returned by getBean. It accumulates everything from
	 * every document this handler parses.
	 */
	private BulletinDetailJcBean result;
	/**
	 * Holds the object last created for an item start tag. After an item's end tag it still points
	 * to the object already passed to result.setTransItem, so any field tag before the next item
	 * start writes into that object.
	 */
	private BulletinDetailJcBean.TransItemDetail item;
	/**
	 * Stays null until startDocument runs. A characters or endElement call before then throws
	 * NullPointerException.
	 */
	private StringBuilder buffer;

	/**
	 * Returns the same instance that parsing mutates. Calling it mid-parse gives a partly filled
	 * bean.
	 */
	@Override
	public BaseBean getBean()
	{
		return result;
	}

	public BulletinDetailJcHandler()
	{
		// The bean is created once per handler, and startDocument does not replace it. A second
		// document parsed by the same handler adds to the first one's results.
		result = new BulletinDetailJcBean();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// The base handler sees the chunk first, and then it is copied into this class's private
		// buffer, which the base class cannot clear.
		super.characters(ch, start, length);
		// Chunks of one text node are appended. The buffer is cleared at start and end tags.
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		// The base end-tag handling runs before this class reads buffer. The dispatch below uses
		// only localName, so a parser must report namespace local names for any branch to match.
		super.endElement(uri, localName, name);
		if (result != null)
		{
			// Names match ignoring case, and only the first matching branch in this chain runs. A
			// branch placed below one that already matches the same tag never fires. Field tags
			// need an open item, because item is null before the first item element. Only the
			// three trimmed values drop whitespace inside the element's own text.
			if (localName.equalsIgnoreCase(result.RESPCODE))
				result.setRespCode(buffer.toString());
			else if (localName.equalsIgnoreCase(result.RESPMESG))
				result.setRespMesg(buffer.toString());
			else if (localName.equalsIgnoreCase(result.TP))
				result.setTP(buffer.toString());

			else if (localName.equalsIgnoreCase(result.MATCHNO))
				item.setBetId(buffer.toString());
			else if (localName.equalsIgnoreCase(result.MATCHNAME))
				item.setAdvancedScore(buffer.toString());
			else if (localName.equalsIgnoreCase(result.HOMETEAM))
				item.setMatchNo(buffer != null ? buffer.toString().trim() : null);
			else if (localName.equalsIgnoreCase(result.GUESTTEAM))
				item.setGuestTeam(buffer != null ? buffer.toString().trim() : null);
			else if (localName.equalsIgnoreCase(result.CONCEDE))
				item.setMatchName(buffer != null ? buffer.toString().trim() : null);
			else if (localName.equalsIgnoreCase(result.HALFSCORE))
				item.setHomeTeam(buffer.toString());
			else if (localName.equalsIgnoreCase(result.SPVALUE))
				item.setIssueStr(buffer.toString());
			else if (localName.equalsIgnoreCase("score"))
				item.setSpValue(buffer.toString());
			else if (localName.equalsIgnoreCase(result.RESULT))
				item.setConcede(buffer.toString());
			else if (localName.equalsIgnoreCase(result.ODDS))
				item.setMatchTime(buffer.toString());
			else if (localName.equalsIgnoreCase("matchTime"))// 比赛时间
				item.setOdds(buffer.toString());
			else if (localName.equalsIgnoreCase("resultsfsp"))
				item.setResult(buffer.toString());
			else if (localName.equalsIgnoreCase("resultSf"))
				item.setRqspfResult(buffer.toString());

			else if (localName.equalsIgnoreCase("item"))
				result.setTransItem(item);
			else if (localName.equalsIgnoreCase("betId"))
				item.setHalfScore(buffer.toString());
			else if (localName.equalsIgnoreCase("resultSpf"))
				item.setSpBf(buffer.toString());
			else if (localName.equalsIgnoreCase("resultSxds"))
				item.setSpBqcspf(buffer.toString());
			else if (localName.equalsIgnoreCase("resultJqs"))
				item.setSpDxf(buffer.toString());
			else if (localName.equalsIgnoreCase("resultBf"))
				item.setSpJqs(buffer.toString());
			else if (localName.equalsIgnoreCase("resultBcsfp"))
				item.setSpRfsf(buffer.toString());
			else if (localName.equalsIgnoreCase("resultbcsfp"))
				item.setSpRfsf(buffer.toString());
			else if (localName.equalsIgnoreCase("resultrqspf"))
				item.setSfResult(buffer.toString());
			else if (localName.equalsIgnoreCase("resultJqs"))
				item.setSpDxf(buffer.toString());
			else if (localName.equalsIgnoreCase("resultBf"))
				item.setSpJqs(buffer.toString());

			else if (localName.equalsIgnoreCase("resultSf"))
				item.setRqspfResult(buffer.toString());

			else if (localName.equalsIgnoreCase("resultRfsf"))
				item.setJqsResult(buffer.toString());
			else if (localName.equalsIgnoreCase("resultDxf"))
				item.setBcsfpResult(buffer.toString());
			else if (localName.equalsIgnoreCase("resultSpfSp"))
				item.setSpRqspf(buffer.toString());
			else if (localName.equalsIgnoreCase("resultSxdsSp"))
				item.setSpSf(buffer.toString());
			else if (localName.equalsIgnoreCase("resultJqsSp"))
				item.setSpSpf(buffer.toString());
			else if (localName.equalsIgnoreCase("resultBfSp"))
				item.setSpSxds(buffer.toString());
			else if (localName.equalsIgnoreCase("resultBcsfpSp"))
				item.setSpZjq(buffer.toString());
			else if (localName.equalsIgnoreCase("resultBcsfpSp"))
				item.setRfsfResult(buffer.toString());
			else if (localName.equalsIgnoreCase("resultJqsSp"))
				item.setSpSpf(buffer.toString());
			else if (localName.equalsIgnoreCase("resultBfSp"))
				item.setSpSxds(buffer.toString());

			else if (localName.equalsIgnoreCase("oddsSingleSf"))
				item.setBfResult(buffer.toString());
			else if (localName.equalsIgnoreCase("oddsSingleRfsf"))
				item.setDxfResult(buffer.toString());
			else if (localName.equalsIgnoreCase("oddsSingleDxf"))
				item.setSxdsResult(buffer.toString());

			else if (localName.equalsIgnoreCase("resultsfsp"))
				item.setResult(buffer.toString());
			else if (localName.equalsIgnoreCase("oddsSingleSpfno"))
				item.setSpRqspf(buffer.toString());
			else if (localName.equalsIgnoreCase("oddsSingleSpf"))
				item.setRfsfResult(buffer.toString());
			else if (localName.equalsIgnoreCase("oddsSingleZjqs"))
				item.setSpSpf(buffer.toString());
			else if (localName.equalsIgnoreCase("oddsSingleBqcspf"))
				item.setSpZjq(buffer.toString());

			else if (localName.equalsIgnoreCase("advancedScore"))
				item.setSpfResult(buffer.toString());
			else if (localName.equalsIgnoreCase("score"))
				item.setSpValue(buffer.toString());
			else if (localName.equalsIgnoreCase("matchTime"))
				item.setOdds(buffer.toString());
			else if (localName.equalsIgnoreCase("item"))
				result.setTransItem(item);

			// checked independently of the chain above
			if (localName.equalsIgnoreCase("issueStr"))
				result.setOtherIssue(buffer.toString());

			// Cleared after every end tag, container tags included. Start tags clear it as well,
			// so text before a start tag is not kept in that element's value.
			buffer.setLength(0);
		}
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		// A fresh builder per document resets the text, but not result or item.
		buffer = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		// Combined with the clear at each end tag, an element's value is only its text after its
		// last child. For example, with <a>x<b>y</b>z</a>, b ends with buffer "y" and a ends with
		// buffer "z".
		buffer.setLength(0);

		// Creating the object here, at the start tag, is what lets the item's child end tags find
		// a non-null item. Its end tag, handled in endElement, then passes this same object to
		// result.
		if (localName.equalsIgnoreCase("item"))
			item = result.new TransItemDetail();
	}
}
