/*
 * Passes an account transaction response to an AccountTransUI through its static accessors.
 * onStart ends both refresh animations and dismisses any progress dialog. onSuccess stores the
 * TransListBean and reports the list as loaded.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.query.TransListBean;
import com.garreno.android.ui.query.AccountTransUI;

public class AccountTransCallback extends BaseResponseHandler{
	final AccountTransUI transUi;
	
	public AccountTransCallback(AccountTransUI trans, Context context){
		super(context);
		transUi = trans;
	}
	@Override
	public void onStart() {
		AccountTransUI.getRefreshView(transUi).onHeaderRefreshComplete();
		AccountTransUI.getRefreshView(transUi).onFooterRefreshComplete();
	   	 if(AccountTransUI.getProgressDialog(transUi) != null){
		 		AccountTransUI.getProgressDialog(transUi).dismiss();
		 		// Clearing the stored dialog makes the null check skip it on a later onStart.
		 		AccountTransUI.setProgressDialog(transUi, null);
		 	}
		
	}

	@Override
	public void onSuccess(int what, BaseBean obj) {
		AccountTransUI.setTransList(transUi, (TransListBean)obj);
		AccountTransUI.onTransListLoaded(transUi);
		
	}

}
