/*
 * Builds an AllQueryListBean from a SAX parse of a query-list response. startDocument creates the
 * text buffer, characters appends to it, and endElement copies the buffered text into the bean's
 * response code or message or into the current QueryItem, then clears the buffer. startElement
 * opens a new QueryItem at each element named by result.Item, and that element's end tag hands the
 * item to the bean through setAllQueryVector. getBean returns the one result object, which lives
 * as long as the parser.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.query.AllQueryListBean;
import com.garreno.android.data.query.ChaseListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AllQueryParser extends BaseBeanXmlHandler{
	/**
	 * Made once with the parser, and startDocument does not replace it, so a second parse on the
	 * same instance writes into the same bean.
	 */
	private AllQueryListBean result = new AllQueryListBean();
	private StringBuilder text;
	/**
	 * Null until the first Item start tag, so a field element that closes before any Item makes
	 * its setter call throw a NullPointerException.
	 */
	private AllQueryListBean.QueryItem entry;



	@Override
	public void characters(char[] ch, int start, int length)
					throws SAXException {
			super.characters(ch, start, length);
			// One element's text can arrive in several characters calls, so chunks are appended
			// rather than assigned.
			text.append(ch, start, length);
	}


	@Override
	public void endElement(String uri, String localName, String qName)
					throws SAXException {
			super.endElement(uri, localName, qName);
			if (result != null) {
				// Branches are tried top to bottom, ignoring case, and only the first match runs;
				// nothing checks nesting, so the response code and message are read wherever they
				// appear.
				if (localName.equalsIgnoreCase(ChaseListBean.RESPCODE)) {
                    result.setRespCode(text.toString());
                } else if (localName.equalsIgnoreCase(ChaseListBean.RESPMESG)) {
                    result.setRespMesg(text.toString());
                }else if (localName.equalsIgnoreCase(result.Time)) {
                	entry.setAccount(text.toString());
                }else if (localName.equalsIgnoreCase(result.OrderType)) {
                	entry.setAmount(text.toString());
                }else if (localName.equalsIgnoreCase(result.OrderTypeDesc)) {
                	entry.setIssueNo(text.toString());
                }else if (localName.equalsIgnoreCase(result.Account)) {
                	entry.setGame(text.toString());
                }else if (localName.equalsIgnoreCase(result.IssueNO)) {
                	entry.setOrderStatus(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.GameID)) {
                	entry.setOrderStatusDesc(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.Game)) {
                	entry.setPostaxPrize(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.Amount)) {
                	entry.setWinStatus(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.OrderStatus)) {
                	entry.setWinStatusDesc(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.OrderStatusDesc)) {
                	entry.setGameId(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.WinStatus)) {
                	entry.setPlanNo(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.WinStatusDesc)) {
                	entry.setOrderNo(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.PostaxPrize)) {
                	entry.setIssueCount(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.PlanNO)) {
                	entry.setFinishCount(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.OrderNO)) {
                	entry.setPlanStatus(text.toString());
                }
				else if (localName.equalsIgnoreCase("orderId")) {
					entry.item=text.toString();
				}
				else if (localName.equalsIgnoreCase("forderNo")) {
					entry.time=text.toString();
				}else if (localName.equalsIgnoreCase("followType")) {
					entry.orderType=text.toString();
				}
                else if (localName.equalsIgnoreCase(result.IssueCount)) {
                	entry.setPlanStatusDesc(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.FinishCount)) {
                	entry.setFollowStatus(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.PlanStatus)) {
                	entry.setFollowStatusDesc(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.PlanStatusDesc)) {
                	entry.setOrderTypeDesc(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.FollowStatus)) {
                	entry.setWinAmount(text.toString());
                }
                else if (localName.equalsIgnoreCase(result.FollowStatusDesc)) {
                	entry.setBonus(text.toString());
                }
				else if (localName.equalsIgnoreCase(result.Item)) {
					// A fresh entry is made at the next Item start, so each handed-over entry is a
					// separate object.
					result.setAllQueryVector(entry);
				}
				// Since the buffer is cleared only at end tags, a value also holds any character
				// data seen since the previous end tag, such as indentation before its start tag.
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
			if (localName.equalsIgnoreCase(result.Item)) {
				entry = result.new QueryItem();
			}
	}
	@Override
	public BaseBean getBean() {
		return result;
	}

}
