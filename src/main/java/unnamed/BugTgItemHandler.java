/*
 * Builds one BugTgItemInfoBean, plus a list of content entries, from a SAX stream. characters
 * collects element text in a shared buffer. startElement empties the buffer and opens a new
 * BugTgContentDetail on each item tag, and endElement copies the buffered text into the field
 * whose tag just closed before emptying the buffer again. Tag names are matched ignoring case,
 * except the ACCOUNT_FULL constant, selectType and upload, which must match exactly. startDocument
 * has to run first because it creates the buffer every other callback uses, and getBean hands back
 * the filled bean.
 */
package unnamed;

import android.util.Log;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bugtg.BugTgItemInfoBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 玩家合买方案详情解析
 * 
 */
public class BugTgItemHandler extends BaseBeanXmlHandler {
	/**
	 * There is one bean per handler, because startDocument resets only the buffer. A second parse
	 * with the same handler therefore writes into the bean left by the first parse.
	 */
	private BugTgItemInfoBean result = new BugTgItemInfoBean();
	/**
	 * Holds the entry being filled. It is replaced at every item start tag and read by the item
	 * and contentstr end tags, so those tags must sit inside an item element or this field is
	 * still null.
	 */
	public BugTgItemInfoBean.BugTgContentDetail item;
	/**
	 * Null until startDocument runs; after that it holds only the text seen since the last start
	 * or end tag.
	 */
	private StringBuilder elementText;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// A parser may split one text node over several calls, so the text is appended rather than
		// assigned.
		super.characters(ch, start, length);
		elementText.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Logs every closing tag together with its buffered text, whether or not a branch below
		// matches it.
		Log.i("BugTgItemHandler", localName+"........"+elementText.toString());
			if (result != null) {
				if (localName.equalsIgnoreCase(BaseBean.RESPCODE)) {
					// The response code and message tag names come from BaseBean constants; the
					// other names come from the bean's own constants or from literals.
					result.setRespCode(elementText.toString());
				} else if (localName.equalsIgnoreCase(BaseBean.RESPMESG)) {
					result.setRespMesg(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.GAME)) {
					// 游戏玩法
					result.setGame(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("gameId")) {
					// 游戏id
					result.gameId = elementText.toString();
				}
				else if (localName.equalsIgnoreCase("homeTeam")) {
					// 主队
					result.homeTeam = elementText.toString();
				}
				else if (localName.equalsIgnoreCase("orderNo")) {
					// orderNo and planNo are written straight to public fields rather than through
					// setters.
					result.orderNo = elementText.toString();
				}
				else if (localName.equalsIgnoreCase("planNo")) {
					result.planNo = elementText.toString();
				}
				else if (localName.equalsIgnoreCase(result.ISSUENO)) {
					// 期号
					result.setIssueNo(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.ACCOUNT)) {
					// 用户昵称
					result.setAccount(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.ENCODEACCOUNT)) {
					// 加密昵称
					result.setEncodeAccount(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.RESERVERSCORE)) {
					// 用户信誉积分
					result.setReserverScore(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.PLAYTYPE)) {
					// 玩法
					result.setPlayType(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.CONTENT)) {
					// 方案的选号信息
					result.setContent(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.SURPLUESPART)) {
					// 剩余份数
					result.setSurplusPart(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.PROCESS)) {
					// 方案进度
					result.setProcess(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.PLANSTATUS)) {
					// 方案状态
					result.setPlanStatus(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("privatetype")) {
					// Compared ignoring case, so both a privatetype tag and a privateType tag land
					// here.
					result.setPrivateType(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.TITLE)) {
					// 方案标题
					result.setTitle(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.DESC)) {
					// 方案描述
					result.setDesc(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.BETCONTENT)) {
					// 合买过的投注信息-描述
					result.setBetContent(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.PUBLICTYPE)) {
					// 方案公开程度
					result.setPublicType(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("publicTypeId")) {
					result.publicTypeId = elementText.toString();
				}
				else if (localName.equalsIgnoreCase(result.TOTALPART)) {
					// 总份数
					result.setTotalPart(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.PERAMOUNT)) {
					// 每份金额
					result.setPerAmount(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.SOLDPART)) {
					// 已售份数
					result.setSoldPart(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.BUYPART)) {
					// 购买份数
					result.setBuyPart(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.RESERVEPART)) {
					// 保底份数
					result.setReservePart(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.TIME)) {
					// 投注时间
					result.setTime(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.MULTIPLE)) {
					// 投注倍数
					result.setMultiple(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.AMOUNT)) {
					// 投注金额
					result.setAmount(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.PRIZEDEDUCT)) {
					// 中奖扣税
					result.setPrizeDeduct(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.ORGAMOUT)) {
					// 税前总金额
					result.setOrgAmount(elementText.toString());
				}
				else if (localName.equalsIgnoreCase(result.JOINEDPERSON)) {
					// 参与人数
					result.setJoinedPerson(elementText.toString());
				}
				else if (result.ACCOUNT_FULL.equals(localName)) {
					// 发起人帐号
					result.setAccountFull(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("joinEndTime")) {
					//参与截止时间
					result.setJoinEndTime(elementText.toString());
				}
				else if (localName.equalsIgnoreCase("selectTypeDesc")) {
					//选择类型描述
					result.setSelectTypeDesc(elementText.toString());
				} 
				else if (localName.equalsIgnoreCase("processReserve")) {
					//保底进度
					result.setProcessReserve(elementText.toString());
				} 
				else if (localName.equalsIgnoreCase("profit")) {
					//用户跟单收益率
					result.setProfit(elementText.toString());
				} 
				else if (localName.equalsIgnoreCase("follower")) {
					//用户跟单人数
					result.setFollower(elementText.toString());
				} 
				else if (localName.equalsIgnoreCase("gplanCount")) {
					//玩家合买场数
					result.setGplanCount(elementText.toString());
				} 
				else if (localName.equalsIgnoreCase("floatAmount")) {
					//浮动的中奖金额
					result.setFloatAmount(elementText.toString());
				} 
				else if (localName.equalsIgnoreCase("hotStatus")) {
					//方案热度
					result.setHotStatus(elementText.toString());
				} 
				else if (localName.equalsIgnoreCase("autoCount")) {
					//自动跟单总数
					result.setAutoCount(elementText.toString());
				} 
				else if (localName.equalsIgnoreCase("winStatusId")) {
					//方案中奖状态
					result.setWinStatus(elementText.toString());
				} 
				else if (localName.equalsIgnoreCase("totalAmount")) {
					//总战绩
					result.setTotalAmount(elementText.toString());
				} 
				else if (localName.equalsIgnoreCase("historyAmount")) {
					//历史流水
					result.setHistoryAmount(elementText.toString());
				} 
				else if (localName.equalsIgnoreCase("betType")) {
					//投注方式
					result.setBetType(elementText.toString());
				} 
				else if ("selectType".equals(localName)) {
					//选择类型，无法解析时为-1
					int selectType = -1;
					// Empty or non-numeric text makes parseInt throw, which leaves -1: "4" stores
					// 4, while "" or "abc" stores -1.
					try {
						selectType = Integer.parseInt(elementText.toString());
					} catch (Exception e) {
					}
					result.setSelectType(selectType);
				} 
				else if ("upload".equals(localName)) {
					//是否允许上传，0 不允许，其余允许
					boolean upload = true;
					try {
						// parseInt does not trim its input. "0" gives false and "1" or "7" give
						// true, while " 0", "" or "no" throw and also give true.
						switch (Integer.parseInt(elementText.toString())) {
						case 0:
							upload = false;
							break;
						case 1:
						default:
							upload = true;
							break;
						}
					} catch (Exception e) {
						upload = true;
					}
					// Because every failed parse keeps true, only an exact 0 turns upload off.
					result.setUpload(upload);
				}
				// This is a separate test after the field chain, so an item or contentstr tag is
				// handled even if a branch above also ran. At item's end the finished entry is
				// added to result, and contentstr writes into the current entry.
				if (localName.equalsIgnoreCase("item")) {
					result.addContent(item);
				}
				else if (localName.equalsIgnoreCase("contentstr")) {
					item.text=elementText.toString();
				}
				// The buffer is emptied after every closing tag, so a parent's end tag sees only
				// the text that follows its last child.
				elementText.setLength(0);
			}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// The buffer is created here rather than at construction, so a characters call before
		// startDocument would fail on null.
		elementText = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
			// Matched ignoring case, so Item or ITEM also opens a new entry.
			if (localName.equalsIgnoreCase("item")) {
				// Each item start tag creates a new inner instance bound to result, so earlier
				// items already added are not overwritten.
				item=result.new BugTgContentDetail();
			}
			// Text between the previous closing tag and this start tag, such as indentation, is
			// dropped.
			elementText.setLength(0);
	}

	@Override
	public BaseBean getBean() {
		// Returns the same instance the callbacks filled, so read it only after parsing ends.
		return result;
	}
}
