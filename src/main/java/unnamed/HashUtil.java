/*
 * Hashes a string with the named MessageDigest algorithm, or MD5 when the name is null, and
 * returns lowercase hex; null input or an unavailable algorithm yields null.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil
{
	public static String digest(String strSrc, String encName)
	{
		String strDes = null;

		if (strSrc != null)
		{
			byte[] bt = strSrc.getBytes();
			try
			{
				if (encName == null)
				{
					encName = "MD5";
				}
				MessageDigest md = MessageDigest.getInstance(encName);
				md.update(bt);
				strDes = toHex(md.digest()); // to HexString
			} catch (NoSuchAlgorithmException e)
			{

			}
		}
		return strDes;
	}

	private static String toHex(byte[] data)
	{
		String hs = "";
		String stmp = "";
		for (int n = 0; n < data.length; n++)
		{
			// Masking with 0xFF turns byte -1 into 255, giving "ff" rather than a sign-extended
			// "ffffffff".
			stmp = (java.lang.Integer.toHexString(data[n] & 0XFF));
			// single hex digits get a leading zero
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else
				hs = hs + stmp;
		}
		return hs;
	}
}
