/*
 * Parses a match-odds response into one MatchOddsInfoBean. startDocument builds the bean and the
 * text buffer, and characters collects text. startElement tracks which odds list (European, Asian,
 * over/under) is open and starts a new map for each item. endElement stores each field's text in
 * the current item's map under the field's constant name. When an item closes, its map is added to
 * the bean's general vector and to the list chosen by the last opened list type.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.MatchOddsInfoBean;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MatchOddsXmlHandler extends BaseBeanXmlHandler {

	/**
	 * One buffer serves all elements: characters appends to it, and both tag callbacks clear it.
	 */
	private StringBuilder text;
	private MatchOddsInfoBean oddsInfo;
	/**
	 * Map for the item being parsed; it is replaced at each item start, so each item's values go
	 * into a separate map.
	 */
	private HashMap<String, String> oddsItem;
	/**
	 * Holds 2, 3 or 4 for the list most recently opened, and 0 before any list opens; it decides
	 * which typed list receives a closing item.
	 */
	private int listType;

    @Override
    public void startDocument() throws SAXException{
        text = new StringBuilder();
        oddsInfo = new MatchOddsInfoBean();
    }

    @Override
    public void characters(char[] ch, int start, int length)
    		throws SAXException{
    	// SAX may split one element's text over several calls, so chunks are appended rather than
    	// assigned.
    	text.append(ch, start, length);
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName,
    		Attributes attributes) throws SAXException{
        super.startElement(namespaceURI, localName, qName, attributes);
        text.setLength(0);

    	// 查询类型：2 欧赔，3 亚盘，4 大小，出现多个列表时为 1
    	if (qName.equalsIgnoreCase(MatchOddsInfoBean.EUROPODDSLIST)) {
    		// The first list tag sets its own type, and any later list tag, even of the same kind,
    		// sets 1. For a European list followed by an Asian one, 0 becomes 2, then 1.
    		oddsInfo.setQueryType((oddsInfo.getQueryType() == 0) ? 2 : 1);
    		listType = 2;

    	} else if (qName.equalsIgnoreCase(MatchOddsInfoBean.ASIAODDSLIST)) {
    		oddsInfo.setQueryType((oddsInfo.getQueryType() == 0) ? 3 : 1);
    		listType = 3;

    	} else if (qName.equalsIgnoreCase(MatchOddsInfoBean.DAXIAOODDSLIST)) {
    		oddsInfo.setQueryType((oddsInfo.getQueryType() == 0) ? 4 : 1);
    		listType = 4;

    	} else if (qName.equalsIgnoreCase(MatchOddsInfoBean.ITEM)) {
    		// A fresh map per item, so values from the previous item are not carried over.
    		oddsItem = new HashMap<String, String>();
    	}
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
    		throws SAXException{
        super.endElement(namespaceURI, localName, qName);

        if (oddsInfo != null) {
	        if (localName.equalsIgnoreCase(BaseBean.RESPCODE)) {
	        	oddsInfo.setRespCode(text.toString());

	        } else if (localName.equalsIgnoreCase(BaseBean.RESPMESG)) {
	        	oddsInfo.setRespMesg(text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.COMPANYNAME)) {
	        	// Field tags write into oddsItem, so they must sit inside an item. A field closing
	        	// before the first item start finds oddsItem null and throws NullPointerException.
	        	// Map keys are the bean's constants, not the tag's spelling in the document.
	        	oddsItem.put(MatchOddsInfoBean.COMPANYNAME, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.CREATETIME)) {
	        	oddsItem.put(MatchOddsInfoBean.CREATETIME, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.LASTUPDATETIME)) {
	        	oddsItem.put(MatchOddsInfoBean.LASTUPDATETIME, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.FIRSTWINODDS)) {
	        	oddsItem.put(MatchOddsInfoBean.FIRSTWINODDS, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.FIRSTDROWODDS)) {
	        	oddsItem.put(MatchOddsInfoBean.FIRSTDROWODDS, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.FIRSTLOSEODDS)) {
	        	oddsItem.put(MatchOddsInfoBean.FIRSTLOSEODDS, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.WINODDS)) {
	        	oddsItem.put(MatchOddsInfoBean.WINODDS, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.DROWODDS)) {
	        	oddsItem.put(MatchOddsInfoBean.DROWODDS, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.LOSEODDS)) {
	        	oddsItem.put(MatchOddsInfoBean.LOSEODDS, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.WINSTATE)) {
	        	oddsItem.put(MatchOddsInfoBean.WINSTATE, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.DROWSTATE)) {
	        	oddsItem.put(MatchOddsInfoBean.DROWSTATE, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.LOSESTATE)) {
	        	oddsItem.put(MatchOddsInfoBean.LOSESTATE, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.DROWODDS)) {
	        	oddsItem.put(MatchOddsInfoBean.DROWODDS, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.DROWODDS)) {
	        	oddsItem.put(MatchOddsInfoBean.DROWODDS, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.LASTUPDATETIME)) {
	        	oddsItem.put(MatchOddsInfoBean.LASTUPDATETIME, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.FIRSTTAPE)) {
	        	oddsItem.put(MatchOddsInfoBean.FIRSTTAPE, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.FIRSTHOSTODDS)) {
	        	oddsItem.put(MatchOddsInfoBean.FIRSTHOSTODDS, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.FIRSTAWAYODDS)) {
	        	oddsItem.put(MatchOddsInfoBean.FIRSTAWAYODDS, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.TAPE)) {
	        	oddsItem.put(MatchOddsInfoBean.TAPE, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.TAPESTR)) {
	        	oddsItem.put(MatchOddsInfoBean.TAPESTR, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.FIRSTTAPESTR)) {
	        	oddsItem.put(MatchOddsInfoBean.FIRSTTAPESTR, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.HOSTODDS)) {
	        	oddsItem.put(MatchOddsInfoBean.HOSTODDS, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.AWAYODDS)) {
	        	oddsItem.put(MatchOddsInfoBean.AWAYODDS, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.TAPESTATE)) {
	        	oddsItem.put(MatchOddsInfoBean.TAPESTATE, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.HOSTODDSSTATE)) {
	        	oddsItem.put(MatchOddsInfoBean.HOSTODDSSTATE, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.AWAYODDSSTATE)) {
	        	oddsItem.put(MatchOddsInfoBean.AWAYODDSSTATE, text.toString());

	        } else if (localName.equalsIgnoreCase(MatchOddsInfoBean.ITEM)) {
	        	// Each item goes into the general vector and then into one typed list. With
	        	// listType 3, an Asian-handicap item lands in both the vector and the Asian list.
	        	oddsInfo.addVector(oddsItem);
	        	switch (listType) {
	        	case 2:
	        		oddsInfo.addEuropOddsList(oddsItem);
		        	break;

	        	case 3:
	        		oddsInfo.addAsiaOddsList(oddsItem);

		        	break;

	        	case 4:
	        		oddsInfo.addDaxiaoOddsList(oddsItem);

		        	break;
			        // listType 0 means no list tag has opened yet, so the item goes only into the
			        // general vector.
			        default:
			        	break;
	        	}
	        }
	        // The buffer is cleared on both start and end tags, so each field's value holds
	        // only the text inside its own element.
	        text.setLength(0);
        }

    }

	@Override
	public BaseBean getBean() {
		return oddsInfo;
	}

}
