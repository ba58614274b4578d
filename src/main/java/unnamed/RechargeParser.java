/*
 * Reads a recharge response into a RechargeBean and writes balance elements into the shared
 * AppState.loginUser, with the betToken element going to AppConfig.nickname. There is no per-item
 * state: startElement only logs the tag, and endElement logs each name, routes the buffered text
 * by name and clears the buffer.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.data.user.money.RechargeBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RechargeParser extends BaseBeanXmlHandler{
	private RechargeBean result = new RechargeBean();
	private StringBuilder text;
	/**
	 * Used only for its element-name constants ABLEBalance, FREEZEGiftBalance and
	 * HISTORYConsumption; the values themselves go to AppState.loginUser.
	 */
	private LoginBean loginBean = new LoginBean();

	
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
				System.out.println("localName:" + localName);
				if (localName.equalsIgnoreCase(RechargeBean.RESPCODE)) {
                    result.setRespCode(text.toString());
                } else if (localName.equalsIgnoreCase(RechargeBean.RESPMESG)) {
                    result.setRespMesg(text.toString());
                }else if (localName.equalsIgnoreCase(result.ORDERNO)) {
                	result.setOrderNo(text.toString());
                }else if(localName.equals("paramurl")){
                	result.setParamurl(text.toString());
                }else if (localName.equalsIgnoreCase("tradeNo")) {
                	result.setTradeNo(text.toString());
                }else if (localName.equalsIgnoreCase("merchantId")) {
                	result.setMerchantId(text.toString());
                }else if (localName.equalsIgnoreCase("merchantOrderId")) {
                	result.setMerchantOrderId(text.toString());
                }else if (localName.equalsIgnoreCase("merchantOrderTime")) {
                	result.setMerchantOrderTime(text.toString());
                }else if (localName.equalsIgnoreCase("sign")) {
                	result.setSign(text.toString());
                }else if (localName.equalsIgnoreCase("cancel")) {
                	result.setCancel(text.toString());
                }else if (localName.equalsIgnoreCase(loginBean.ABLEBalance)) {
                	// These writes change the global login user as a side effect of parsing, while
                	// getBean returns only result.
                	AppState.loginUser.setYuE(text.toString());
                }
				else if (localName.equalsIgnoreCase(loginBean.FREEZEGiftBalance)) {
					AppState.loginUser.setDongjieYuE(text.toString());
                }
                else if (localName.equalsIgnoreCase(loginBean.HISTORYConsumption)) {
                	AppState.loginUser.setLishiXF(text.toString());
                }else if(localName.equalsIgnoreCase("betToken")){
                	// Trimmed before storing, so indentation and other whitespace gathered in the
                	// buffer around the token is dropped.
                	AppConfig.nickname=(text.toString()!=null ? text.toString().trim():"");
                }
				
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
			System.out.println("startelement"+localName+"name:"+qName);
			super.startElement(uri, localName, qName, attributes);

	}
	@Override
	public BaseBean getBean() {
		return result;
	}

}
