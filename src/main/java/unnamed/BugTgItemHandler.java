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
	 * One bean per handler instance, filled across the whole parse; getBean returns this same
	 * object.
	 */
	private BugTgItemInfoBean bean14 = new BugTgItemInfoBean();
	public BugTgItemInfoBean.BugTgContentDetail item;
	/**
	 * Text of the element being parsed. It is created in startDocument and cleared at every start
	 * and end tag.
	 */
	private StringBuilder textBuffer5;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may deliver one text node in several chunks, so chunks are appended rather than
		// assigned.
		textBuffer5.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Logs every closing tag together with the text collected for it.
		Log.i("BugTgItemHandler", localName+"........"+textBuffer5.toString());
			if (bean14 != null) {
				// Only the first matching branch runs. Most tags match case-insensitively, but
				// ACCOUNT_FULL, selectType and upload need exact case.
				if (localName.equalsIgnoreCase(BaseBean.RESPCODE)) {
					bean14.setRespCode(textBuffer5.toString());
				} else if (localName.equalsIgnoreCase(BaseBean.RESPMESG)) {
					bean14.setRespMesg(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.GAME)) {
					// 游戏玩法
					bean14.setGame(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase("gameId")) {
					// 游戏id
					bean14.gameId = textBuffer5.toString();
				}
				else if (localName.equalsIgnoreCase("homeTeam")) {
					// 主队
					bean14.homeTeam = textBuffer5.toString();
				}
				else if (localName.equalsIgnoreCase("orderNo")) {
					bean14.orderNo = textBuffer5.toString();
				}
				else if (localName.equalsIgnoreCase("planNo")) {
					bean14.planNo = textBuffer5.toString();
				}
				else if (localName.equalsIgnoreCase(bean14.ISSUENO)) {
					// 期号
					bean14.setIssueNo(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.ACCOUNT)) {
					// 用户昵称
					bean14.setAccount(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.ENCODEACCOUNT)) {
					// 加密昵称
					bean14.setEncodeAccount(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.RESERVERSCORE)) {
					// 用户信誉积分
					bean14.setReserverScore(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.PLAYTYPE)) {
					// 玩法
					bean14.setPlayType(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.CONTENT)) {
					// 方案的选号信息
					bean14.setContent(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.SURPLUESPART)) {
					// 剩余份数
					bean14.setSurplusPart(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.PROCESS)) {
					// 方案进度
					bean14.setProcess(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.PLANSTATUS)) {
					// 方案状态
					bean14.setPlanStatus(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase("privatetype")) {
					bean14.setPrivateType(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.TITLE)) {
					// 方案标题
					bean14.setTitle(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.DESC)) {
					// 方案描述
					bean14.setDesc(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.BETCONTENT)) {
					// 合买过的投注信息-描述
					bean14.setBetContent(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.PUBLICTYPE)) {
					// 方案公开程度
					bean14.setPublicType(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase("publicTypeId")) {
					bean14.publicTypeId = textBuffer5.toString();
				}
				else if (localName.equalsIgnoreCase(bean14.TOTALPART)) {
					// 总份数
					bean14.setTotalPart(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.PERAMOUNT)) {
					// 每份金额
					bean14.setPerAmount(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.SOLDPART)) {
					// 已售份数
					bean14.setSoldPart(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.BUYPART)) {
					// 购买份数
					bean14.setBuyPart(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.RESERVEPART)) {
					// 保底份数
					bean14.setReservePart(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.TIME)) {
					// 投注时间
					bean14.setTime(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.MULTIPLE)) {
					// 投注倍数
					bean14.setMultiple(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.AMOUNT)) {
					// 投注金额
					bean14.setAmount(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.PRIZEDEDUCT)) {
					// 中奖扣税
					bean14.setPrizeDeduct(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.ORGAMOUT)) {
					// 税前总金额
					bean14.setOrgAmount(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase(bean14.JOINEDPERSON)) {
					// 参与人数
					bean14.setJoinedPerson(textBuffer5.toString());
				}
				else if (bean14.ACCOUNT_FULL.equals(localName)) {
					// 发起人帐号
					bean14.setAccountFull(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase("joinEndTime")) {
					//参与截止时间
					bean14.setJoinEndTime(textBuffer5.toString());
				}
				else if (localName.equalsIgnoreCase("selectTypeDesc")) {
					//选择类型描述
					bean14.setSelectTypeDesc(textBuffer5.toString());
				} 
				else if (localName.equalsIgnoreCase("processReserve")) {
					//保底进度
					bean14.setProcessReserve(textBuffer5.toString());
				} 
				else if (localName.equalsIgnoreCase("profit")) {
					//用户跟单收益率
					bean14.setProfit(textBuffer5.toString());
				} 
				else if (localName.equalsIgnoreCase("follower")) {
					//用户跟单人数
					bean14.setFollower(textBuffer5.toString());
				} 
				else if (localName.equalsIgnoreCase("gplanCount")) {
					//玩家合买场数
					bean14.setGplanCount(textBuffer5.toString());
				} 
				else if (localName.equalsIgnoreCase("floatAmount")) {
					//浮动的中奖金额
					bean14.setFloatAmount(textBuffer5.toString());
				} 
				else if (localName.equalsIgnoreCase("hotStatus")) {
					//方案热度
					bean14.setHotStatus(textBuffer5.toString());
				} 
				else if (localName.equalsIgnoreCase("autoCount")) {
					//自动跟单总数
					bean14.setAutoCount(textBuffer5.toString());
				} 
				else if (localName.equalsIgnoreCase("winStatusId")) {
					//方案中奖状态
					bean14.setWinStatus(textBuffer5.toString());
				} 
				else if (localName.equalsIgnoreCase("totalAmount")) {
					//总战绩
					bean14.setTotalAmount(textBuffer5.toString());
				} 
				else if (localName.equalsIgnoreCase("historyAmount")) {
					//历史流水
					bean14.setHistoryAmount(textBuffer5.toString());
				} 
				else if (localName.equalsIgnoreCase("betType")) {
					//投注方式
					bean14.setBetType(textBuffer5.toString());
				} 
				else if ("selectType".equals(localName)) {
					//选择类型，无法解析时为-1
					int selectType = -1;
					// Empty or non-numeric text leaves selectType at -1.
					try {
						selectType = Integer.parseInt(textBuffer5.toString());
					} catch (Exception e) {
					}
					bean14.setSelectType(selectType);
				} 
				else if ("upload".equals(localName)) {
					//是否允许上传，0 不允许，其余允许
					boolean upload = true;
					// Only the integer 0 turns upload off. Any other number, empty text or
					// non-numeric text leaves it true.
					try {
						switch (Integer.parseInt(textBuffer5.toString())) {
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
					bean14.setUpload(upload);
				}
				// This check sits outside the chain above, so it runs after any field branch has
				// matched. When a closing item tag arrives, the current item is added to the bean.
				if (localName.equalsIgnoreCase("item")) {
					bean14.addContent(item);
				}
				else if (localName.equalsIgnoreCase("contentstr")) {
					// A contentstr tag is expected inside an item, because item is only assigned
					// when an item start tag is seen.
					item.text=textBuffer5.toString();
				}
				// Clearing on both start and end tags means each value holds only the text since
				// the previous tag. It never includes a child's text.
				textBuffer5.setLength(0);
			}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Each parse starts with a fresh buffer, so startDocument must run before any characters
		// call.
		textBuffer5 = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
			if (localName.equalsIgnoreCase("item")) {
				// Each item start tag creates a new inner instance bound to bean14, so earlier
				// items already added are not overwritten.
				item=bean14.new BugTgContentDetail();
			}
			// Drops whitespace that came before this tag, so the value holds only this element's
			// own text.
			textBuffer5.setLength(0);
	}

	@Override
	public BaseBean getBean() {
		return bean14;
	}
}
