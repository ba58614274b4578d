/*
 * Parses one of four football data responses into a ZqDataBean, with the layout chosen by the mode
 * given to the constructor. startElement opens a new HandicapItem in modes 0 and 1, or an OddsItem
 * in modes 2 and 3, at each ITEM tag. endElement writes the buffered text into that item by tag
 * name and adds it to the bean when its last expected tag closes. The response code and message
 * are read in every mode.
 */
package unnamed;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.ZqDataBean;
import com.garreno.android.data.kj.BulletinDetailJcBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ZqDataHandler extends BaseBeanXmlHandler {
	private StringBuilder buffer;
	/**
	 * The home rank and score, and the guest pair, are held here until the score tag arrives, then
	 * stored together by setLsItem.
	 */
	private String homeRank;

	private String homeScore;

	private String guestRank;

	private String guestScore;

	private ZqDataBean.HandicapItem currentOupei;

	private ZqDataBean.OddsItem currentJcItem;

	private ZqDataBean result = new ZqDataBean();

	/**
	 * Any other value parses only the response code and message, and startElement then creates no
	 * item.
	 */
	private int mode;// 模块解析类型 ：欧赔 0、亚赔 1、情报 2、技术统计（不用写，固默认） 3

	public ZqDataHandler(int mode) {
		this.mode = mode;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (result != null) {
			// Tag names are matched case-sensitively with equals here, unlike the other handlers,
			// which use equalsIgnoreCase.
			if (localName.equals(BulletinDetailJcBean.RESPCODE)) {
				// 如果是返回码
				result.setRespCode(buffer.toString());
			} else if (localName.equals(BulletinDetailJcBean.RESPMESG)) {
				result.setRespMesg(buffer.toString());
			}
			if (mode == 0) {
				// 欧赔
				if (localName.equals("opcompany")) {
					currentOupei.label = buffer.toString();
				} else if (localName.equals("opupdateTime")) {
					currentOupei.odd7 = buffer.toString();
				} else if (localName.equals("f_opwin")) {
					currentOupei.odd1 = buffer.toString();
				} else if (localName.equals("f_opdraw")) {
					currentOupei.odd2 = buffer.toString();
				} else if (localName.equals("f_oplose")) {
					currentOupei.odd3 = buffer.toString();
				} else if (localName.equals("j_opwin")) {
					currentOupei.odd4 = buffer.toString();
				} else if (localName.equals("j_opdraw")) {
					currentOupei.odd5 = buffer.toString();
				} else if (localName.equals("j_oplose")) {
					currentOupei.odd6 = buffer.toString();
					// j_oplose is taken as the last field of a bookmaker row; a row without it is
					// never added and is dropped at the next ITEM start.
					result.addOupeiItem(currentOupei);
				}
			} else if (mode == 1) {
				// 亚赔
				if (localName.equals("ypcompany")) {
					currentOupei.label = buffer.toString();
				} else if (localName.equals("ypupdateTime")) {
					currentOupei.odd7 = buffer.toString();
				} else if (localName.equals("f_ypwin")) {
					currentOupei.odd1 = buffer.toString();
				} else if (localName.equals("f_ypdraw")) {
					currentOupei.odd2 = buffer.toString();
				} else if (localName.equals("f_yplose")) {
					currentOupei.odd3 = buffer.toString();
				} else if (localName.equals("j_ypwin")) {
					currentOupei.odd4 = buffer.toString();
				} else if (localName.equals("j_ypdraw")) {
					currentOupei.odd5 = buffer.toString();
				} else if (localName.equals("j_yplose")) {
					currentOupei.odd6 = buffer.toString();
					result.addYapeiItem(currentOupei);
				}
			} else if (mode == 2) {
				// 主队情报
				if (localName.equals("h_paiming")) {
					homeRank = buffer.toString();
				} else if (localName.equals("h_score")) {
					homeScore = buffer.toString();
					// Index 0 stores the home pair and index 1, below, the guest pair.
					result.setLsItem(0, homeRank, homeScore);
				}
				// 客队情报
				if (localName.equals("g_paiming")) {
					guestRank = buffer.toString();
				} else if (localName.equals("g_score")) {
					guestScore = buffer.toString();
					result.setLsItem(1, guestRank, guestScore);
				}

				// 技术统计
				if (localName.equals("leagueName")) {
					// OddsItem fields are reused as slots: league name text goes into oddsAway,
					// team names into label and oddsHome, scores into percent and count, and
					// hmatch into oddsDraw.
					currentJcItem.oddsAway = buffer.toString();
				} else if (localName.equals("hteamName")) {
					currentJcItem.label = buffer.toString();
				} else if (localName.equals("hscore")) {
					currentJcItem.percent = buffer.toString();
				} else if (localName.equals("gscore")) {
					currentJcItem.count = buffer.toString();
				} else if (localName.equals("gteamName")) {
					currentJcItem.oddsHome = buffer.toString();
				} else if (localName.equals("hmatch")) {
					currentJcItem.oddsDraw = buffer.toString();
					result.addJfItem(currentJcItem);
				}

			} else if (mode == 3) {
				// 主队近期战绩 进球/失球 数据解析
				if (localName.equals("h_leagueName")) {
					currentJcItem.oddsAway = buffer.toString();
				} else if (localName.equals("h_hteamName")) {
					currentJcItem.label = buffer.toString();
				} else if (localName.equals("h_hscore")) {
					currentJcItem.percent = buffer.toString();
				} else if (localName.equals("h_gscore")) {
					currentJcItem.count = buffer.toString();
				} else if (localName.equals("h_gteamName")) {
					currentJcItem.oddsHome = buffer.toString();
				} else if (localName.equals("h_hmatch")) {
					currentJcItem.oddsDraw = buffer.toString();
					// Home and guest rows share currentJcItem and each is added when its hmatch
					// tag closes. Each row therefore needs its own ITEM start, otherwise the next
					// row writes into the object already added.
					result.addJqHomeItem(currentJcItem);
				}
				// 客队近期战绩 进球/失球 数据解析
				if (localName.equals("g_leagueName")) {
					currentJcItem.oddsAway = buffer.toString();
				} else if (localName.equals("g_hteamName")) {
					currentJcItem.label = buffer.toString();
				} else if (localName.equals("g_hscore")) {
					currentJcItem.percent = buffer.toString();
				} else if (localName.equals("g_gscore")) {
					currentJcItem.count = buffer.toString();
				} else if (localName.equals("g_gteamName")) {
					currentJcItem.oddsHome = buffer.toString();
				} else if (localName.equals("g_hmatch")) {
					currentJcItem.oddsDraw = buffer.toString();
					result.addJqGuestItem(currentJcItem);
				}
			}
			// Only end tags clear the buffer, since startElement does not, so text between an end
			// tag and the next start tag, such as indentation, is kept at the front of the next
			// value.
			buffer.setLength(0);
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		buffer = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// A new item is created only on ITEM start tags; field tags before the first one find the
		// current item null.
		if (localName.equals(result.ITEM)) {
			switch (mode) {
			// 欧赔和亚赔
			case 0:
			case 1:
				currentOupei = result.new HandicapItem();
				break;
			// 情报和综合
			case 2:
			case 3:
				currentJcItem = result.new OddsItem();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public BaseBean getBean() {
		return result;
	}

}
