/*
 * Shows one row for each linked third-party account, with an icon looked up by type, the account
 * name and a description. Rows are reused through a holder stored in the view tag, so the three
 * child views are found only when a row is first inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreno.android.data.user.ThirdAccountBean;
import com.toucai.main.R;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {

	private Context context;
	private List<ThirdAccountBean> accounts;

	public AccountListAdapter(Context context, List<ThirdAccountBean> accounts) {
		super();
		this.context = context;
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean, so a caller that needs the account
		// must read the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_thirdlogin_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (accounts != null && accounts.size() > position) {
			String name = accounts.get(position).getAccount();

			//图标(按第三方类型查找资源)
			String resName = "aicai_lottery_thirdlogin_type"
					+ accounts.get(position).getThirdType();
			// getIdentifier returns 0 when no drawable has the fixed prefix plus the type, for
			// example type 7 with no such asset. The check then leaves the icon unchanged, and on
			// a reused row that is the previous account's icon.
			int resId = context.getResources().getIdentifier(resName,
					"drawable", context.getPackageName());
			if (resId > 0)
				holder.icon.setImageResource(resId);

			//姓名
			holder.nameView.setText(name);
			//类型
			holder.typeView.setText(accounts.get(position).getDesc());
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView nameView;
		TextView typeView;
	}
}
