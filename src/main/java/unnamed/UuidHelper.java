package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.CharBuffer;
import java.util.UUID;

/**
 * Keeps one device identifier in a private SharedPreferences file and, when external storage is
 * mounted, also in acperror/init.ini there. getUuid prefers the file's value and copies it into
 * the preferences. When the file is empty or missing, it writes the stored value into the file, or
 * creates a random UUID and saves it to both places. Without external storage, only the
 * preferences value is used, and it is created on the first call.
 */
public class UuidHelper {

	public static String getUuid(Context context) {
		String uuid = null;

		// 获取UUID之前，首先在sharedpreferences取值
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"uuidShare", Context.MODE_PRIVATE);
		if (null != sharedPreferences) {
			uuid = sharedPreferences.getString("uuid", "");
		}

		String sdcardPath = getSdCardPath();
		if (TrackAndAmountUtils.isNotBlank(sdcardPath)) {
			File file = new File(sdcardPath + "/acperror");
			if (!file.exists()) {
				file.mkdirs();
			}
			String uuidFileName = sdcardPath + "/acperror/init.ini";

			String fileUuid = readFile(uuidFileName);
			// readFile returns null for a missing file, so a first run also takes this branch.
			if (!TrackAndAmountUtils.isNotBlank(fileUuid)) {
				if (TrackAndAmountUtils.isNotBlank(uuid)) {
					appendLine(uuid, uuidFileName);
				}
				else {
					uuid = UUID.randomUUID().toString();
					appendLine(uuid, uuidFileName);

					// 之前从文件里边没有获取到uuid, 用新的UUID写入sharedPreferences
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("uuid", uuid);
					editor.commit();
				}
			}
			else {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("uuid", fileUuid);
				editor.commit();
				uuid = fileUuid;
			}
		}
		else {
			if (!TrackAndAmountUtils.isNotBlank(uuid)) {
				uuid = UUID.randomUUID().toString();

				// 用新的UUID写入sharedPreferences
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("uuid", uuid);
				editor.commit();
			}
		}

		// Trimming removes the line separator that appendLine writes after the value, since
		// readFile returns the whole file content.
		return TrackAndAmountUtils.isNotBlank(uuid) ? uuid.trim() : uuid;
	}

	/**
	 * 获取sd卡路径
	 */
	private static String getSdCardPath() {
		// Any state other than exactly MEDIA_MOUNTED counts as no external storage and yields
		// null.
		boolean exist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (exist) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * 读取文件
	 * 
	 * @param fileName
	 */
	private static String readFile(String fileName) {
		String data = null;
		if (fileName == null) {
			return data;
		}
		File file = new File(fileName);
		if (file == null || !file.exists()) {
			return data;
		}
		FileInputStream in = null;
		InputStreamReader isr = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized by in.available() and filled by a single read, decoding the
			// bytes as UTF-8.
			CharBuffer buffer = CharBuffer.allocate(in.available());
			isr = new InputStreamReader(in, "utf-8");
			if (buffer != null) {
				isr.read(buffer);
			}
			data = new String(buffer.array());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (isr != null) {
					isr.close();
				}
				if (in != null) {
					in.close();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * 写入文件
	 * 
	 * @param strMessage
	 * @param filePath
	 */
	private static void appendLine(String strMessage, String filePath) {
		if (TrackAndAmountUtils.isNotBlank(filePath)) {
			PrintWriter pw = null;
			try {
				File file = new File(filePath);
				if (!file.exists()) {
					file.createNewFile();
				}
				// Opens the file in append mode with auto-flush, so println adds the value and a
				// line separator after any existing content.
				pw = new PrintWriter(new FileOutputStream(file, true), true);
				pw.println(strMessage);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				try {
					if (pw != null)
						pw.close();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
