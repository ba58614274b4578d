/*
 * Reports whether the Alipay app is installed by looking up its package name. When it is missing,
 * an info dialog asking the user to install it is shown and false is returned.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 支付宝认证之前检查手机上是否装有支付宝，没有时提示安装
 */
public class AlipayChecker {
	private Context context;

	public AlipayChecker(Context context) {
		this.context = context;
	}

	public boolean check() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
			if (info != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		AlertDialogUtil.showAlert(context, "提示", "请先安装支付宝客户端", android.R.drawable.ic_dialog_info);
		return false;
	}
}
