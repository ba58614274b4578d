/*
 * Builds one bindbankListitemBean from SAX callbacks by collecting each element's text and acting
 * on it at the end tag. The response code and message go to the bean's setters. The text of the
 * banks element is parsed as a JSON array, and each slot becomes a listitem added to result.banks.
 * buffer is created only in startDocument, so the parser must call startDocument before any other
 * callback. Start and end tags both clear buffer, so each value holds only the text since the
 * previous tag.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.bindbankListitemBean;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BindBankListHandler extends BaseBeanXmlHandler
{
	private bindbankListitemBean result;
	private StringBuilder buffer;

	public BindBankListHandler()
	{
		result = new bindbankListitemBean();
	}

	@Override
	public BaseBean getBean()
	{
		return result;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// One text node can arrive in several chunks, so the chunks are appended rather than
		// assigned.
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		if (result != null)
		{
			if (localName.equalsIgnoreCase(bindbankListitemBean.RESPCODE))
			{
				result.setRespCode(buffer.toString());
			}
			else if (localName.equalsIgnoreCase(bindbankListitemBean.RESPMESG))
			{
				result.setRespMesg(buffer.toString());
			}
			// the element text is a JSON array of bank card objects
			else if (localName.equalsIgnoreCase("banks"))
			{
				String ss = buffer.toString();
				try
				{
					if (AppUtils.isNonBlank(ss))
					{
						JSONArray array = JSON.parseArray(ss);
						for (int i = 0; i < array.size(); i++)
						{
							// An entry is added for every array slot, even a blank one, which then
							// keeps all its fields unset.
							bindbankListitemBean.listitem banks = result.new listitem();
							ss = array.getString(i);
							if (AppUtils.isNonBlank(ss))
							{
								// A key missing from the object leaves that field null, because
								// fastjson's getString returns null for an absent key.
								JSONObject temp = JSON.parseObject(ss);
								banks.setBank_code(temp.getString("bank_code"));
								banks.setBank_name(temp.getString("bank_name"));
								banks.setBind_mobile(temp.getString("bind_mobile"));
								banks.setCard_no(temp.getString("card_no"));
								banks.setCard_type(temp.getString("card_type"));
								banks.setNo_agree(temp.getString("no_agree"));
							}
							result.banks.add(banks);
						}
					}
				}
				catch (Exception e)
				{
					// Any parse error is printed and swallowed. Entries added before the error
					// stay in result.banks, and respCode is unaffected.
					e.printStackTrace();
				}
			}

			// Clearing after every end tag, container tags included, keeps text from leaking into
			// the next element's value.
			buffer.setLength(0);

		}
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		buffer = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		buffer.setLength(0);
	}

}
