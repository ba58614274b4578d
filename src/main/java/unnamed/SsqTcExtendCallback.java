/*
 * Handles the extend-info response (id 2) for SsqTcUI. It stores the title and the trimmed URL
 * and, when the title is not blank, shows it with ">>" in the config title view; onStart dismisses
 * the progress dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.info.ExtendInfoBean;
import com.garreno.android.ui.bet.ssq.SsqTcUI;

public class SsqTcExtendCallback extends BaseResponseHandler
{

	final SsqTcUI ssqTcUi;

	public SsqTcExtendCallback(SsqTcUI ui, Context context)
	{
		super(context);
		ssqTcUi = ui;
	}

	@Override
	public void onStart()
	{
		if (SsqTcUI.getProgressDialog(ssqTcUi) != null)
		{
			SsqTcUI.getProgressDialog(ssqTcUi).dismiss();
			SsqTcUI.setProgressDialog(ssqTcUi, null);
		}
	}

	@Override
	public void onSuccess(int id, BaseBean baseBean)
	{
		switch (id)
		{
		case 2:
			ExtendInfoBean bean = (ExtendInfoBean) baseBean;
			if (bean != null)
			{
				ssqTcUi.title = bean.getTitle();
				// The URL is trimmed without a null check, so the bean must carry one.
				ssqTcUi.webUrl = bean.getUrl().trim();
				if (AppUtils.isNonBlank(ssqTcUi.title))
				{
					SsqTcUI.getConfigTitleView(ssqTcUi).setText(ssqTcUi.title + ">>");
					SsqTcUI.getConfigTitleView(ssqTcUi).setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}
}
