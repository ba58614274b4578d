/*
 * Holds one row of a lottery dropdown. The constructor sets only the id, name and icon, so the
 * display fields start null until they are assigned directly.
 */
package unnamed;

/**
 * 桌面彩种下拉列表中的一行：彩种 id、名称、图标，以及期次、截止时间、角标、奖池等显示信息
 */
public class LotteryItem {
	public String lotteryId;
	public String name;
	public int iconResId;
	// 期次
	public String termNumber;
	// 截止时间
	public String deadline;
	// 角标类型（LotterySortConfig.hotTag/jjTag/sfcTag）
	public String badgeType;
	// 名称后的小字说明（追号套餐停售说明）
	public String suffix;
	public String tag;
	// 奖池金额
	public String prizePool;

	public LotteryItem(String lotteryId, String name, int iconResId) {
		this.lotteryId = lotteryId;
		this.name = name;
		this.iconResId = iconResId;
	}
}
