package unnamed;

/**
 * 玩法：双色球和大乐透注数的计算
 * 
 */
public class PairScore extends ScoreBase {
	
	// 红色球和蓝色球注数的限制，默认为五和两（大乐透的情况）
	public int firstLimit = 5;
	/**
	 * Both limits are public and can be changed by callers. The defaults are 5 and 2.
	 */
	public int secondLimit = 2;
	
	/**
	 * 从firstCount和secondCount个号码中，分别选取firstLimit和secondLimit个数字，然后组合在一块的组合数
	 * @param firstCount 选号范围内的红色球个数
	 * @param secondCount 选号范围内的蓝色球个数
	 * @return 注数
	 */
	public int combine(int firstCount, int secondCount) {
		return Combinatorics.combinations(firstCount, firstLimit) * Combinatorics.combinations(secondCount, secondLimit);
	}
	
	/**
	 * 从firstCount和secondCount的注数中，减去重复的red和blue数字,然后组合在一块的组合数
	 * @param firstCount 选号范围内的红色球个数
	 * @param repeatReds 相重复的红色球个数
	 * @param secondCount 选号范围内的蓝色球个数
	 * @param repeatBlues 相重复的蓝色球个数
	 * @return 注数
	 */
	public int combineWithOffset(int firstCount, int repeatReds, int secondCount, int repeatBlues) {
		// Repeated numbers reduce how many are still chosen. Example: firstLimit 5 with 2 repeated
		// reds chooses 3 from firstCount.
		return Combinatorics.combinations(firstCount, firstLimit - repeatReds) * Combinatorics.combinations(secondCount, secondLimit - repeatBlues);
	}
}
