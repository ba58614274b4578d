/*
 * Turns a login response into a LoginBean holding the session id, account and profile fields, bank
 * binding, balances, history totals, payment options, points and VIP tree data. startDocument
 * creates a private buffer and characters appends to it. endElement chooses a setter by comparing
 * the local name, ignoring case, with the bean's tag constants or a few literal names, then
 * empties the buffer. The betToken tag is not stored on the bean but in the static
 * AppConfig.nickname, so a parse also changes state shared across the application.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LoginParser extends BaseBeanXmlHandler 
{
	/**
	 * Created in startDocument; appending or reading before that callback would find no buffer.
	 */
	private StringBuilder text;

	/**
	 * One instance per parser. Fields the response leaves out keep whatever the bean held before.
	 */
	private LoginBean result = new LoginBean();

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		super.characters(ch, start, length);
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName,
			String name) throws SAXException 
	{
		super.endElement(uri, localName, name);
		if (result != null) 
		{
			if (localName.equalsIgnoreCase(LoginBean.RESPCODE))
			{
				result.setRespCode((text.toString()));
			} else if (localName
					.equalsIgnoreCase(LoginBean.RESPMESG))
			{
				result.setRespMesg(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.SESSIONID))
			{
				result.setSessionId(text.toString());
			} else if (localName.equalsIgnoreCase(result.ACCOUNT))
			{
				result.setAccount(text.toString());
			} else if (localName.equalsIgnoreCase(result.NAME))
			{
				result.setName(text.toString());
			} else if (localName.equalsIgnoreCase("degreeCode"))
			{
				result.setDegreeCode(text.toString());
			} else if (localName.equalsIgnoreCase(result.PHONE))
			{
				// Several tags feed setters with different names: the phone tag goes to setMobile
				// and the bank id tag to setKhBankId.
				result.setMobile(text.toString());
			} else if (localName.equalsIgnoreCase(result.CERTNO))
			{
				result.setCertNo(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.BankId))
			{
				result.setKhBankId(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.BankName))
			{
				result.setKhBank(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.BankCardNo))
			{
				result.setKhBankNo(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.ABLEBalance))
			{
				// The able-balance tag is stored through setYuE and the frozen gift balance
				// through setDongjieYuE.
				result.setYuE(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.FREEZEGiftBalance))
			{
				result.setDongjieYuE(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.ABLEGiftBalance))
			{
				result.setAbleGiftBalance(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.HISTORYConsumption))
			{
				// The consumption history tag goes to setLishiXF.
				result.setLishiXF(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.HISTORYGift))
			{
				result.setHistoryGift(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.HISTORYPrize))
			{
				result.setHistoryPrize(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.YIDONG))
			{
				result.setYidong(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.LIANTONG))
			{
				result.setLiantong(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.DIANXIN))
			{
				result.setDianxin(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.BANK))
			{
				// The BANK tag goes to setYlfl and APIPAY goes to setAlipay.
				result.setYlfl(text.toString());
			} else if (localName.equalsIgnoreCase(result.APIPAY))
			{
				result.setAlipay(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.BINDBANKINFO))
			{
				result.setBindBankInfo(text.toString());
			}
			else if (localName.equalsIgnoreCase(result.ABLEPOINT))
			{
				result.setAblePoint(text.toString());
			} else if (localName.equalsIgnoreCase(result.HEAPPOINT))
			{
				result.setHeapPoint(text.toString());
			} else if (localName.equalsIgnoreCase("betToken")) {
				// The only value that is trimmed. Because AppConfig.nickname is static, it
				// outlives this parser and is overwritten by the next login response that carries
				// the tag.
				AppConfig.nickname = text.toString().trim();
			} else if (localName.equalsIgnoreCase("isBindPhone")) {
				result.setIsBindPhone(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.istips)) {
				// The istips tag is stored through setIstoptips.
				result.setIstoptips(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.VipTreeLevel)) {
				result.setVipTreeLevel(text.toString());
			} else if (localName
					.equalsIgnoreCase(result.VipTreeFruitNum)) {
				result.setVipTreeFruitNum(text.toString());
			}
			// Cleared after every end tag, so each value holds only its own element's text plus
			// anything before its start tag.
			text.setLength(0);
		}
	}

	@Override
	public void startDocument() throws SAXException 
	{
		super.startDocument();
		text = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName,
			String name, Attributes attributes) throws SAXException 
	{
		// Only delegates. Unlike BaseBeanParser, the buffer is not cleared at start tags, so text
		// between elements can lead into a value.
		super.startElement(uri, localName, name, attributes);
	}

	@Override
	public BaseBean getBean() {
		return result;
	}
}
