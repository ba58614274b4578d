/*
 * Computes binomial coefficients in int arithmetic, and sums products over index subsets of
 * numeric strings.
 */
package unnamed;

public class Combinatorics  {

	/**
	 * Returns C(origin, diff), or 0 for negative or out-of-range input. It uses the smaller side,
	 * so combinations(5,3) sets diff=2, and then bc=5*4/2=10.
	 */
	public static int combinations(int origin, int diff) {
		int i, j, w, bc;
		if (origin < 0 || diff < 0 || origin < diff) {
			bc = 0;
		} else {
			if (diff + diff >= origin) {
				diff = origin - diff;
			}
			if (diff == 0) {
				bc = 1;
			} else {
				w = origin - 1;
				j = 2;
				bc = origin;
				for (i = 2; i <= diff; i++) {
					bc = (bc * w) / j;
					w--;
					j++;
				}
			}
		}
		return bc;
	}


	/**
	 * Parses each origin entry with Integer.valueOf and sums the products over all comNum-sized
	 * index subsets of the first facNum entries, each taken in increasing order, times coe. For
	 * example, with three entries and comNum 2, the result is coe*(ab+ac+bc).
	 */
	public static int sumOfCombinationProducts(String origin[], int coe, int facNum, int comNum) {
		int startCol;
		int endCol;
		int col;
		int sum = 0;
		int product;
		if (comNum > facNum)
			comNum = facNum;
		startCol = comNum;
		endCol = facNum;
		int[] f = new int[startCol + 1];
		for (col = 0; col <= startCol; col++) {
			f[col] = col - 1;
		}
		col = startCol;
		boolean rowStart = true;
		while (f[0] == -1) {
			if (rowStart) {
				product = 1;
				for (int k = 1; k <= startCol; k++) {
					product *= Integer.valueOf(origin[ f[k] ]).intValue();
				}
				sum += product * coe;
				rowStart = false;
			}
			f[col] = f[col] + 1;
			if (f[col] == endCol) {
				f[col] = 0;
				col = col - 1;
				continue;
			}
			if (col < startCol) {
				col = col + 1;
				f[col] = f[col - 1];
			} else if (col == startCol) {
				rowStart = true;
			}
		}

		return sum;
	}
	
}
