/*
 * Collects a chase-list XML response into a ChaseListBean through SAX callbacks. Character data is
 * buffered, and each closing tag copies the buffered text into the response fields or into the
 * item being built. Each closing item tag hands that item to the bean. startDocument must come
 * before the other callbacks because it creates the text buffer, and getBean returns the bean that
 * these callbacks filled.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.query.ChaseListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChaseListHandler extends BaseBeanXmlHandler {
    private ChaseListBean.ChaseItem currentItem;
    private ChaseListBean bean = new ChaseListBean();
    /**
     * Holds the text of the element being read. It is cleared at every closing tag, so one
     * element's text never carries into the next.
     */
    private StringBuilder textBuffer;

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // SAX may deliver one element's text in several chunks, so each chunk is appended rather
        // than assigned.
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        if (bean == null) {
            return;
        }

        if (localName.equalsIgnoreCase(bean.RESPCODE)) {
            bean.setRespCode(textBuffer.toString());
        } else if (localName.equalsIgnoreCase(bean.RESPMESG)) {
            bean.setRespMesg(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.ACCOUNT)){
        	currentItem.setPlanNo(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.AMOUNT)){
        	currentItem.setChaseType(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.PLANNO)){
        	currentItem.setGameId(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.GAME_ID)){
        	currentItem.setAmount(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.TYPENAME)){
        	currentItem.setChaseStatus(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.MULTIPLE)){
        	currentItem.setTypeName(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.CHASETYPE)){
        	currentItem.setMultiple(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.CHASESTATUS)){
        	currentItem.setIssueCount(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.ISSUECOUNT)){
        	currentItem.setTime(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.TERM)){
        	currentItem.setWinStatus(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.WINSTATUS)){
        	currentItem.setFinishCount(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.FINISHCOUNT)){
        	currentItem.setFinishAmount(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.FINISHAMOUNT)){
        	currentItem.setTerm(textBuffer.toString());
        }else if(localName.equalsIgnoreCase(bean.TIME)){
        	currentItem.setStatus(textBuffer.toString());
        }else if (localName.equalsIgnoreCase(bean.ITEM)) {
        	// The bean receives this same currentItem object, and a new item is made only at the
        	// next opening item tag.
        	bean.setChaseItemDetail(currentItem);
        } 
        textBuffer.setLength(0);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        textBuffer = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        // Tag names are compared case-insensitively against the bean's constants.
        if (localName.equalsIgnoreCase(bean.ITEM)) {
            currentItem = bean.new ChaseItem();
        } 
    }

    @Override
    public BaseBean getBean() {
        return bean;
    }

}
