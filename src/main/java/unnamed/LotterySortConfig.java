/*
 * Holds the lottery desktop's catalogue of play types and the user's order within five fixed
 * groups, persisted in a private SharedPreferences file as one slot index per id. The constructor
 * first fills extraLotteryIds and loads or seeds each group's order list, then builds
 * lotteryItems, which maps ids to LotteryItems with a display name and icon. resetSortOrder writes
 * a changed order back, and isSpecialId and isExtraId classify ids by fixed numeric codes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class LotterySortConfig {
	/**
	 * Prefix of every sort key: an id's slot index is stored as a string under this prefix
	 * followed by the id.
	 */
	public final String sortKeyPrefix = "SORT_TYPE_KEY_";
	public final String prefsFileName = "LOTTERY_KEY_FILE";

	/**
	 * Filled by initSortConfig with the ten codes 20017–20021 and 20010–20014, and each of them
	 * becomes a generic lotteryItems entry.
	 */
	public Vector<String> extraLotteryIds = new Vector<String>(10);

	public DesktopUI ui;
	public SharedPreferences prefs;

	public HashMap<String, LotteryItem> lotteryItems = new HashMap<String, LotteryItem>();

	/**
	 * Tag values kept on LotteryItem.tag; DesktopHandler compares icon tags against hotTag and
	 * jjTag to pick animation frames.
	 */
	public static String hotTag = "11";
	public static String jjTag = "12";
	public static String sfcTag = "14";

	public static String lotteryGroupId = "20015";
	public static String lotteryGroupAltId = "20016";
	public static String playTypeId = "20007";
	public static String chaseNumberId = "10008";
	public static String chaseNumberAltId = "10009";
	/**
	 * Must stay declared before thirdGroupIds, because instance fields initialise in textual order
	 * and moving it below would put null into that array.
	 */
	public String dualChoiceId = "jclq2x1";

	/**
	 * Current user order of each group, filled from prefs or from defaults by initSortConfig; the
	 * numbers are only initial capacities and do not limit the lists.
	 */
	public ArrayList<String> firstGroupOrder = new ArrayList<String>(8);
	public ArrayList<String> secondGroupOrder = new ArrayList<String>(7);
	public ArrayList<String> thirdGroupOrder = new ArrayList<String>(5);
	public ArrayList<String> fourthGroupOrder = new ArrayList<String>(4);
	public ArrayList<String> fifthGroupOrder = new ArrayList<String>(2);
	public ArrayList<String> recentIds = new ArrayList<String>(10);

	/**
	 * Default order of each group: the array index is the slot written to prefs on first run and
	 * also the index into the matching icon array in buildLotteryItems.
	 */
	public String[] firstGroupIds = { chaseNumberId,
			LotteryCodes.DOUBLE_COLOR_BALL, LotteryCodes.DA_LE_TOU,
			LotteryCodes.FC_3D, LotteryCodes.PAI_LIE_3, LotteryCodes.PAI_LIE_5,
			LotteryCodes.QI_LE_CAI, LotteryCodes.QI_XING_CAI };
	public String[] secondGroupIds = { LotteryCodes.LUCKY_CAR_RACE,
			LotteryCodes.YUN_DUO_JIN, LotteryCodes.GD_11X5, LotteryCodes.LAO_KUAI_3,
			LotteryCodes.XIN_SHI_SHI_CAI, LotteryCodes.SHI_SHI_CAI,
			LotteryCodes.ELEVEN_PICK_FIVE, LotteryCodes.LN_11X5, LotteryCodes.XIN_KUAI_3, 
			LotteryCodes.KUAI_3, LotteryCodes.AH_KUAI_3, LotteryCodes.HB_KUAI_3 };
	public String[] thirdGroupIds = { dualChoiceId,
			LotteryCodes.LAN_CAI_HUN_TOU, LotteryCodes.LAN_CAI_SHENG_FU,
			LotteryCodes.LAN_CAI_RANG_FEN, LotteryCodes.LAN_CAI_DA_XIAO_FEN,
			LotteryCodes.LAN_CAI_SHENG_FEN_CHA };
	public String[] fourthGroupIds = { LotteryCodes.BJ_RANG_QIU_SPF,
			LotteryCodes.BJ_QUAN_CHANG_BI_FEN,
			LotteryCodes.BJ_SHANG_XIA_DAN_SHUANG, LotteryCodes.BJ_ZONG_JIN,
			LotteryCodes.BJ_BAN_QUAN_CHANG };
	public String[] fifthGroupIds = { LotteryCodes.SHENG_FU_CAI,
			LotteryCodes.REN_XUAN_9 };

	/**
	 * initSortConfig must run before buildLotteryItems, since the latter creates an item for each
	 * entry in extraLotteryIds, which is empty until then.
	 */
	public LotterySortConfig(DesktopUI desktop) {
		ui = desktop;
		prefs = desktop.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		initSortConfig();
		buildLotteryItems();
	}

	/**
	 * True for the two group ids, playTypeId or any extra id; chaseNumberId and chaseNumberAltId
	 * are not included.
	 */
	public boolean isSpecialId(String palyId) {
		return (lotteryGroupId.equals(palyId)
				|| lotteryGroupAltId.equals(palyId)
				|| playTypeId.equals(palyId) || extraLotteryIds
					.contains(palyId));
	}
	
	public boolean isExtraId(String lotteryId){
		try{
			// Non-numeric or null input throws here and falls through to false; the range is 20017
			// to 20021 inclusive, so "20019" counts and "20022" does not.
			int lotteryIdNo = Integer.parseInt(lotteryId);
			if(lotteryIdNo>=20017&&lotteryIdNo<20022){
				return true;
			}
		}catch(Exception e){
			
		}
		return false;
	}
	
	public void initSortConfig(){
		for(int i=20017;i<20022;i++){
			extraLotteryIds.add(String.valueOf(i));
		}
		for(int j=20010;j<20015;j++){
			extraLotteryIds.add(String.valueOf(j));
		}
		// Any non-blank marker means orders were saved before, so each group is read back;
		// otherwise the marker is written and the default orders are saved.
		if (AppUtils.isNonBlank(getPref("sortIsExist"))) {
			loadGroupOrder(firstGroupIds, firstGroupOrder);
			loadGroupOrder(secondGroupIds, secondGroupOrder);
			loadGroupOrder(thirdGroupIds, thirdGroupOrder);
			loadGroupOrder(fourthGroupIds, fourthGroupOrder);
			loadGroupOrder(fifthGroupIds, fifthGroupOrder);

		} else {
			putPref("sortIsExist", "0");
			saveGroupOrder(firstGroupIds, firstGroupOrder);
			saveGroupOrder(secondGroupIds, secondGroupOrder);
			saveGroupOrder(thirdGroupIds, thirdGroupOrder);
			saveGroupOrder(fourthGroupIds, fourthGroupOrder);
			saveGroupOrder(fifthGroupIds, fifthGroupOrder);
		}
	}
	
	/**
	 * Writes slot i for ids[i] and appends the id, so the list mirrors the array order; the list
	 * passed in must be empty or its ids would be duplicated.
	 */
	public void saveGroupOrder(String[] ids, ArrayList<String> order) {
		int groupLen = ids.length;
		for (int i = 0; i < groupLen; i++) {
			putPref(sortKeyPrefix + ids[i], String.valueOf(i));
			order.add(ids[i]);
		}
	}

	public void resetSortOrder(ArrayList<String> order) {
		// Keys of the listed ids are removed in one commit, then each non-blank id is rewritten
		// with its new index; a blank entry still takes a slot, so [X, "", Y] stores X=0 and Y=2.
		removeSortKeys(order);
		int updateLen = order.size();
		for (int i = 0; i < updateLen; i++) {
			if(AppUtils.isNonBlank(order.get(i))){
				putPref(sortKeyPrefix + order.get(i), String.valueOf(i));
			}
		}
	}

	public void loadGroupOrder(String[] ids, ArrayList<String> order) {
		// Lists that already hold entries are skipped, so a second call does not duplicate ids.
		if (order.isEmpty()) {
			int gLen = ids.length;
			int[] keyOrder = new int[gLen];
			try {
				for (int i = 0; i < gLen; i++) {
					String keyString = getPref(sortKeyPrefix + ids[i]);
					order.add(ids[i]);
					// A missing key gives "", which Integer.valueOf rejects, sending the whole
					// group to the catch block.
					keyOrder[i] = Integer.valueOf(keyString);
				}
				// 冒泡排序
				for (int i = gLen - 1; i > 0; i--) {
					for (int j = 0; j < i; j++) {
						if (keyOrder[j + 1] < keyOrder[j]) {
							String temp = order.get(j + 1);
							order.set(j + 1, order.get(j));
							order.set(j, temp);
							int tempKey = keyOrder[j + 1];
							keyOrder[j + 1] = keyOrder[j];
							keyOrder[j] = tempKey;
						}
					}
				}
			} catch (Exception e) {
				// On any failure the group's stored slots are wiped and the partly filled list is
				// cleared, then the defaults are written as on first run.
				removeGroupKeys(ids);
				order.clear();
				saveGroupOrder(ids, order);
			}
		}
	}

	public String getPref(String key) {
		// Returns "" for a missing key, which initSortConfig and loadGroupOrder treat as not
		// stored.
		return prefs.getString(key, "");
	}

	public boolean putPref(String key, String value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		// commit writes synchronously and reports success, and each putPref is its own write.
		return edit.commit();
	}

	public boolean removeSortKeys(ArrayList<String> keyIds) {
		SharedPreferences.Editor edit = prefs.edit();
		int errorLen = keyIds.size();
		for (int i = 0; i < errorLen; i++) {
			edit.remove(sortKeyPrefix + keyIds.get(i));
		}
		return edit.commit();
	}

	public boolean removeGroupKeys(String[] ids) {
		SharedPreferences.Editor edit = prefs.edit();
		int eLen = ids.length;
		for (int i = 0; i < eLen; i++) {
			edit.remove(sortKeyPrefix + ids[i]);
		}
		return edit.commit();
	}

	public void buildLotteryItems() {
		// Icons match firstGroupIds by index, so both arrays must keep the same length and order;
		// the chaseNumberId slot gets a fixed name and icon instead.
		int[] firstIcons = { R.drawable.aicai_lottery_n_czlist_ssqtc,
				R.drawable.aicai_lottery_n_czlist_ssq,
				R.drawable.aicai_lottery_n_czlist_dlt,
				R.drawable.aicai_lottery_n_czlist_fc3d,
				R.drawable.aicai_lottery_n_czlist_pl3,
				R.drawable.aicai_lottery_n_czlist_pl5,
				R.drawable.aicai_lottery_n_czlist_qlc,
				R.drawable.aicai_lottery_n_czlist_qxc };
		int firstLen = firstGroupIds.length;

		// first group
		for (int i = 0; i < firstLen; i++) {
			if (AppUtils.isNonBlank(firstGroupIds[i])) {
				if (chaseNumberId.equals(firstGroupIds[i])) {
					lotteryItems.put(chaseNumberId, new LotteryItem(
							chaseNumberId, "追号套餐",
							R.drawable.aicai_lottery_n_czlist_ssqtc));
				} else {
					lotteryItems.put(firstGroupIds[i], new LotteryItem(
							firstGroupIds[i],
							LotteryCodes.PLAY_TYPE_NAMES.get(firstGroupIds[i]),
							firstIcons[i]));
				}
			}
		}
		lotteryItems.put(lotteryGroupId, new LotteryItem(lotteryGroupId, "彩种",
				R.drawable.aicai_lottery_n_czlist_ylcz));

		// Parallel to secondGroupIds by index, with twelve entries each; several ids share the
		// same icon.
		int[] secondIcons = { R.drawable.aicai_lottery_n_czlist_xysc,
				R.drawable.aicai_lottery_n_czlist_11ydj,
				R.drawable.aicai_lottery_n_czlist_11x5,
				R.drawable.aicai_lottery_n_czlist_k3,
				R.drawable.aicai_lottery_n_czlist_xssc,
				R.drawable.aicai_lottery_n_czlist_xssc,
				R.drawable.aicai_lottery_n_czlist_n11x5,
				R.drawable.aicai_lottery_n_czlist_qyc11x5,
				R.drawable.aicai_lottery_n_czlist_k3,
				R.drawable.aicai_lottery_n_czlist_k3,
				R.drawable.aicai_lottery_n_czlist_k3,
				R.drawable.aicai_lottery_n_czlist_k3 };
		int secondLen = secondGroupIds.length;
		for (int j = 0; j < secondLen; j++) {
			if (AppUtils.isNonBlank(secondGroupIds[j])) {
				lotteryItems.put(secondGroupIds[j], new LotteryItem(
						secondGroupIds[j],
						LotteryCodes.PLAY_TYPE_NAMES.get(secondGroupIds[j]),
						secondIcons[j]));
			}
		}
		lotteryItems.put(lotteryGroupAltId, new LotteryItem(lotteryGroupAltId,
				"彩种", R.drawable.aicai_lottery_n_czlist_ylcz));

		// Ids outside the five groups, such as the JC codes and playTypeId, are registered
		// directly with fixed names and icons.
		lotteryItems.put(LotteryCodes.JC_HUN_TOU, new LotteryItem(
				LotteryCodes.JC_HUN_TOU, "混合过关",
				R.drawable.aicai_lottery_n_czlist_zjq5));
		lotteryItems.put(LotteryCodes.JC_SHENG_PING_FU, new LotteryItem(
				LotteryCodes.JC_SHENG_PING_FU, "胜平负",
				R.drawable.aicai_lottery_n_czlist_spf3));
		lotteryItems.put(LotteryCodes.JC_RANG_QIU_SPF, new LotteryItem(
				LotteryCodes.JC_RANG_QIU_SPF, "让球胜平负",
				R.drawable.aicai_lottery_n_czlist_spf1));
		lotteryItems.put(LotteryCodes.JC_QUAN_CHANG_BI_FEN, new LotteryItem(
				LotteryCodes.JC_QUAN_CHANG_BI_FEN, "全场比分",
				R.drawable.aicai_lottery_n_czlist_qc1));
		lotteryItems.put(LotteryCodes.JC_ZONG_JIN, new LotteryItem(
				LotteryCodes.JC_ZONG_JIN, "总进球",
				R.drawable.aicai_lottery_n_czlist_zjq1));
		lotteryItems.put(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU,
				new LotteryItem(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU,
						"胜平负/让球", R.drawable.aicai_lottery_n_czlist_spfrq));
		lotteryItems.put(LotteryCodes.JC_ER_XUAN_YI, new LotteryItem(
				LotteryCodes.JC_ER_XUAN_YI, "二选一",
				R.drawable.aicai_lottery_n_czlist_2x1));
		lotteryItems.put(LotteryCodes.JC_BAN_QUAN_CHANG, new LotteryItem(
				LotteryCodes.JC_BAN_QUAN_CHANG, "半全场",
				R.drawable.aicai_lottery_n_czlist_spf3));

		lotteryItems.put(LotteryCodes.BJ_RANG_QIU_SPF, new LotteryItem(
				LotteryCodes.BJ_RANG_QIU_SPF, "让球胜平负",
				R.drawable.aicai_lottery_n_czlist_spf1));
		lotteryItems.put(LotteryCodes.BJ_QUAN_CHANG_BI_FEN, new LotteryItem(
				LotteryCodes.BJ_QUAN_CHANG_BI_FEN, "全场比分",
				R.drawable.aicai_lottery_n_czlist_qc1));
		lotteryItems.put(LotteryCodes.BJ_ZONG_JIN, new LotteryItem(
				LotteryCodes.BJ_ZONG_JIN, "总进球",
				R.drawable.aicai_lottery_n_czlist_zjq1));
		lotteryItems.put(LotteryCodes.BJ_SHANG_XIA_DAN_SHUANG, new LotteryItem(
				LotteryCodes.BJ_SHANG_XIA_DAN_SHUANG, "上下单双",
				R.drawable.aicai_lottery_n_czlist_dxds));

		lotteryItems.put(LotteryCodes.BJ_BAN_QUAN_CHANG, new LotteryItem(
				LotteryCodes.BJ_BAN_QUAN_CHANG, "半全场",
				R.drawable.aicai_lottery_n_czlist_spf3));

		lotteryItems.put(dualChoiceId, new LotteryItem(dualChoiceId, "精选赛事推荐",
				R.drawable.aicai_lottery_n_czlist_lcsf));
		lotteryItems.put(LotteryCodes.LAN_CAI_HUN_TOU, new LotteryItem(
				LotteryCodes.LAN_CAI_HUN_TOU, "混合过关",
				R.drawable.aicai_lottery_n_czlist_lchhtz));
		lotteryItems.put(LotteryCodes.LAN_CAI_SHENG_FU, new LotteryItem(
				LotteryCodes.LAN_CAI_SHENG_FU, "胜负",
				R.drawable.aicai_lottery_n_czlist_lcsf));
		lotteryItems.put(LotteryCodes.LAN_CAI_RANG_FEN, new LotteryItem(
				LotteryCodes.LAN_CAI_RANG_FEN, "让分胜负",
				R.drawable.aicai_lottery_n_czlist_lcrfsf));
		lotteryItems.put(LotteryCodes.LAN_CAI_DA_XIAO_FEN, new LotteryItem(
				LotteryCodes.LAN_CAI_DA_XIAO_FEN, "大小分",
				R.drawable.aicai_lottery_n_czlist_lcdxf));
		lotteryItems.put(LotteryCodes.LAN_CAI_SHENG_FEN_CHA, new LotteryItem(
				LotteryCodes.LAN_CAI_SHENG_FEN_CHA, "胜分差",
				R.drawable.aicai_lottery_n_czlist_lcsfc));

		lotteryItems.put(playTypeId, new LotteryItem(playTypeId, "玩法",
				R.drawable.aicai_lottery_n_czlist_ylcz));

		lotteryItems.put(LotteryCodes.SHENG_FU_CAI, new LotteryItem(
				LotteryCodes.SHENG_FU_CAI, "胜负彩",
				R.drawable.aicai_lottery_n_czlist_14sf));
		lotteryItems.put(LotteryCodes.REN_XUAN_9, new LotteryItem(
				LotteryCodes.REN_XUAN_9, "任选9场",
				R.drawable.aicai_lottery_n_czlist_r9));
		
		// Runs after all named entries, so an extra id equal to one of them would replace it with
		// the generic item.
		for(int i= 0;i < extraLotteryIds.size();i++){
			lotteryItems.put(extraLotteryIds.get(i), new LotteryItem(
					extraLotteryIds.get(i), "彩票",
					R.drawable.aicai_lottery_n_czlist_ylcz));
		}

		// dualChoiceId was put above, so the lookup is non-null; it is the only item this method
		// tags.
		LotteryItem hotItem = lotteryItems.get(dualChoiceId);
		hotItem.tag = hotTag;

	}
}
