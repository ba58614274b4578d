/*
 * Builds and shows a one-button alert with an icon. Any exception while building or showing it is
 * printed and swallowed, so nothing reaches the caller.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 弹出提示框（支付宝登录结果用）
 */
public class AlertDialogUtil {

	public static void showAlert(Context context, String title, String message, int iconRes) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(iconRes);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton("确定", null);
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
