/*
 * Parses a chart response into one TendencyBean. Each item start creates a TransItem, and the
 * item's child tags fill its issue, code, count and area. The area tag files the item under red or
 * blue and tracks the largest count seen for each colour. Text is gathered in this class's own
 * builder, which startDocument creates, so parsing must begin with startDocument before any other
 * callback.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.trend.TendencyBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 走势图数据解析（红球和蓝球）
 */
public class TendencyXmlHandler extends BaseBeanXmlHandler {

	private TendencyBean tendencyBean;
	private TendencyBean.TransItem item;
	private StringBuilder text;
	/**
	 * Running maxima over the whole document, copied to the bean whenever they grow.
	 */
	private int maxRed = 0;
	private int maxBlue = 0;
	private boolean active = true;
	
	public TendencyXmlHandler() {
		super();
		tendencyBean = new TendencyBean();
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		
		String value = "";
		
		if(tendencyBean!=null) {
			if(localName.equalsIgnoreCase(TendencyBean.RESPCODE)) {
				tendencyBean.setRespCode(text.toString());
			}
			else if(localName.equalsIgnoreCase(TendencyBean.RESPMESG)) {
				tendencyBean.setRespMesg(text.toString());
			}
			else if(localName.equalsIgnoreCase(tendencyBean.ISSUENO)) {
				item.setText(text.toString());
			}
			else if(localName.equalsIgnoreCase(tendencyBean.CODE)) {
				item.setValue(text.toString());
			}
			else if(localName.equalsIgnoreCase(tendencyBean.BETCOUNT)) {
				value = text.toString().trim();
				int count = 0;
				try {
					// The value is trimmed first, and text that doesn't parse as an int leaves the
					// count at 0.
					count = Integer.parseInt(value);
				} catch(Exception e) {
					
				}
				item.setCount(count);
			}
			else if(localName.equalsIgnoreCase(tendencyBean.AREA)) {
				item.setLabel(text.toString());
				// Within an item, the area tag must close after the count tag, since it reads the
				// count already set. Red counts of 3, 7 and 5 leave the red maximum at 7.
				int count = item.getCount();
				if(item.getLabel().equals("red") && maxRed < count) {
					maxRed = count;
					tendencyBean.setMax(maxRed);
				}
				if(item.getLabel().equals("blue") && maxBlue < count) {
					maxBlue = count;
					tendencyBean.setMaxBlue(maxBlue);
				}

				// This test ignores case, while the maximum checks above don't. Any area other
				// than red goes to the blue list.
				if(text.toString().equalsIgnoreCase("red")) {
					tendencyBean.setTransItemVectorRed(item);
				}else {
					tendencyBean.setTransItemVectorblue(item);
				}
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
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		text.setLength(0);
		
		if(localName.equalsIgnoreCase(tendencyBean.ITEM)) {
			item = tendencyBean.new TransItem();
		}
	}

	@Override
	public BaseBean getBean() {
		return tendencyBean;
	}
	
}
