/*
 * Feeds a list view the match table of an SfcKjDetailUI. Row 0 is a fixed header, and each later
 * row shows the TeamInfo at position minus one in the UI's data vector. A view is inflated only
 * when none is recycled. Its five text views are cached in an SfcKjDetailHolder kept as the view's
 * tag. getItem and getItemId both return the position itself.
 */
package unnamed;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garreno.android.data.kj.LotteryInfoBean;
import com.garreno.android.ui.kj.SfcKjDetailUI;
import com.toucai.main.R;

public class SfcKjDetailTeamAdapter extends BaseAdapter{
	    final SfcKjDetailUI detailUi;
	
	    public SfcKjDetailTeamAdapter(SfcKjDetailUI ui){
	    	detailUi = ui;
	    }

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// 首行为表头
			return detailUi.data.size()+1;
		}

		@Override
		public View getView (int position, View convertView, ViewGroup parent) {
			SfcKjDetailUI.SfcKjDetailHolder holder = null;
			if(convertView == null){
				LayoutInflater inflater = LayoutInflater.from(detailUi.context);
				// The holder is built only for a newly inflated view and read back from the tag
				// afterwards, so findViewById runs once per view.
				convertView = inflater.inflate(R.layout.aicai_lottery_kj_sfc_detail_teamitem, null);
				holder = new SfcKjDetailUI.SfcKjDetailHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.tvChang1);
				holder.valueView = (TextView) convertView.findViewById(R.id.tvHomeName);
				holder.amountView = (TextView) convertView.findViewById(R.id.tvScore);
				holder.rankView = (TextView) convertView.findViewById(R.id.tvGuestName);
				holder.conditionView = (TextView) convertView.findViewById(R.id.tvResult);
				convertView.setTag(holder);
			}else{
				holder = (SfcKjDetailUI.SfcKjDetailHolder)convertView.getTag();
			}
			// The header sets only the five texts; colors and text sizes set earlier for a data
			// row stay on a recycled view.
			if(position == 0){
				holder.titleView.setText("场次");
				holder.valueView.setText("主队");
				holder.amountView.setText("比分");
				holder.rankView.setText("客队");
				holder.conditionView.setText("彩果");
			}
			else{
				LotteryInfoBean.TeamInfo item = detailUi.data.elementAt(position-1);
				// The match number shown is the position, so the first match reads 1.
				holder.titleView.setText(String.valueOf(position));
				holder.titleView.setTextColor(detailUi.getResources().getColor(R.color.aicai_lottery_c_listview_text_gray));
				holder.valueView.setText(item.getHomeTeam());
				holder.valueView.setTextColor(detailUi.getResources().getColor(R.color.aicai_lottery_sfc_table_tit));
				holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
				// getFinalScore must not return null, since it is trimmed first. A blank score is
				// shown as VS.
				String score = item.getFinalScore().trim();
				if(!AppUtils.isNonBlank(score)){
					score = "VS";
				}
				holder.amountView.setText(score);
				holder.amountView.setTextColor(detailUi.getResources().getColor(R.color.aicai_lottery_gc_detail_red));
				holder.rankView.setText(item.getGuestTeam());
				holder.rankView.setTextColor(detailUi.getResources().getColor(R.color.aicai_lottery_sfc_table_tit));
				holder.rankView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
				String res  = item.getFinalResult();
				// A result of * is shown as -.
				if("*".equals(res)){
					res = "-";
				}
				holder.conditionView.setText(res);
				holder.conditionView.setTextColor(detailUi.getResources().getColor(R.color.aicai_lottery_gc_detail_red));
			}
			return convertView;
		}
	}
