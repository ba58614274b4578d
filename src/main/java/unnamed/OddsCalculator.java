/*
 * Thread that estimates the smallest and largest prize for a pass-play bet. The constructor splits
 * the pass types in gg, picks playTypeKey from AppUtils.isGroupFourLottery, and loads a table from
 * each pass type to its comma-separated pass counts. Each addMatch call feeds one match's
 * selections and handicap into OddsData. run sums the max prize over every listed count and prices
 * the minimum at the smallest first count times its number of occurrences. It posts both values to
 * the handler as what 10. Clearing run stops the work and suppresses the message.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Vector;

/**
 * 
 * 功能描述： 计算奖金
 *
 */
public class OddsCalculator extends Thread {

	/**
	 * Cleared from outside to abandon the calculation. It is checked for each count and again
	 * before posting.
	 */
	public boolean run = true;

	public Handler handler;

	public String playTypeKey;

	// 传入的玩法
	public String playType;
	public String[] gg;
	// 初始赔率表
	public HashMap<String, String> initOddsInfo = new HashMap<String, String>();

	/**
	 * Counts addMatch calls that pass the size check, including ones that then fail to parse. run
	 * does nothing unless this equals OddsData's set count.
	 */
	public int itemSize = 0;

	public OddsData oddsData;

	/**
	 * 构造初始化操作。
	 * */
	public OddsCalculator(Activity activity, Handler handler, String playType, String gg) {
		this.playType = playType;
		this.handler = handler;
		if (AppUtils.isNonBlank(gg)) {
			// Only the whole string is trimmed, so a space after a comma stays in the following
			// key. gg stays null for a blank input, which makes run return at once.
			this.gg = gg.replace("固定", "").trim().split(",");
		}

		if (AppUtils.isGroupFourLottery(playType)) {
			playTypeKey = LotteryCodes.LAN_CAI;
		} else {
			playTypeKey = LotteryCodes.JING_CAI_ZU_QIU;
		}
		oddsData = new OddsData(playTypeKey);

		new MatchInitializer().loadOddsTable(activity, initOddsInfo);
		
		AppUtils.logInfo("init playType: " + playType + "  gg:" + gg);
	}

	/**
	 * 加入一场比赛
	 * 
	 * @param item
	 */
	public void addMatch(Vector<String> item) {
		// Fields 6 (handicap) and 7 (odds) are read, so a row needs at least 8; selections at
		// index 9 are read only when the row has more than 9.
		if (item == null || item.size() < 8) {
			return;
		}
		boolean isDan = item.contains("胆");

		float handicap = 0;
		String result;
		String rl;
		String odd;
		HashMap<String, String> rl2Odd = new HashMap<String, String>();
		int tempItemSize = item.size();
		itemSize++;
		try {
			if (tempItemSize > 9) {
				// Selections pair up with odds by position. For example, "3,1" with "1.5,2.8" adds
				// 3→1.5 and 1→2.8. Unequal counts return before recordBestCombination.
				rl = item.get(9).replace("胆", "").trim();
				odd = item.get(7).trim();

				String[] rlArr = rl.split(",");
				String[] oddArr = odd.split(",");
				int tempSize = rlArr.length;

				if (tempSize <= 0 || (tempSize != oddArr.length)) {
					return;
				}
				for (int i = 0; i < oddArr.length; i++) {
					oddsData.addSelection(false, rlArr[i], oddArr[i]);
					rl2Odd.put(rlArr[i], oddArr[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			// A parse failure leaves handicap at 0.
			if (AppUtils.isNonBlank(item.get(6))) {
				if (LotteryCodes.LAN_CAI.equals(playTypeKey)) {
					// 如果是篮彩，取逗号前的赔率
					result = item.get(6).split(",")[0].trim();
					handicap = Float.valueOf(result).floatValue();
				} else {
					result = item.get(6).trim();
					handicap = Float.valueOf(result).floatValue();
				}
			}
		} catch (Exception e) {
		}
		oddsData.recordBestCombination(isDan, handicap);
		AppUtils.logInfo("addMatch itemSize: " + itemSize + " isdan:" + isDan);
	}

	/**
	 * 根据过关方式与选定的赛果，算出最小与最大可能的奖金金额，发送给handler
	 */
	@Override
	public void run() {
		AppUtils.logInfo(" itemSize:" + itemSize + " - " + oddsData.getSetCount());
		if (gg == null || oddsData.getSetCount() != itemSize) {
			return;
		}
		String[] temp;
		int ggLength = gg.length;
		int ggFlag = 0;
		float minPrice = 0;
		int minChuanCount = 0;
		float maxPrice = 0;
		try {
			for (int r = 0; r < ggLength; r++) {
				// A pass type missing from the table throws; the exception is caught below and
				// nothing is posted.
				temp = initOddsInfo.get(gg[r]).split(",");
				int subItemSize = temp.length;
				for (int k = 0; k < subItemSize; k++) {
					if (!run) {
						return;
					}
					int passCount = Integer.parseInt(temp[k]);
					// For example, an entry "2,3" adds the 2-count and the 3-count maximum prizes.
					maxPrice = maxPrice + oddsData.calculateMaxPrize(passCount);
				}
				// ggFlag 记录最小的串关数，minChuanCount 记录其出现次数
				int tempFlag = Integer.parseInt(temp[0]);
				// For entries "2" and "2,3", both first counts are 2, so ggFlag = 2 and
				// minChuanCount = 2. The minimum is then calculateMinPrize(2) × 2.
				if (ggFlag == 0) {
					ggFlag = tempFlag;
					minChuanCount++;
				} else if (ggFlag == tempFlag) {
					ggFlag = tempFlag;
					minChuanCount++;
				} else if (ggFlag > tempFlag) {
					ggFlag = tempFlag;
					minChuanCount = 1;
				}
			}
			AppUtils.logInfo(" minChuan: " + ggFlag + " minChuanCount:" + minChuanCount);
			minPrice = oddsData.calculateMinPrize(ggFlag);
			minPrice = minPrice * minChuanCount;
			// Only the minimum is rounded to the cent; the maximum is sent as summed.
			minPrice = TrackAndAmountUtils.roundToCent(minPrice);
			Vector<Float> item = new Vector<Float>();
			item.add(minPrice);
			item.add(maxPrice);
			if (run && handler != null) {
				Message msg = Message.obtain(handler, 10);
				msg.obj = item;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
