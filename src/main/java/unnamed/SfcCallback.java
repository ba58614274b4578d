/*
 * Handles the term-list response (id 18) for SfcUI. On a success code it fills the UI's term list,
 * selects the first issue and loads its match page; otherwise it shows a failure toast.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.SfcTermBean;
import com.garreno.android.ui.bet.sfc.SfcUI;

public class SfcCallback extends BaseResponseHandler
{
	final SfcUI sfcUi;

	public SfcCallback(SfcUI ui, Context context)
	{
		super(context);
		sfcUi = ui;
	}

	@Override
	public void onStart()
	{
		sfcUi.progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onSuccess(int id, BaseBean baseBean)
	{
		switch (id)
		{
		case 18:
			sfcUi.termBean = (SfcTermBean) baseBean;
			if (sfcUi.termBean != null && AppConfig.statusCode0000.equals(sfcUi.termBean.getRespCode()))
			{
				// A success with an empty list does nothing and shows no toast.
				if (sfcUi.termBean.listTerm.size() > 0)
				{
					// Each entry is appended as the issue number plus "期"; the list is not cleared
					// first.
					for (int i = 0; i < sfcUi.termBean.listTerm.size(); i++)
						sfcUi.termList.add(sfcUi.termBean.listTerm.get(i).issueNo + "期");

					sfcUi.currentIssue = sfcUi.termBean.listTerm.get(0).issueNo;
					sfcUi.updateTermView();
					sfcUi.loadMatchPage(sfcUi.currentIssue, 0, null);
				}
			}
			else
			{
				AppUtils.showToast(context, "获取彩期失败");
			}
			break;
		}
	}

}
