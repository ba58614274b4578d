/*
 * Builds a BettingInfoBean from a SAX parse. characters buffers text, startElement opens a
 * BettingItem at each element named by result.ITEM, and endElement routes the buffered text to the
 * bean's response fields or to that item, then clears the buffer. Closing an ITEM element adds the
 * item through addBettingItem, and getBean returns that one bean.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.BettingInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BettingInfoParser extends BaseBeanXmlHandler{
	private BettingInfoBean result = new BettingInfoBean();
	private StringBuilder text;
	private BettingInfoBean.BettingItem entry;



	@Override
	public void characters(char[] ch, int start, int length)
					throws SAXException {
			super.characters(ch, start, length);
			text.append(ch, start, length);
	}


	@Override
	public void endElement(String uri, String localName, String qName)
					throws SAXException {
			super.endElement(uri, localName, qName);
			if (result != null) {
				// Only the first matching branch runs, and ITEM is tested before the postaxPrize,
				// orderStatus and ACCOUNT constants, so any of those with the same text as ITEM or
				// an earlier name would never reach its own branch.
				if (localName.equalsIgnoreCase(BaseBean.RESPCODE)) {
                    result.setRespCode(text.toString());
                } else if (localName.equalsIgnoreCase(BaseBean.RESPMESG)) {
                    result.setRespMesg(text.toString());
                }else if (localName.equalsIgnoreCase(result.TIME)) {
                	entry.setBetStatus(text.toString());
                }else if (localName.equalsIgnoreCase(result.TYPE)) {
                	entry.setBetContent(text.toString());
                }else if (localName.equalsIgnoreCase(result.PLAYType)) {
                	entry.setBetAmount(text.toString());
                }else if (localName.equalsIgnoreCase(result.TERM)) {
                	// Both the TERM-named element and issueNo call setOddsValue, so whichever
                	// closes later inside an item sets the final value.
                	entry.setOddsValue(text.toString());
                }
                else if (localName.equalsIgnoreCase("issueNo")) {
                	entry.setOddsValue(text.toString());
                }
				else if (localName.equalsIgnoreCase(result.AMOUNT)) {
					entry.setSelectResult(text.toString());

				}
				else if (localName.equalsIgnoreCase("orderNo")) {
					entry.setHostTeam(text.toString());
				}
				else if (localName.equalsIgnoreCase("planNo")) {
					entry.setGuestTeam(text.toString());
				}
				else if (localName.equalsIgnoreCase("orderId")) {
					entry.hostScore=text.toString();
				}
				else if (localName.equalsIgnoreCase("gameId")) {
					entry.betCount=text.toString();
				}
				else if (localName.equalsIgnoreCase("winStatus")) {
					entry.setMatchTime(text.toString());
				}else if (localName.equalsIgnoreCase("winStatusDesc")) {
					entry.matchOrder=text.toString();
				}
				else if (localName.equalsIgnoreCase("orderStatusDesc")) {
					entry.matchId=text.toString();
				}else if (localName.equalsIgnoreCase("forderNo")) {
					entry.guestScore=text.toString();
				}else if (localName.equalsIgnoreCase("followType")) {
					entry.oddsRate=text.toString();
				}
				else if (localName.equalsIgnoreCase("game")) {
					entry.betType=text.toString();
				}
				else if (localName.equalsIgnoreCase(result.ITEM)) {
						// Outside any ITEM element entry is null and field calls throw; entry also
						// stays current until the next ITEM start, so fields after this end tag
						// still change the already added item.
						result.addBettingItem(entry);
				}else if (localName.equalsIgnoreCase(result.postaxPrize)) {
					entry.setWinResult(text.toString());
				}else if (localName.equalsIgnoreCase(result.orderStatus)) {
					entry.setMatchNo(text.toString());
				}else if (localName.equalsIgnoreCase(result.ACCOUNT)) {
					entry.setGameName(text.toString());
				}
				// The next element's value starts empty except for text that arrives between this
				// end tag and its start tag.
				text.setLength(0);
			}
    }

	@Override
	public void startDocument() throws SAXException {
			super.startDocument();
			text = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
					Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			if (localName.equalsIgnoreCase(result.ITEM)) {
				entry = result.new BettingItem();
			}
	}
	@Override
	public BaseBean getBean() {
		return result;
	}

}
