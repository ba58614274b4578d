/*
 * Computes bet counts for three- and five-position picks and for choose-two and choose-three
 * plays, all built on Combinatorics.combinations, mostly through the inherited productOf.
 */
package unnamed;

/**
 * 玩法：三个位置号码的注数计算
 *
 */
public class TripleScore extends ScoreBase {
	
	/**
	 * These fields are public and mutable. combineThree and combineFive read firstWeight for every
	 * position, so changing it changes both results.
	 */
	public int firstWeight = 1;
	public int secondWeight = 2;
	public int thirdWeight = 3;
	
	/**
	 * 三个位置各选一个号码的注数乘积
	 * @param firstCount 第一位号码的个数
	 * @param secondCount 第二位号码的个数
	 * @param thirdCount 第三位号码的个数
	 * @return 注数
	 */
	public int combineThree(int firstCount, int secondCount, int thirdCount) {
		return productOf(new int[][] {{firstCount, firstWeight}, {secondCount, firstWeight}, {thirdCount, firstWeight}});
	}
	
	public int combineFive(int firstCount, int secondCount, int thirdCount, int fourthCount, int fifthCount) {
		return productOf(new int[][] {{firstCount, firstWeight}, {secondCount, firstWeight}, {thirdCount, firstWeight},
				{fourthCount, firstWeight}, {fifthCount, firstWeight}});
	}
	
	public int secondScore(int baseCount) {
		// The combination result is doubled, so a result of 10 becomes 20.
		return Combinatorics.combinations(baseCount, secondWeight) * 2;
	}
	
	public int thirdScore(int baseCount) {
		return Combinatorics.combinations(baseCount, thirdWeight);
	}
}
