/*
 * Fills a BettingPlanInfoBean from a SAX parse. Most end tags set one plan-level field on the bean
 * through a long else-if chain. A second chain handles content rows: startElement makes a new
 * ContentItem at each item tag, row fields fill it, and the item end tag adds it with addContent,
 * while row fields seen before any item go to the bean's noDetail entry. The text buffer is
 * created in startDocument, appended in characters and cleared after each end tag handled without
 * an exception.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.BettingPlanInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BettingPlanInfoParser extends BaseBeanXmlHandler {
	private BettingPlanInfoBean result = new BettingPlanInfoBean();
	private StringBuilder text;
	/**
	 * Public and never reset after addContent, so it keeps pointing at the last added item.
	 */
	public BettingPlanInfoBean.ContentItem detail;

	@Override
	public void characters(char[] ch, int start, int length)
					throws SAXException {
			super.characters(ch, start, length);

			 // A single text node may be split over several calls, hence appending.
			 text.append(ch, start, length);

	}



	@Override
	public void endElement(String uri, String localName, String qName)
					throws SAXException {
			super.endElement(uri, localName, qName);
		// Any exception while handling a tag is printed and swallowed. The buffer reset below is
		// then skipped, so that text carries into the next element's value.
		try {

			if (result != null) {
				// Plan-level chain: first match wins, and constant and literal names share the
				// chain, so a constant whose text matched an earlier literal would never reach its
				// own branch.
				if (localName.equalsIgnoreCase(BaseBean.RESPCODE)) {
					result.setRespCode(text.toString());
				} else if (localName.equalsIgnoreCase(BaseBean.RESPMESG)) {
					result.setRespMesg(text.toString());
				} else if (localName.equalsIgnoreCase("time")) {
					result.setTime( text.toString());
				} else if (localName.equalsIgnoreCase("type")) {
					result.setType(text.toString());
				} else if (localName.equalsIgnoreCase("gameId")) {
					result.setGameid(text.toString());
				} else if (localName.equalsIgnoreCase("playType")) {
					result.setPlayType(text.toString());
				} else if (localName.equalsIgnoreCase("playTypeId")) {
					result.setPlayTypeId(text.toString());
				} else if (localName.equalsIgnoreCase("selectTypeDesc")) {
					result.setSelectTypeDesc(text.toString());
				} else if (localName.equalsIgnoreCase("term")) {
					result.setTerm(text.toString());
				} else if (localName.equalsIgnoreCase("amount")) {
					result.setAmount(text.toString());
				} else if (localName.equalsIgnoreCase("deductAmount")) {
					// deductAmount, selectType, winAmount, addInfo, homeTeam and luckball are
					// public fields set directly; the rest use setters, some named differently
					// from their elements, such as reservePart going to setBaodi.
					result.deductAmount=text.toString();
				} else if (localName.equalsIgnoreCase(result.OPENTIME)) {
					result.setOpenTime( text.toString());
				}else if (localName.equalsIgnoreCase("selectType")) {
					result.selectType= text.toString();
				} else if (localName.equalsIgnoreCase("pkStatus")) {
					result.setPkStatus(text.toString());
				} else if (localName.equalsIgnoreCase(result.PRIZE)) {
					result.setPrize(text.toString());
				}else if (localName.equalsIgnoreCase(result.PRIZE_ID)) {
					result.setPrizeId( text.toString());
				}else if (localName.equalsIgnoreCase(result.OPENNO)) {
					result.setOpenNo(text.toString());
				}else if (localName.equalsIgnoreCase("winAmount")) {
					result.winAmount=text.toString();
				}else if (localName.equalsIgnoreCase("addInfo")) {
					result.addInfo=text.toString();
				}
				else if (localName.equalsIgnoreCase("homeTeam")) {
					result.homeTeam=text.toString();
				} else if (localName.equalsIgnoreCase(result.BEFORETAX)) {
					result.setBeforeTax(text.toString());
				} else if (localName.equalsIgnoreCase(result.AFTERTAX)) {
					result.setAfterTax( text.toString());
				}else if (localName.equalsIgnoreCase(result.ORDERNO)) {
					result.setOrderNo( text.toString());
				} else if (localName.equalsIgnoreCase(result.PLANNO)) {
					result.setPlayNo(text.toString());
				} else if (localName.equalsIgnoreCase(result.BEISHU)) {
					result.setBeishu(text.toString());
				} else if (localName.equalsIgnoreCase("originator")) {
					result.setOriginator( text.toString());
				}else if (localName.equalsIgnoreCase(result.ORDERAMOUNT)) {
					result.setOrderAmount(text.toString());
				}else if (localName.equalsIgnoreCase(result.WINSTATUS)) {
					result.setWinStatus(text.toString());
				}else if (localName.equalsIgnoreCase(result.WINSTATUS_ID)) {
					result.setWinStatusId(text.toString());
				} else if (localName.equalsIgnoreCase(result.JOINEDPERSON)) {
					result.setJoinedPerson(text.toString());
				} else if (localName.equalsIgnoreCase(result.PRIZEAMOUNT)) {
					result.setPrizeAmount(text.toString());
				} else if (localName.equalsIgnoreCase("luckball")) {
					result.luckball=text.toString();
				}else if (localName.equalsIgnoreCase("reservePart")) {
					result.setBaodi(text.toString());
				}else if (localName.equalsIgnoreCase("prizeDeduct")) {
					result.setTicheng(text.toString());
				} else if (localName.equalsIgnoreCase("progress")) {
					result.setJindu(text.toString());
				} else if (localName.equalsIgnoreCase("partAmount")) {
					result.setMeifenjine(text.toString());
				}  else if (localName.equalsIgnoreCase("pretaxPrize")) {
					result.setZongjiangjsq(text.toString());
				}else if (localName.equalsIgnoreCase("postaxPrize")) {
					result.setZongjiangj(text.toString());
				}else if (localName.equalsIgnoreCase("orgAmount")) {
					result.setFarrengou(text.toString());
				}
				// A separate if, not an else-if, so every end tag is tested by this chain too; an
				// element named in both chains would be written twice from the same text.
				if (localName.equalsIgnoreCase("item")) {
					// With no item start seen yet, detail is null and null is what gets passed to
					// addContent.
					result.addContent(detail);
				}
				else if(localName.equalsIgnoreCase("content")){
					// without an item element the values go to the bean's default entry
					if(detail==null){
						result.noDetail.itemNo=text.toString();

					}
					else {
							  // Once any item has started, detail stays non-null for the rest of
							  // the parse, so row fields after an item closes overwrite that
							  // already added item rather than going to noDetail.
							  detail.itemNo=text.toString();
					}
				}
				else if (localName.equalsIgnoreCase("planType")) {

					if(detail==null){
						result.noDetail.itemName=text.toString();
					}
					else {
						detail.itemName=text.toString();

					}
				}
				else if (localName.equalsIgnoreCase("planDesc")) {
					// planDesc, betType, betDesc and betCount use the same fallback to the
					// default entry as content.
					if(detail==null){
						result.noDetail.itemValue=text.toString();
					}
					else {
						detail.itemValue=text.toString();
					}
				}

				else if (localName.equalsIgnoreCase("betType")) {
					if(detail==null){
						result.noDetail.itemStatus=text.toString();
					}
					else {
						detail.itemStatus=text.toString();
					}
				}
				else if (localName.equalsIgnoreCase("betDesc")) {
					if(detail==null){
						result.noDetail.itemAmount=text.toString();
					}
					else {
						detail.itemAmount=text.toString();
					}
				}
				else if (localName.equalsIgnoreCase("betCount")) {
					if(detail==null){
						result.noDetail.itemRemark=text.toString();
					}
					else {
						detail.itemRemark=text.toString();
					}
				}
				text.setLength(0);
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}




	@Override
	public void startDocument() throws SAXException {
			super.startDocument();
			// Only the buffer is renewed per document; result and detail carry over from any
			// earlier parse on this instance.
			text = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
					Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// Compared ignoring case, like the item test in endElement, so each item start
			// replaces detail with a fresh ContentItem.
			if (localName.equalsIgnoreCase("item")) {
				detail = result.new ContentItem();
			}

	}


	@Override
	public BaseBean getBean() {
		return result;
	}
}
