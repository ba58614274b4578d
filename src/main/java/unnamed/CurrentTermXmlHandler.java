/*
 * Collects values into a CurrentTermBean while SAX reports end tags: each end tag's local name
 * picks one setter or field, which receives the untrimmed text in the base class's textBuffer. The
 * buffer is then emptied, so each value holds only the text read since the previous end tag. The
 * bean is built in the constructor and read back through the base class's bean field.
 */
package unnamed;

import com.garreno.android.data.bet.CurrentTermBean;

import org.xml.sax.SAXException;

/**
 * Fills a CurrentTermBean from SAX end-element events. Element names match case-insensitively, and
 * only the first branch whose name matches runs for a given tag.
 */
public class CurrentTermXmlHandler extends BaseBeanXmlHandler {
	/**
	 * endElement casts bean to CurrentTermBean, so replacing it with another type would throw
	 * ClassCastException there.
	 */
	public CurrentTermXmlHandler() {
		bean = new CurrentTermBean();
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		// The base class runs first. textBuffer is read below and cleared only at the end, so it
		// holds the text collected since the previous end tag.
		super.endElement(uri, localName, name);
		CurrentTermBean mybean = (CurrentTermBean) bean;
		// When bean is null, no field is set, but the buffer is still cleared below.
		if (mybean != null) {
			if (localName.equalsIgnoreCase(CurrentTermBean.RESPCODE)) {
				// Values are stored as collected, without trimming, so whitespace inside an
				// element stays in the value.
				mybean.setRespCode(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(CurrentTermBean.RESPMESG)) {
				mybean.setRespMesg(textBuffer.toString());
			} else if (localName.equalsIgnoreCase("issueNo")) {
				// The current issue number is stored as periodicalNum.
				mybean.setPeriodicalNum(textBuffer.toString());
			} else if (localName.equalsIgnoreCase("lastTime")) {
				// The lastTime tag is stored as the bean's deadline.
				mybean.setDeadLine(textBuffer.toString());
			} else if (localName.equalsIgnoreCase("openTime")) {
				mybean.setOpenTime(textBuffer.toString());
			} else if (localName.equalsIgnoreCase("preIssueNo")) {
				// preIssueNo and lastIssueNo both write LastIssueNo; if a document holds both, the
				// tag that closes later overwrites the earlier value.
				mybean.setLastIssueNo(textBuffer.toString());
			}else if (localName.equalsIgnoreCase("lastIssueNo")){
				mybean.setLastIssueNo(textBuffer.toString());
			}else if (localName.equalsIgnoreCase("secondissueresult")) {
				// The secondissueresult tag is stored through setLastresult.
				mybean.setLastresult(textBuffer.toString());
			}else if (localName.equalsIgnoreCase("secondissueno")) {
				mybean.setSecondissueno(textBuffer.toString());
			}else if (localName.equalsIgnoreCase("result")) {
				mybean.setResult(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(mybean.BAI)) {
				mybean.setBai(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(mybean.SHI)) {
				mybean.setShi(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(mybean.GE)) {
				mybean.setGe(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(mybean.RX)) {
				mybean.setRx(textBuffer.toString());
			} else if (localName.equalsIgnoreCase("q2")) {
				// The q2 and q3 tags are matched here, ahead of the direct field assignments
				// further down, so they are stored through setQ2z and setQ3z.
				mybean.setQ2z(textBuffer.toString());
			} else if (localName.equalsIgnoreCase("q3")) {
				mybean.setQ3z(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(mybean.WAN)) {
				mybean.setWan(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(mybean.QIAN)) {
				mybean.setQian(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(mybean.DXSHI)) {
				mybean.setDxshi(textBuffer.toString());
			} else if (localName.equalsIgnoreCase(mybean.DXGE)) {
				mybean.setDxge(textBuffer.toString());
			} else if (localName.equalsIgnoreCase("number")) {
				// The number tag is copied as text; no numeric parsing happens in this handler.
				mybean.setNumber(textBuffer.toString());
			}
			else if (localName.equalsIgnoreCase("result")) {
				mybean.setResult(textBuffer.toString());
			}
			else if(localName.equalsIgnoreCase("hezhi")){
				mybean.setHezhi(textBuffer.toString());
			}
			else if(localName.equalsIgnoreCase("sthtongxuan")){
				mybean.setSthtongxuan(textBuffer.toString());
			}
			
			else if(localName.equalsIgnoreCase("sthdanxuan")){
				mybean.setSthdanxuan(textBuffer.toString());
			}else if(localName.equalsIgnoreCase("etonghao")){
				mybean.setEtonghao(textBuffer.toString());
			}else if(localName.equalsIgnoreCase("dange")){
				mybean.setDange(textBuffer.toString());
			}else if(localName.equalsIgnoreCase("sbutonghao")){
				mybean.setSbutonghao(textBuffer.toString());
			}else if(localName.equalsIgnoreCase("ebutonghao")){
				mybean.setEbutonghao(textBuffer.toString());
			}else if(localName.equalsIgnoreCase("slhtongxuan")){
				mybean.setSlhtongxuan(textBuffer.toString());
			}
			else if("q1".equalsIgnoreCase(localName)){
				// From here on, values are written straight to the bean's public fields rather
				// than through setters.
				mybean.q1=textBuffer.toString();
			} else if("q2".equalsIgnoreCase(localName)){
				mybean.q2=textBuffer.toString();
			}
			else if("q3".equalsIgnoreCase(localName)){
				mybean.q3=textBuffer.toString();
			} else if("rx1".equalsIgnoreCase(localName)){
				mybean.rx1=textBuffer.toString();
			} else if("rx2".equalsIgnoreCase(localName)){
				mybean.rx2=textBuffer.toString();
			}
			else if("dxds".equalsIgnoreCase(localName)){
				mybean.dxds=textBuffer.toString();
			}
			else if("ysq1".equalsIgnoreCase(localName)){
				mybean.ysq1=textBuffer.toString();
			}
			else if("ysq2".equalsIgnoreCase(localName)){
				mybean.ysq2=textBuffer.toString();
			}
			else if("ysq3".equalsIgnoreCase(localName)){
				mybean.ysq3=textBuffer.toString();
			}
			else if("zxq2".equalsIgnoreCase(localName)){
				mybean.zxq2=textBuffer.toString();
			}
			else if("zxq3".equalsIgnoreCase(localName)){
				mybean.zxq3=textBuffer.toString();
			}
			else if ("secondissueresult".equals(localName)){
				mybean.setLastresult(textBuffer.toString());
			}
			else if("secondissueno".equals(localName)){
				mybean.setSecondissueno(textBuffer.toString());
			}
		}
		// Clearing after every end tag, matched or not, keeps one element's text from running into
		// the next. It also drops whitespace collected between tags.
		textBuffer.setLength(0);
	}

}
