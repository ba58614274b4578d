/*
 * Computes bet counts for a seven-number game, built on Combinatorics.combinations directly or
 * through the inherited productOf.
 */
package unnamed;

public class SevenScore extends ScoreBase {
	public int sevenScore(int baseCount) {
		return Combinatorics.combinations(baseCount, 7);
	}
	
	/**
	 * 减去已有数字后的七个胆拖注数的计算
	 * @param currCount 已有的胆号码个数
	 * @param baseCount 基础选号范围号码的个数
	 * @return 注数
	 */
	public int remainingScore(int currCount, int baseCount) {
		// With currCount 2, this becomes combinations(baseCount, 5).
		return Combinatorics.combinations(baseCount, 7 - currCount);
	}
	
	public int combineSeven(int firstCount, int secondCount, int thirdCount, int fourthCount,
			int fifthCount, int sixthCount, int seventhCount) {
		// Each position's count is paired with 1, and the seven results are multiplied.
		return productOf(new int[][] {{firstCount, 1}, {secondCount, 1}, {thirdCount, 1}, {fourthCount, 1},
				{fifthCount, 1}, {sixthCount, 1}, {seventhCount, 1}});
	}
}
