/*
 * Extends the login parser so one pass yields both the ordinary login fields and a list of
 * accounts from item blocks. Every SAX event goes to the parent first. Item fields then collect in
 * a separate buffer into a ThirdAccountBean, which is added to the result when its item closes.
 * getBean wraps the parent's LoginBean in a WeiboBean, copies the response code and message to
 * both that wrapper and the ThirdLoginBean, and returns the latter.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.data.user.ThirdAccountBean;
import com.garreno.android.data.user.ThirdLoginBean;
import com.garreno.android.data.user.WeiboBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 第三方登录的回答：0000 带登录信息（放进 WeiboBean 的 loginBean），1113 带可选账号列表 list/item
 */
public class ThirdLoginParser extends LoginParser {
	private ThirdLoginBean result = new ThirdLoginBean();
	private ThirdAccountBean account;
	/**
	 * Own buffer, separate from the parent's, cleared at each start and end tag.
	 */
	private StringBuilder itemText = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		itemText.setLength(0);
		if (localName.equalsIgnoreCase(ThirdLoginBean.ITEM)) {
			account = new ThirdAccountBean();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		itemText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		// Field tags are recorded only while an item is open. Outside one, this class ignores
		// them.
		if (account != null) {
			String text = itemText.toString().trim();
			if (localName.equalsIgnoreCase(ThirdLoginBean.ITEM)) {
				result.addThirdAccountList(account);
				account = null;
			} else if (localName.equalsIgnoreCase(ThirdLoginBean.ACCOUNT)) {
				account.setAccount(text);
			} else if (localName.equalsIgnoreCase(ThirdLoginBean.THIRDID)) {
				account.setThirdId(text);
			} else if (localName.equalsIgnoreCase(ThirdLoginBean.THIRDTYPE)) {
				account.setThirdType(text);
			} else if (localName.equalsIgnoreCase(ThirdLoginBean.DESC)) {
				account.setDesc(text);
			}
		}
		itemText.setLength(0);
	}

	@Override
	public BaseBean getBean() {
		// Each call creates a new WeiboBean but overwrites fields on the single result object held
		// by this parser.
		LoginBean loginBean = (LoginBean) super.getBean();
		WeiboBean weiboBean = new WeiboBean();
		weiboBean.setRespCode(loginBean.getRespCode());
		weiboBean.setRespMesg(loginBean.getRespMesg());
		weiboBean.setLoginBean(loginBean);
		result.setRespCode(loginBean.getRespCode());
		result.setRespMesg(loginBean.getRespMesg());
		result.setWeiboBean(weiboBean);
		return result;
	}
}
