package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Fills its own LoginBean from its own text buffer. getBean returns that bean, not the inherited
 * field.
 */
public class LoginParser extends BaseBeanXmlHandler 
{
	private StringBuilder text;

	private LoginBean bean9 = new LoginBean();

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
		if (bean9 != null) 
		{
			if (localName.equalsIgnoreCase(LoginBean.RESPCODE))
			{
				bean9.setRespCode((text.toString()));
			} else if (localName
					.equalsIgnoreCase(LoginBean.RESPMESG))
			{
				bean9.setRespMesg(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.SESSIONID))
			{
				bean9.setSessionId(text.toString());
			} else if (localName.equalsIgnoreCase(bean9.ACCOUNT))
			{
				bean9.setAccount(text.toString());
			} else if (localName.equalsIgnoreCase(bean9.NAME))
			{
				bean9.setName(text.toString());
			} else if (localName.equalsIgnoreCase("degreeCode"))
			{
				bean9.setDegreeCode(text.toString());
			} else if (localName.equalsIgnoreCase(bean9.PHONE))
			{
				bean9.setMobile(text.toString());
			} else if (localName.equalsIgnoreCase(bean9.CERTNO))
			{
				bean9.setCertNo(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.BankId))
			{
				bean9.setKhBankId(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.BankName))
			{
				bean9.setKhBank(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.BankCardNo))
			{
				bean9.setKhBankNo(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.ABLEBalance))
			{
				bean9.setYuE(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.FREEZEGiftBalance))
			{
				bean9.setDongjieYuE(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.ABLEGiftBalance))
			{
				bean9.setAbleGiftBalance(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.HISTORYConsumption))
			{
				bean9.setLishiXF(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.HISTORYGift))
			{
				bean9.setHistoryGift(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.HISTORYPrize))
			{
				bean9.setHistoryPrize(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.YIDONG))
			{
				bean9.setYidong(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.LIANTONG))
			{
				bean9.setLiantong(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.DIANXIN))
			{
				bean9.setDianxin(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.BANK))
			{
				bean9.setYlfl(text.toString());
			} else if (localName.equalsIgnoreCase(bean9.APIPAY))
			{
				bean9.setAlipay(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.BINDBANKINFO))
			{
				bean9.setBindBankInfo(text.toString());
			}
			else if (localName.equalsIgnoreCase(bean9.ABLEPOINT))
			{
				bean9.setAblePoint(text.toString());
			} else if (localName.equalsIgnoreCase(bean9.HEAPPOINT))
			{
				bean9.setHeapPoint(text.toString());
			} else if (localName.equalsIgnoreCase("betToken")) {
				// betToken is not stored in the bean. Its trimmed text goes into the static
				// AppConfig.nickname, so it outlives this parse. Any later response containing the
				// tag overwrites it. All other values are stored untrimmed.
				AppConfig.nickname = text.toString().trim();
			} else if (localName.equalsIgnoreCase("isBindPhone")) {
				bean9.setIsBindPhone(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.istips)) {
				bean9.setIstoptips(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.VipTreeLevel)) {
				bean9.setVipTreeLevel(text.toString());
			} else if (localName
					.equalsIgnoreCase(bean9.VipTreeFruitNum)) {
				bean9.setVipTreeFruitNum(text.toString());
			}
			// Reset after every end tag. Without it, each value would include the text of all
			// earlier tags.
			text.setLength(0);
		}
	}

	@Override
	public void startDocument() throws SAXException 
	{
		super.startDocument();
		// A new buffer for each document. characters() appends to it, so the buffer must exist
		// before any text arrives.
		text = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName,
			String name, Attributes attributes) throws SAXException 
	{
		super.startElement(uri, localName, name, attributes);
	}

	@Override
	public BaseBean getBean() {
		return bean9;
	}
}
