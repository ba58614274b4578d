/*
 * Shared helpers for bet counts: productOf multiplies Combinatorics.combinations results over
 * pairs, and join turns picked numbers into one sorted string.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

/**
 * 玩法:所有彩种计算注数
 *
 */
public class ScoreBase {
	/**
	 * A null array gives 0, and an empty one gives 1 because the product starts at 1. Each row
	 * needs at least two entries.
	 */
	public int productOf(int[][] pairArray) {
		int score = 0;
		if(pairArray != null) {
			int size = pairArray.length;
			score = 1;
			for(int i = 0; i < size; i++) {
				score = score * Combinatorics.combinations(pairArray[i][0], pairArray[i][1]);
			}
		}
		return score;
	}
	
	public String join(Vector<String> vector, String separator) {
		StringBuffer buffer = new StringBuffer();
		Object[] array = vector.toArray();
		// Sorting uses String order, so "10","2","1" joined with "," gives "1,10,2". An empty
		// vector gives "".
		Arrays.sort(array);
		int size = array.length;
		if (size > 0){
		    //元数据的个数为size, 只循环size-1次
		    for(int i = 0; i < size - 1; i++) {
		    	buffer.append(array[i] + separator);
		    }
		    buffer.append(array[size - 1]);
		}
		return buffer.toString();
	}
}
