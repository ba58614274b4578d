package unnamed;

import android.content.Context;

import com.garreno.android.ui.control.LockPatternView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockPatternStore{
	
	private Context context;
	
	public LockPatternStore(Context context){
		this.context = context;
	}
	
	/**
	 * Reads the Arrays.toString form that patternToString writes, such as "[0, 4, 8]": each index b
	 * becomes the cell at row b / 3, column b % 3 on a 3-wide grid. For example, 7 gives row 2,
	 * column 1.
	 */
	public static List<LockPatternView.Cell> stringToPattern(String string) {
		List<LockPatternView.Cell> result = new ArrayList<LockPatternView.Cell>();
		String body = string.replaceAll("[\\[\\] ]", "");
		if (body.length() > 0) {
			for (String index : body.split(",")) {
				int b = Integer.parseInt(index);
				result.add(LockPatternView.Cell.of(b / 3, b % 3));
			}
		}
		return result;
	}

	public static String patternToString(List<LockPatternView.Cell> pattern) {
		if (pattern == null) {
			return "";
		}
		final int patternSize = pattern.size();

		byte[] res = new byte[patternSize];
		for (int i = 0; i < patternSize; i++) {
			LockPatternView.Cell cell = pattern.get(i);
			// Cells are numbered row * 3 + column, so row 1, column 2 gives 5. The result is in
			// Arrays.toString form, such as "[0, 4, 8]". A null pattern gives an empty string.
			res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
		}
		return Arrays.toString(res);
	}
	
	public void savePattern(List<LockPatternView.Cell> pattern){
		String string = patternToString(pattern);
		TrackAndAmountUtils.putTrackValue(context, "lock_pwd", string);
	}
}
