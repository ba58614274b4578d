package unnamed;

/**
 * 计算彩种的总注数 主要计算彩种中 红球（m）：蓝色球（n） 的值。
 */
public class CombinationCalculator extends ScoreBase {
	/**
	 * 每注红球个数、每注蓝球个数，可以进行设定
	 */
	public int totalCount = 6;
	/**
	 * Both methods read these public fields, so changing them changes every count they return.
	 */
	public int pickCount = 1;

	/**
	 * 双色球红球（m）:蓝球（n）组合数的计算。
	 * 
	 * @param m
	 * @param n
	 * @return int
	 */
	public int combinationCount(int m, int n) {
		// E.g. 7 red and 2 blue give C(7,6) * C(2,1) = 14.
		return Combinatorics.combinations(m, totalCount)
				* Combinatorics.combinations(n, pickCount);

	}

	/**
	 * 组合数C（r,totalCount-m）*C（s,pickCount）
	 * 
	 * 用于计算彩种的注数
	 * 
	 * @param r
	 *            ：红球已选数量
	 * @param m
	 *            ：从红球所需个数中扣除的数量
	 * @param s
	 *            ：蓝色球已选数量
	 * @return int
	 */
	public int exclusiveCount(int r, int m, int s) {
		return Combinatorics.combinations(r, totalCount - m)
				* Combinatorics.combinations(s, pickCount);
	}
}
