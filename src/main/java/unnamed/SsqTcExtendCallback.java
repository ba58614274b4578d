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
		// Any open dialog is dismissed and cleared when a request starts.
		if (SsqTcUI.getDialog(ssqTcUi) != null)
		{
			SsqTcUI.getDialog(ssqTcUi).dismiss();
			SsqTcUI.setDialog(ssqTcUi, null);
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
				// The url is stored whether or not a title is present.
				ssqTcUi.url = bean.getUrl().trim();
				// The link is shown, with a ">>" suffix, only for a non-blank title.
				if (AppUtils.isNonBlank(ssqTcUi.title))
				{
					SsqTcUI.getLinkView(ssqTcUi).setText(ssqTcUi.title + ">>");
					SsqTcUI.getLinkView(ssqTcUi).setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}
}
