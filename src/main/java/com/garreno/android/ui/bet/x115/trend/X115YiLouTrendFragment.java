/*
 * Fetches a 遗漏 trend list over the network and shows it as a list with one row per item, each with
 * a number image and five text columns. getTrendDate submits the request under code 7. bindResult
 * receives the parsed bean for that code and, on a success status, calls bindOmit, which installs
 * a header and an OmitTrendAdapter over the bean's item vector. Row heights come from two
 * measurements arranged in onCreateView, so that eleven rows share the space left after fixed
 * deductions. For each row the adapter scans all items to colour the largest value of three
 * columns red, using comparators that parse the text as numbers.
 */
package com.garreno.android.ui.bet.x115.trend;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.trend.YiLouTrendListBean;
import com.toucai.main.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.RequestParams;
import unnamed.YiLouTrendHandler;

public class X115YiLouTrendFragment extends TrendBaseFragment  {

	private YiLouTrendListBean omitListBean;//遗漏列表bean
	private ListView listView_omit;
	private Vector<YiLouTrendListBean.YiLouItem> data;
	private TextView tv_had_omit_term;
	/**
	 * Height of the container in trendUI, read once in onCreateView; getView uses it to size rows.
	 */
	private int rootView_Height;
	/**
	 * Height of the update label, filled by a one-shot layout listener; it stays 0 until that
	 * listener runs.
	 */
	private int textView_height;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.aicai_lottery_x115_omittrend_, null);
		tv_had_omit_term = (TextView) view.findViewById(R.id.tv_had_update_term);
		listView_omit = (ListView) view.findViewById(R.id.lv_omit);
		// Read before this fragment's view is attached, so if the container has not been laid out
		// yet getHeight returns 0, and the row height computed in getView comes out negative.
		rootView_Height = ((LinearLayout)trendUI.findViewById(R.id.container)).getHeight();
		// The label has no height until layout, so its height is captured in the first global
		// layout pass. The listener then removes itself so later passes do not overwrite the
		// value.
		tv_had_omit_term.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				textView_height = tv_had_omit_term.getHeight();
				tv_had_omit_term.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		getData();
		return  view;
	}

	// 绑定遗漏走势
	private void bindOmit() {
		// The adapter keeps the same vector object as data, so the list reads whatever that vector
		// holds.
		OmitTrendAdapter adapter = new OmitTrendAdapter(data);
		View header = LayoutInflater.from(trendUI).inflate(R.layout.aicai_lottery_x115_omittrend_top_column, null);
		// The header is added before setAdapter, which older Android releases require for ListView
		// headers.
		listView_omit.addHeaderView(header);
		listView_omit.setAdapter(adapter);
		// getCurIssueNo must be non-null, since trim is called on it.
		tv_had_omit_term.setText("数据更新至： " + omitListBean.getCurIssueNo().trim() + "期");
	}

	@Override
	public void bindResult(int code, BaseBean bean) {
		// 7 is the request code passed to RequestParams in getTrendDate; replies with other codes
		// are ignored here.
		if (code == 7) {
			omitListBean = (YiLouTrendListBean) bean;
			if (omitListBean != null) {
				data = omitListBean.getItemList();
				String statusCode = omitListBean.getRespCode();
				// Three status values are handled: success binds the list, statusCode9999 shows
				// the refresh area with a generic failure message, and statusCode1111 shows the
				// server's own message. Any other code leaves the screen unchanged. getRespCode
				// must be non-null.
				if (statusCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
					bindOmit();
				} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
					showFlushLinear(true);
					AppUtils.showToast((Context) trendUI, trendUI.getString(R.string.aicai_lottery_net_connection_data_failure));
				} else if (statusCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
					showFlushLinear(true);
					AppUtils.showToast((Context) trendUI, omitListBean.getRespMesg());
				}
			} else {
				// A null bean is treated as a network error.
				showFlushLinear(true);
				AppUtils.showToast((Context) trendUI, trendUI.getString(R.string.aicai_lottery_NET_ERROR));
			}
	  }
	}

	@Override
	protected void getTrendDate(String lotteryCode, String shiChaHao, int limitTerm, String shiJiGonng, Handler handler) {
		// The URL is built from lotteryCode and shiJiGonng with a fixed 1 and a dateInterval of
		// -1. The request carries code 7 so that bindResult picks up the reply.
		String longIntervalUrl = YiLouTrendListBean.getYiLouTrendListURL(lotteryCode, 1, "&dateInterval=-1", shiJiGonng);
		YiLouTrendHandler longIntervalHandler = new YiLouTrendHandler();
		RequestParams shortParams  = new RequestParams(trendUI, longIntervalUrl, longIntervalHandler, handler, 7);
		netConnect.submit(shortParams );
	};

	/**
	 * 遗漏走势列表适配器
	 */
	class OmitTrendAdapter extends BaseAdapter{

		private Vector<YiLouTrendListBean.YiLouItem> items;

		/**
		 * Stores the given vector as is; count, item and highlight lookups all read it, so it must
		 * be non-null and hold no more than eleven items, the length of numId.
		 */
		public OmitTrendAdapter(Vector<YiLouTrendListBean.YiLouItem> items) {
			this.items = items;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OmitViewHolder holder;
			// Only newly inflated rows are sized and have their views looked up. Recycled views
			// reuse the holder stored in their tag and keep the height they were given.
			if (convertView == null) {
				holder = new OmitViewHolder();
				convertView = LayoutInflater.from(trendUI).inflate(R.layout.aicai_lottery_x115_omittrend_listitem, null);
				// Splits the container height, less 50dp, the label height and 20 more pixels,
				// into eleven equal rows. For example, a 1000px container with 50dp at 150px and a
				// 60px label gives (1000-150-60-20)/11 = 70px per row.
				float height = (rootView_Height - AppUtils.dpToPx(50) - textView_height - 20) / 11.0f;
				// A negative result, as when the container height was read as 0, leaves the row at
				// its inflated height.
				if (height >= 0){
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height);
					convertView.setLayoutParams(lp);
				}
				holder.numImage = (ImageView) convertView.findViewById(R.id.iv_trend_num);
				holder.maxOmit = (TextView) convertView.findViewById(R.id.tv_max_omit);
				holder.lastOmit = (TextView) convertView.findViewById(R.id.tv_last_omit);
				holder.currentOmit = (TextView) convertView.findViewById(R.id.tv_current_omit);
				holder.willOdds = (TextView) convertView.findViewById(R.id.tv_will_odds);
				holder.backOdds = (TextView) convertView.findViewById(R.id.tv_back_odds);
				convertView.setTag(holder);
			} else {
				holder = (OmitViewHolder) convertView.getTag();
			}

			// Colours are set on every bind, not only on inflate, because a recycled view may
			// still carry red from the row it showed before.
			highlightMax(position, holder);
			// position indexes numId directly, so it must stay below 11.
			holder.numImage.setBackgroundResource(numId[position]);
			// Each view is paired with the item getter one column along: maxOmit shows the win
			// number, lastOmit the max omission, currentOmit the last omission, willOdds the
			// current omission and backOdds the will-odds value. highlightMax colours the views by
			// these same pairings.
			holder.maxOmit.setText(items.get(position).getWinNumber().trim());
			holder.lastOmit.setText(items.get(position).getMaxOmit().trim());
			holder.currentOmit.setText(items.get(position).getLastOmit().trim());
			holder.willOdds.setText((items.get(position).getCurrentOmit()).trim());
			holder.backOdds.setText((items.get(position).getWillOdds()).trim());
			return convertView;
		}

		// 将每列最大值标红
		private void highlightMax(int position, OmitViewHolder holder){
			// Each lookup scans every item, so binding n rows costs about n*n comparisons. The
			// maxima are found by parsed number but compared below as trimmed text.
			int currentIndex = items.indexOf(findMaxCurrentOmit(items));
			int willIndex = items.indexOf(findMaxWillOdds(items));
			int backIndex = items.indexOf(findMaxBackOdds(items));
			// The maximum values are kept as strings, so every row whose trimmed text equals the
			// maximum's text turns red, ties included.
			String lastOmit_max = items.get(currentIndex).getLastOmit().trim();
			String curOmit_max = items.get(willIndex).getCurrentOmit().trim();
			String willOdds_max = items.get(backIndex).getWillOdds().trim();

			// Colours are applied only when i equals position, so each call styles just the row
			// being bound.
			for (int i = 0; i < items.size(); i++){
				String lastOmit = items.get(i).getLastOmit().trim();
				String curOmit = items.get(i).getCurrentOmit().trim();
				String willOdds = items.get(i).getWillOdds().trim();
				if (i == position){
					if (lastOmit.equals(lastOmit_max)){
						holder.currentOmit.setTextColor(Color.RED);
					} else {
						holder.currentOmit.setTextColor(trendUI.getResources().getColor(R.color.aicai_lottery_x115_omit_trend_listview_item_hui));
					}

					if (curOmit.equals(curOmit_max)){
						holder.willOdds.setTextColor(Color.RED);
					} else {
						holder.willOdds.setTextColor(trendUI.getResources().getColor(R.color.aicai_lottery_x115_omit_trend_listview_item_hui));
					}

					if (willOdds.equals(willOdds_max)){
						holder.backOdds.setTextColor(Color.RED);
					} else {
						holder.backOdds.setTextColor(trendUI.getResources().getColor(R.color.aicai_lottery_x115_omit_trend_listview_item_hui));
					}
				}
			}
		}

		/**
		 * Collections.max throws on an empty collection; here the vector has items, because
		 * getView runs only when getCount is above zero.
		 */
		private YiLouTrendListBean.YiLouItem findMaxCurrentOmit(Vector<YiLouTrendListBean.YiLouItem> items){
			return Collections.max(items, new CurrentOmitComparator());
		}

		private YiLouTrendListBean.YiLouItem findMaxWillOdds(Vector<YiLouTrendListBean.YiLouItem> items){
			return Collections.max(items, new WillOddsComparator());
		}

		private YiLouTrendListBean.YiLouItem findMaxBackOdds(Vector<YiLouTrendListBean.YiLouItem> items){
			return Collections.max(items, new BackOddsComparator());
		}
	}

	/**
	 * Caches the six child views of a row so that recycled rows skip findViewById.
	 */
	static class OmitViewHolder{
		private ImageView numImage; // 数字图片
		private TextView maxOmit; //最大遗漏数
		private TextView lastOmit; //上次遗漏数
		private TextView currentOmit; //本次遗漏数
		private TextView willOdds; //出现概率
		private TextView backOdds;
	}

	/**
	 * Strips surrounding spaces and both ASCII and full-width commas so that grouped numbers
	 * parse; for example ' 1,234 ' becomes '1234'. orig must not be null.
	 */
	private String getLegalStr(String orig){
		return orig.trim().replace(",", "").replace("，", "");
	}

	/**
	 * Orders items by the parsed getLastOmit value, the column shown in the currentOmit view. If
	 * either side fails to parse, ret stays 0.0 and the two count as equal, so '12' against 'abc'
	 * gives 0.
	 */
	class CurrentOmitComparator implements Comparator<YiLouTrendListBean.YiLouItem> {
		@Override
		public int compare(YiLouTrendListBean.YiLouItem o1, YiLouTrendListBean.YiLouItem o2) {
			Double ret = 0.0;
			String omit1 = getLegalStr(o1.getLastOmit());
			String omit2 = getLegalStr(o2.getLastOmit());
			try {
				ret = Double.parseDouble(omit1) - Double.parseDouble(omit2);
			} catch(Exception e){
				e.printStackTrace();
			}

			// Only the sign of the difference is returned: '1,234' against '987' gives 1234-987 =
			// 247 and returns 1.
			if (ret > 0.0) {
				return 1;
			} else if (ret < 0.0) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Same scheme as CurrentOmitComparator, applied to getCurrentOmit, the column shown in the
	 * willOdds view.
	 */
	class WillOddsComparator implements Comparator<YiLouTrendListBean.YiLouItem> {
		@Override
		public int compare(YiLouTrendListBean.YiLouItem o1, YiLouTrendListBean.YiLouItem o2) {
			Double ret = 0.0;
			String omit1 = getLegalStr(o1.getCurrentOmit());
			String omit2 = getLegalStr(o2.getCurrentOmit());
			try {
				ret = Double.parseDouble(omit1) - Double.parseDouble(omit2);
			} catch(Exception e){
				e.printStackTrace();
			}

			if (ret > 0.0) {
				return 1;
			} else if (ret < 0.0) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Same scheme, applied to getWillOdds, the column shown in the backOdds view.
	 */
	class BackOddsComparator implements Comparator<YiLouTrendListBean.YiLouItem> {
		@Override
		public int compare(YiLouTrendListBean.YiLouItem o1, YiLouTrendListBean.YiLouItem o2) {
			Double ret = 0.0;
			String odds1 = getLegalStr(o1.getWillOdds());
			String odds2 = getLegalStr(o2.getWillOdds());
			try {
				ret = Double.parseDouble(odds1) - Double.parseDouble(odds2);
			} catch(Exception e){
				e.printStackTrace();
			}

			if (ret > 0.0) {
				return 1;
			} else if (ret < 0.0) {
				return -1;
			} else {
				return 0;
			}
		}
	}


	// 数字图片id
	public static int[] numId = { R.drawable.aicai_lottery_trend_num_01,
			R.drawable.aicai_lottery_trend_num_02, R.drawable.aicai_lottery_trend_num_03,
			R.drawable.aicai_lottery_trend_num_04, R.drawable.aicai_lottery_trend_num_05,
			R.drawable.aicai_lottery_trend_num_06, R.drawable.aicai_lottery_trend_num_07,
			R.drawable.aicai_lottery_trend_num_08, R.drawable.aicai_lottery_trend_num_09,
			R.drawable.aicai_lottery_trend_num_10, R.drawable.aicai_lottery_trend_num_11
	};
}
