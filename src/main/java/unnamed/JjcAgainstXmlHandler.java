/*
 * Parses a match-list response for one lottery type into a JjcAgainstBean. The type passed to the
 * constructor decides which time tag feeds the bean's end-time list. startElement opens a Maper,
 * KeyValue or Match builder for the maper, sp and item tags. endElement fills the open builder
 * from the buffered text and hands it to the bean when its tag closes. toBetDate maps a match time
 * to its betting day.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.velteren.logic.JjcAgainstBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class JjcAgainstXmlHandler extends BaseBeanXmlHandler {
	private JjcAgainstBean.Maper mapperItem;
	private JjcAgainstBean.Match matchItem;
	private JjcAgainstBean.KeyValue spItem;
	/** 临时字符数组 */
	private StringBuilder elementText;
	private String endTimeText;
	/** 彩种 */
	private String lotteryType;
	private JjcAgainstBean jjcBean;

	/**
	 * The bean is made once here and startDocument does not replace it, so a second parse with the
	 * same handler adds to the same lists.
	 */
	public JjcAgainstXmlHandler(String lotteryType) {
		this.lotteryType = lotteryType;
		 jjcBean = new JjcAgainstBean();
	}

	@Override
	public void characters(char[] ch, int start, int length)throws SAXException {
		super.characters(ch, start, length);
		elementText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)throws SAXException {
		super.endElement(uri, localName, name);
		if (jjcBean != null) {
			if (localName.equalsIgnoreCase(BaseBean.RESPCODE)) {
				jjcBean.setRespCode(elementText.toString());
			} else if (localName.equalsIgnoreCase(BaseBean.RESPMESG)) {
				jjcBean.setRespMesg(elementText.toString());
			} else if (localName.equalsIgnoreCase("total")){
				jjcBean.setTotal(elementText.toString());
			} else if (localName.equalsIgnoreCase("issueNo")) {
				jjcBean.setISSueNo(elementText.toString());
			} else if (localName.equalsIgnoreCase("name")) {
				mapperItem.setName(elementText.toString());
			} else if(localName.equalsIgnoreCase("mvalue")){
				mapperItem.setValue(elementText.toString());
			} else if(localName.equalsIgnoreCase("maper")){
				jjcBean.setMaperList(mapperItem);
			} else if (localName.equalsIgnoreCase("leagueName")) {
				// League and match names are also collected in bean-level lists, with the league
				// name trimmed, alongside the per-match fields.
				jjcBean.setLeagueNameList(elementText.toString().trim());
			} else if (localName.equalsIgnoreCase("matchNo")) {
				matchItem.setMatchNo(elementText.toString());
			}else if(localName.equalsIgnoreCase("betId")){
				matchItem.setBetId(elementText.toString());
			} else if (localName.equalsIgnoreCase("matchName")) {
				matchItem.setMatchName(elementText.toString());
				jjcBean.setMatchNameList(elementText.toString());
					
			} else if(localName.equalsIgnoreCase("match")) {
				matchItem.setMatchName(elementText.toString());
			} else if(localName.equalsIgnoreCase("id")) {
				matchItem.setLeagueName(elementText.toString());
			} else if (localName.equalsIgnoreCase("homeTeam")) {
				matchItem.setHomeTeam(elementText.toString());
			} else if (localName.equalsIgnoreCase("concede")) {
				matchItem.setConcede(elementText.toString());
			} else if(localName.equalsIgnoreCase("scoreUnit")) {
				matchItem.setScoreUnit(elementText.toString());
			} else if(localName.equalsIgnoreCase("matchType")) {
				matchItem.setMatchType(elementText.toString());
			}
			else if(localName.equalsIgnoreCase("wapconcede")) {
				matchItem.setConcede(elementText.toString());
			}
			else if(localName.equalsIgnoreCase("advancedscore")) {
				matchItem.setEndTime(elementText.toString());
			}
			else if (localName.equalsIgnoreCase("guestTeam")) {
				matchItem.setGuestTeam(elementText.toString());
			}
			else if (localName.equalsIgnoreCase("endTimeVo")) {
				// Text longer than 10 characters, such as yyyy-MM-dd HH:mm, goes whole to
				// matchTime, and the part from index 11, the HH:mm, goes to draw. For
				// SHENG_FU_GUO_GUAN only, matchTimeHM gets the day from toBetDate, and that day is
				// added to the end-time list.
				endTimeText = elementText.toString();
				if(endTimeText != null && endTimeText.length() > 10) { 
					matchItem.setMatchTime(endTimeText);
					matchItem.setDraw(endTimeText.substring(11));
				}
				if(LotteryCodes.SHENG_FU_GUO_GUAN.equals(lotteryType)) {
					matchItem.setMatchTimeHM(toBetDate(elementText.toString()));
					jjcBean.setEndTimeList(matchItem.getMatchTimeHM());
				}
			} else if(localName.equalsIgnoreCase("matchTimeHM")){
				matchItem.setWin(elementText.toString());
			} else if (localName.equalsIgnoreCase("matchTime")) {
				matchItem.setAvg(elementText.toString());
			} else if (localName.equalsIgnoreCase("endTime")) {
				if(!LotteryCodes.SHENG_FU_GUO_GUAN.equals(lotteryType)) {
					matchItem.setMatchTimeHM(elementText.toString());
				}
				if(LotteryCodes.BEIJING_SINGLE.equals(lotteryType))
					jjcBean.setEndTimeList(elementText.toString());
			} else if (localName.equalsIgnoreCase("publishTime")) {
				matchItem.setValue(elementText.toString());
				if(LotteryCodes.JING_CAI_ZU_QIU.equals(lotteryType) || LotteryCodes.LAN_CAI.equals(lotteryType))
					jjcBean.setEndTimeList(elementText.toString());
			} else if(localName.equalsIgnoreCase("win")){
				matchItem.setLoss(elementText.toString());
			} else if(localName.equalsIgnoreCase("loss")){
				matchItem.setSpValue(elementText.toString());
			} else if(localName.equalsIgnoreCase("draw")){
				matchItem.setSp(elementText.toString());
			}else if(localName.equalsIgnoreCase("spValue")){
				// spValue needs an open sp tag so that spItem exists. The trimmed text becomes the
				// KeyValue's value, and the untrimmed text is also added to the match's items. The
				// KeyValue is attached to the match only when sp closes.
				spItem.setValue(elementText.toString().trim());
				// 添加sp值
				matchItem.addItem(elementText.toString());
			}else if(localName.equalsIgnoreCase("value") ){
				spItem.setKey(elementText.toString().trim());
			}else if(localName.equalsIgnoreCase("sp") ){
				matchItem.putExtra(spItem);
			}else if(localName.equalsIgnoreCase("result") ){
				matchItem.setPublishTime(elementText.toString().trim());
			
			}else if(localName.equalsIgnoreCase("resultSp") ){
				matchItem.setIssueNo(elementText.toString().trim());
			
			}else if(localName.equalsIgnoreCase("score") ){
				matchItem.setResult(elementText.toString().trim());
			
			}else if(localName.equalsIgnoreCase("item") ){
				// A match reaches the bean only when its item tag closes. The next item tag
				// replaces matchItem, so child tags between items still write into the match
				// already added.
				jjcBean.setMatchList(matchItem);
			}
			elementText.setLength(0);
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		elementText = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if (jjcBean != null) {
			if(localName.equalsIgnoreCase("maper")) {
					mapperItem=jjcBean.new Maper();
			}
			if(localName.equalsIgnoreCase("sp")) {
				spItem=jjcBean.new KeyValue();
			}
			if(localName.equalsIgnoreCase("item")) {
				matchItem=jjcBean.new Match();
			}
		}
	}

	@Override
	public BaseBean getBean() {
		return jjcBean;
	}
	
	/**
     * 服务器返回时间转为竞彩期次日期，10点之前算作前一天
     * 
     * @param dateStr
     *            格式(yyyy-MM-dd HH:mm）
     * @return 格式(yyyy-MM-dd)
     */
    public static String toBetDate(String dateStr) {
        String newStr = "";
        // Only a 16-character string that passes AppUtils.isNonBlank, laid out as yyyy-MM-dd
        // HH:mm, is converted. Anything else, and any parse failure caught below, returns "".
        if (AppUtils.isNonBlank(dateStr) && dateStr.length() == 16) {
            try {
                // 待判定时间
                Calendar matchTime = Calendar.getInstance();
                matchTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateStr.substring(11, 13)));
                matchTime.set(Calendar.MINUTE, Integer.parseInt(dateStr.substring(14)));
                matchTime.set(Calendar.SECOND, 0);
                matchTime.set(Calendar.MILLISECOND, 0);
                // 基准时间
                Calendar baseTime = Calendar.getInstance();
                baseTime.set(Calendar.HOUR_OF_DAY, 10);
                baseTime.set(Calendar.MINUTE, 0);
                baseTime.set(Calendar.SECOND, 0);
                baseTime.set(Calendar.MILLISECOND, 0);
                // A time of 14:30 keeps the first ten characters as the day, while 08:15 takes the
                // else branch and yields the day before.
                if (matchTime.compareTo(baseTime) >= 0) {
                    newStr = dateStr.substring(0, 10);
                } else {
                    Calendar c = Calendar.getInstance();
                    // Calendar months are zero-based, hence the minus one. add then rolls back
                    // across month and year ends, so the first of a month gives the last day of
                    // the previous month.
                    c.set(Integer.parseInt(dateStr.substring(0, 4)), Integer.parseInt(dateStr.substring(5, 7)) - 1,
                            Integer.parseInt(dateStr.substring(8, 10)));
                    c.add(Calendar.DATE, -1);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    newStr = sdf.format(c.getTime());
                }
            } catch (Exception e) {

            }
        }
        return newStr;
    }
}
