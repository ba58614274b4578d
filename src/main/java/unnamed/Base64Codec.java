/*
 * Converts between bytes and standard Base64 text that uses '+', '/' and '=' padding. Encoding
 * packs each three bytes into a 24-bit value and emits four alphabet characters, optionally with
 * CR LF after every 76 characters. Decoding reads characters back through a reverse table that the
 * static block fills once at class load. It recognises line breaks only in that same 76-character
 * layout.
 */
package unnamed;

import java.util.Arrays;

public class Base64Codec {

	/** 6位取值掩码 */
	private static final int INTEGER_63 = 63;
	private static final char[] base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Reverse lookup indexed by character code: each alphabet character maps to its 6-bit value,
	 * every other code stays -1, and '=' maps to 0 so padding adds no bits.
	 */
	private static final int[] decodeTable = new int[256];

	static {
		Arrays.fill(decodeTable, -1);
		int i =0;
		for (int iC = 0, iLen = base64Alphabet.length; iC < iLen; i++, iC++) {
			decodeTable[base64Alphabet[iC]] = i;
		}
		// 填充字符按0解码
		decodeTable['='] = 0;
		
	}

	/**
	 * 字节数组转换成base64字符
	 * 
	 * @param data
	 * @return char[]
	 */
	public static char[] encodeBase64(final byte[] data, final boolean insertLineBreaks) {
		final int dataLen = data != null ? data.length : 0;
		if (dataLen == 0) {
			return new char[0];
		}
		final int remainder = dataLen % 3;
		final int trio = dataLen / 3;
		// Every started group of three bytes yields four characters, e.g. 5 bytes gives trio 1 and
		// remainder 2, so (1 + 1) << 2 = 8 characters.
		final int encodedLen = (trio + (remainder != 0 ? 1 : 0)) << 2;
		// One CR LF pair for each full 76-character line before the last one, e.g. 152 encoded
		// characters give (151 / 76) << 1 = 2 extra characters.
		final int charsLen = encodedLen + 
		(insertLineBreaks ? ((encodedLen - 1) / 76) << 1 : 0);
		final char[] chars = new char[charsLen];
		int iCount = 0;
		int iLineChars = 0;

		int iByte0, iByte1, iByte2, iTriplet;
		int iData = 0;

		while (iData < trio * 3) {
			iByte0 = (data[iData++] & 0xFF) << 16;
			iByte1 = (data[iData++] & 0xFF) << 8;
			iByte2 = (data[iData++] & 0xFF) << 0;

			iTriplet = iByte0 | iByte1 | iByte2;

			chars[iCount++] = base64Alphabet[(iTriplet >>> 18) & INTEGER_63];
			chars[iCount++] = base64Alphabet[(iTriplet >>> 12) & INTEGER_63];
			chars[iCount++] = base64Alphabet[(iTriplet >>> 6) & INTEGER_63];
			chars[iCount++] = base64Alphabet[iTriplet & INTEGER_63];
			
			// Nineteen groups of four make a 76-character line; the iCount test stops a break
			// being written where no encoded characters follow.
			if (insertLineBreaks && ++iLineChars == 19 && iCount < charsLen - 2) {
				chars[iCount++] = '\r';
				chars[iCount++] = '\n';
				iLineChars = 0;
			}			
		}
		// The partial group is written at the end of the array. One leftover byte shifted left 10
		// fills two characters and two '='; a second byte shifted left 2 fills the third
		// character, leaving one '='.
		if (remainder != 0) {
			iByte0 = (data[iData++] & 0xFF) << 10;
			iByte1 = remainder == 2 ? (data[iData] & 0xFF) << 2 : 0;
			
			iTriplet = iByte0 | iByte1;
			
			chars[charsLen - 4] = base64Alphabet[iTriplet >> 12];
			chars[charsLen - 3] = base64Alphabet[(iTriplet >>> 6) & INTEGER_63];
			chars[charsLen - 2] = remainder == 2 ? base64Alphabet[iTriplet & INTEGER_63] : '=';
			chars[charsLen - 1] = '=';
		}
		return chars;
	}

	/**
	 * 字节数组转换成base64字符串
	 * 
	 * @param data
	 * @return String
	 */
	public static String encodeBase64String(final byte[] data) {
		return new String(encodeBase64(data, false));
	}

	/**
	 * base64 字符转换成字节数组
	 * 
	 * @param encoded
	 * @return byte[]
	 */
	public static byte[] decodeBase64(final String encoded) {
		final int iFirst = 0;
		int iLast = encoded.length() - 1;
		if (iLast < 0){
			return new byte[0];
		}
		int inlen = iLast - iFirst +1;
		int pad = 0;
		// Counts trailing '=' characters so the output length can drop the bytes they stand for.
		if ( encoded.charAt( iLast) == '=' ) {
			if ( encoded.charAt(iLast -1 ) == '=' )
				pad = 2;
			else
				pad = 1;
		}
		int acc = 0;
		int linebreak = 0;

		// Line breaks are assumed only when character 76 is '\r', the encoder's layout; linebreak
		// then counts both the CR and LF characters.
		if ( inlen > 76 ) {

			if (encoded.charAt(76) == '\r')
				linebreak = inlen / 78;
			linebreak <<= 1;
		}

		// Six bits per character, rounded down to whole bytes, minus padding: "QUI=" gives 4 * 6
		// >> 3 = 3, then 3 - 1 = 2 bytes.
		int outlen = (inlen - linebreak) * 6 >> 3;
		outlen -= pad;
		byte [] out = new byte [ outlen ];

		// done covers only whole three-byte groups; any remainder is decoded after the loop.
		int  done   = outlen / 3 * 3, off = 0,
		buf = 0, buflen = 0, ccnt = 0;

		while ( acc < done ) {
			buf = decodeTable[encoded.charAt(iFirst + off++)] << 18
					| decodeTable[encoded.charAt(iFirst + off++)] << 12
					| decodeTable[encoded.charAt(iFirst + off++)] <<  6
					| decodeTable[encoded.charAt(iFirst + off++)];
			out[acc++] = (byte)(buf >> 16);
			out[acc++] = (byte)(buf >>  8);
			out[acc++] = (byte)(buf      );
			// After 19 groups (76 characters) the CR LF pair is skipped.
			if ( linebreak > 0 ) {
				if ( ++ccnt == 19 ) {
					ccnt = 0;
					off+=2;
				}
			}
		}

		// The characters left before the padding are packed from bit 18 downward and bytes are
		// taken from the top, e.g. "QUI=" skips the loop, packs Q, U and I, then emits shifts 16
		// and 8.
		if (acc < outlen) {
			done = iLast - pad;
			buf = 0;
			while ( off <= done )
				buf |= decodeTable[encoded.charAt(iFirst + off++)] << (18 - (buflen++ * 6));
			for (int shift = 16; acc < outlen; shift -= 8)
				out [acc++] = (byte)(buf >> shift);
		}

		return out;
	}

}
