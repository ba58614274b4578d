/*
 * Static helpers for two jobs: reading and writing strings in the private "ACP_UserTrack"
 * preferences file, and float money arithmetic done through BigDecimal built from each float's
 * decimal string. roundToCent combines scaleTo, the shared decimalFormat and addFloat to round a
 * value to cents.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TrackAndAmountUtils
{

	/**
	 * The US symbols make the decimal separator a dot, which roundToCent locates with indexOf.
	 */
	public static DecimalFormat decimalFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));

	public static void showToast(Context context, String versionMsg)
	{
		Toast.makeText(context, versionMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 
	 * 判断字符串不为空
	 */
	public static boolean isNotBlank(String s)
	{
		boolean flag = false;
		if (s != null && !"".equals(s.trim()))
		{
			flag = true;
		}
		return flag;
	}

	public static String getTrackValue(Context mContext, String key)
	{
		// Returns null for a null context or a blank key, and an empty string when the key is not
		// stored.
		if (mContext == null || (!isNotBlank(key))) { return null; }
		final String FILE_TRACK_USER = "ACP_UserTrack";
		SharedPreferences acpSp = mContext.getSharedPreferences(FILE_TRACK_USER, Context.MODE_PRIVATE);
		String value = acpSp.getString(key, "");
		return value;
	}

	public static boolean putTrackValue(Context mContext, String key, String value)
	{
		if (mContext == null || (!isNotBlank(key)))
		{
			return false;
		}
		final String FILE_TRACK_USER = "ACP_UserTrack";
		SharedPreferences acpSp = mContext.getSharedPreferences(FILE_TRACK_USER, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = acpSp.edit();
		edit.putString(key, value);
		// commit writes synchronously and its result is returned; a null context or blank key
		// returns false without writing.
		return edit.commit();
	}

	public static boolean putTrackValues(Context mContext, String[] key, String[] value)
	{
		if (mContext == null)
		{
			return false;
		}
		if (key == null || key.length == 0 || value == null || value.length == 0 || key.length != value.length)
		{
			return false;
		}
		final String FILE_TRACK_USER = "ACP_UserTrack";
		SharedPreferences acpSp = mContext.getSharedPreferences(FILE_TRACK_USER, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = acpSp.edit();
		for (int index = 0; index < key.length; index++)
		{
			// Keys pair with values by index; blank keys are skipped and the rest are written in
			// one commit.
			if (isNotBlank(key[index]))
			{
				edit.putString(key[index], value[index]);
			}
		}
		return edit.commit();
	}

	// 保留两位小数，厘位为5时按分位奇偶配平，奇数进位
	public static float roundToCent(float money)
	{

		// Truncates to three decimals, then cuts the string after the cents. For 1.235 the
		// thousandths digit is 5 and the cents digit 3 is odd, giving 1.24; 1.245 stays 1.24,
		// 1.236 gives 1.24 and 1.234 gives 1.23.
		String temp = decimalFormat.format(scaleTo(money, 3));
		int tempIndex = temp.indexOf(".");
		// 求厘位
		int index = Integer.parseInt(String.valueOf(temp.charAt(tempIndex + 3)));
		temp = String.valueOf(temp.substring(0, tempIndex + 3));
		float dd = Float.parseFloat(temp);
		if (index >= 5)
		{
			// 大于5都进一位

			if (index > 5)
			{
				dd = addFloat(dd, 0.01f);
			}
			else
			{
				// 等于5时根据前一位的奇偶判断，奇数就进位
				int preIndex = Integer.parseInt(String.valueOf(temp.charAt(tempIndex + 2)));
				if (preIndex % 2 != 0)
				{
					dd = addFloat(dd, 0.01f);
				}
			}
		}
		return dd;
	}

	/**
	 * 
	 * 对float型数据保留位（截去多余位）
	 */
	public static float scaleTo(float money, int number)
	{
		// Building from Float.toString avoids the binary expansion, and ROUND_DOWN cuts toward
		// zero, e.g. scaleTo(-2.3456f, 2) is -2.34.
		BigDecimal moneyDecimal = new BigDecimal(Float.toString(money));
		moneyDecimal = moneyDecimal.setScale(number, BigDecimal.ROUND_DOWN);
		return moneyDecimal.floatValue();
	}

	public static float multiplyFloat(float money, float unit)
	{
		BigDecimal moneyDecimal = new BigDecimal(Float.toString(money));
		BigDecimal unitDecimal = new BigDecimal(Float.toString(unit));
		return moneyDecimal.multiply(unitDecimal).floatValue();
	}

	/**
	 * 
	 * 乘积
	 */
	public static double unitAmout(float unit, float multiple)
	{
		// For example, unit 2 and multiple 3.5 give 7.0.
		double amount = 0.00f;

		BigDecimal unitDecimal = new BigDecimal(Float.toString(unit));
		BigDecimal multipleDecimal = new BigDecimal(Float.toString(multiple));
		amount = unitDecimal.multiply(multipleDecimal).doubleValue();

		return amount;
	}

	// 加法
	public static float addFloat(float num0, float num1)
	{

		BigDecimal num0_b = new BigDecimal(Float.toString(num0));
		BigDecimal num1_b = new BigDecimal(Float.toString(num1));

		// For example, 1.23f plus 0.01f is summed as the exact decimals 1.23 and 0.01 before
		// converting back to float.
		return num0_b.add(num1_b).floatValue();
	}

}
