/*
 * Builds a ChaseInfoBean from a SAX parse in two layers, plan-level fields set on the bean and
 * per-entry fields set on a ChaseDetail. endElement runs a plan chain guarded by the holdonPlan
 * flag, then a detail chain whenever a ChaseDetail exists, and finally clears the text buffer.
 * startElement creates a ChaseDetail at each ITEMDETAIL tag and sets the flag again at each
 * holdonPlan tag; closing ITEMDETAIL passes the detail to setChasedetail.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.query.ChaseInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChaseInfoParser extends BaseBeanXmlHandler{
	private ChaseInfoBean result = new ChaseInfoBean();
	private StringBuilder text;
	/**
	 * Null until the first ITEMDETAIL start tag; while null the detail chain is skipped, so
	 * detail-named elements before it are dropped without error.
	 */
	private ChaseInfoBean.ChaseDetail detail;
	// cleared when a holdonPlan element closes, so later plan-level fields are ignored
	private boolean holdonPlan=true;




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
			// While the flag is false even RESPCODE and RESPMESG are skipped, so response fields
			// that close after a holdonPlan element are lost unless another holdonPlan starts.
			if (result != null&&holdonPlan) {
				if (localName.equalsIgnoreCase(ChaseInfoBean.RESPCODE)) {
                    result.setRespCode(text.toString());
                } else if (localName.equalsIgnoreCase(ChaseInfoBean.RESPMESG)) {
                    result.setRespMesg(text.toString());
                }else if(localName.equalsIgnoreCase(result.AMOUNT)){
                	result.setChaseamount(text.toString());
                }
              else if (localName.equalsIgnoreCase(result.CHASESTATUS)) {
          	    result.setChaseStatus(text.toString());
              }
              else if (localName.equalsIgnoreCase(result.CHASETYPE)) {
          	    result.setChaseType(text.toString());
                }
              else if (localName.equalsIgnoreCase(result.CONTENT)) {
      	       result.setContent(text.toString());
                }
              else if (localName.equalsIgnoreCase(result.PLAYTYPE)) {
      	        result.setPlayType(text.toString());
              }
              else if (localName.equalsIgnoreCase(result.STOPTYPE)) {
      	    	result.setStopType(text.toString());
              }
              else if (localName.equalsIgnoreCase(result.ISSUECOUNT)) {
	    	    result.setIssueCount(text.toString());
                }
              else if (localName.equalsIgnoreCase(result.FINISHCOUNT)) {
      	        result.setFinishCount(text.toString());
              }
				else if (localName.equalsIgnoreCase("finishAmount")) {
					result.setFinishamount(text.toString());
				}
              else if (localName.equalsIgnoreCase(result.TYPENAME)) {
      	    	result.setTypeName(text.toString());
              }
				else if (localName.equalsIgnoreCase("holdonPlan")) {
					// For example, holdonPlan closing before an element named by result.AMOUNT
					// leaves the chase amount unset, because the flag is already false when that
					// later end tag arrives.
					holdonPlan=false;
				}else if (localName.equalsIgnoreCase("holdontc")) {
					result.setHoldontc(text.toString());
				}else if ( localName.equalsIgnoreCase("createTime")) {
					result.setCreattime(text.toString());
				}
				else if (localName.equalsIgnoreCase(result.TYPEID)) {
					result.setTypeId(text.toString());
				}
				else if (localName.equalsIgnoreCase(result.SELECT_TYPE)) {
					result.setSelectType(text.toString());
				}
				else if (localName.equalsIgnoreCase(result.TOTAL_PRIZE)) {
					result.setTotalPrize(text.toString());   // 总奖金
				}
				else if (localName.equalsIgnoreCase("pkStatus")) {
					result.setPkStatus(text.toString());
				}


			}
			// Runs on every end tag regardless of the plan chain, so if a plan constant and a
			// detail constant had the same text, both fields would be set from one value.
			if (detail!=null&&result!=null) {
				if (localName.equalsIgnoreCase(result.TERM)) {
					detail.setMultiple(text.toString());
				} else if (localName.equalsIgnoreCase(result.MULTIPLE)) {
					detail.setStatus(text.toString());
				} else if (localName.equalsIgnoreCase(result.ITEMAMOUNT)) {
					detail.setAmount(text.toString());
				}else if (localName.equalsIgnoreCase(result.STATUS)) {
					detail.setTerm(text.toString());
				}
				else if (localName.equalsIgnoreCase(result.WINSTATUS)) {
					detail.setWinStatus(text.toString());
				}
				else if (localName.equalsIgnoreCase(result.POSTAXPRIZE)) {
					detail.setOrderStatus(text.toString());
				}
				else if (localName.equalsIgnoreCase(result.ORDERSTATUE)) {
					detail.detail = text.toString();
				}
				else if (localName.equalsIgnoreCase("result")) {
					detail.issue = text.toString();
				}else if (localName.equalsIgnoreCase("luckball")) {
					detail.type = text.toString();
				}else if (localName.equalsIgnoreCase("statusId")) {
					detail.time = text.toString();
				}else if (localName.equalsIgnoreCase(result.ORDER_ID)) {
					detail.account=text.toString();
				}else if (localName.equalsIgnoreCase(result.ORDER_NO)) {
					detail.game=text.toString();
				}else if (localName.equalsIgnoreCase(result.ITEMDETAIL)) {
					// detail is not cleared here, so detail-named elements after this end tag keep
					// writing into the object already passed to setChasedetail until the next
					// ITEMDETAIL start.
					result.setChasedetail(detail);
				}
			}
			// Cleared on every end tag, outside both guards, so skipped elements do not leak their
			// text into the next value.
			text.setLength(0);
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
			if (localName.equalsIgnoreCase(result.ITEMDETAIL)) {
				detail = result.new ChaseDetail();
			}
			if (localName.equalsIgnoreCase("holdonPlan")) {
				holdonPlan=true;
			}
	}
	@Override
	public BaseBean getBean() {
		return result;
	}

}
