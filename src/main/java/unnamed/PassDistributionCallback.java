/*
 * Fills the pass-distribution screen from a DistributionListBean. onStart closes the screen's
 * progress dialog. onSuccess ignores the request type and acts only on the statusCode0000 status.
 * It takes one of two paths by bet type: for bet type "1" it splits a delimited content string
 * into rows, and otherwise it forwards each item of the bean's item list. The adapter is refreshed
 * after either path.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.kj.DistributionListBean;
import com.garreno.android.ui.kj.PassDistributionUI;

import java.util.Vector;

public class PassDistributionCallback extends BaseResponseHandler{

	final PassDistributionUI ui ;
	public PassDistributionCallback(PassDistributionUI ui, Context context) {
		super(context);
		this.ui = ui ;
	}

	@Override
	public void onStart() {
		PassDistributionUI.getProgressDialog(ui).dismiss();
		PassDistributionUI.setProgressDialog(ui, null);
		
	}

	@Override
	public void onSuccess(int reqType, BaseBean baseBean) {
		DistributionListBean bean = (DistributionListBean) baseBean;
		String statusCode = bean.getRespCode();
		if(statusCode.equals(AppConfig.statusCode0000)){
			if ("1".equals(PassDistributionUI.getBetType(ui))) {
				String content = bean.getContent();
				if(AppUtils.isNonBlank(content)){
					// Rows come from the part before '#'. When there are exactly two parts, the
					// second part supplies replacements: a row containing '_' is replaced by the
					// second-part entry at the same position if that entry has no '_'. For
					// example, "a_|b#c|d_" gives the rows c and b.
					String[] contentArr = content.split("#");
					String[] sfcItemsArr = contentArr[0].split("\\|");
					if(contentArr.length == 2){
						String[] secondSectionItems = contentArr[1].split("\\|");
						for(int i = 0 ; i < secondSectionItems.length ; i++){
							String smIp = secondSectionItems[i];
							if(!smIp.contains("_") && sfcItemsArr[i].contains("_")){
								sfcItemsArr[i] = secondSectionItems[i];
							}
						}
					}
					if(sfcItemsArr.length <=0){
						Toast.makeText(context, "没有数据",  Toast.LENGTH_SHORT).show();
					}
					for(int i = 0 ; i < sfcItemsArr.length ; i++){
						// Rows on this path are passed with 0-based positions.
						PassDistributionUI.forwardSfcRow(ui, sfcItemsArr[i], i);
					}
				}else{
					Toast.makeText(context, "没有数据",  Toast.LENGTH_SHORT).show();
				}
			}else{
				Vector<DistributionListBean.DistributionItem> itemList = bean.getItemList();
				if(itemList.size() <= 0){
					Toast.makeText(context, "没有数据",  Toast.LENGTH_SHORT).show();
				}
				// Rows on this path are numbered from 1.
				int idx = 1 ;
				for (DistributionListBean.DistributionItem item : itemList) {
					PassDistributionUI.forwardDistributionRow(ui, item, idx++);
				}
			}
			PassDistributionUI.getAdapter(ui).notifyDataSetChanged();
		}
	}
	
}
