/*
 * Shows three lists of match records (home, guest and head-to-head) and two rows of six summary
 * cells, all read from fields of the parent ZqDataCenterUI activity. On creation it requests data
 * sets 2 and 3 unless the parent's loaded flags mark them as present; when a set is present it
 * fills the cells or sizes the lists straight from the parent. Each list has its own JfRowAdapter,
 * whose mode picks the parent list it reads. pickMostFrequent writes highlight names into the
 * parent, and setTeamColor compares row text against them when rows are drawn. The static getters
 * give other classes the parent and the three adapters.
 */
package com.garreno.android.ui.bet.bjdc;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.bet.ZqDataBean;
import com.garreno.android.ui.BaseUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.RequestParams;
import unnamed.ZqDataHandler;
import unnamed.ZqJfCallback;

public class ZqDataJf extends BaseUI {
	private ZqDataCenterUI centerUi;
	private LayoutInflater inflater;
	private ArrayList<String> teamNames;
	private String homeName;
	private String guestName;

	private ListView homeList;
	private ListView guestList;
	private ListView jfList;
	private JfRowAdapter homeAdapter;
	private JfRowAdapter guestAdapter;
	private JfRowAdapter jfAdapter;

	private View hideTxt0, hideTxt1, hideTxt2;
	private View listView0, listView1, listView2;
	/**
	 * Row 0 holds the home summary cell ids and row 1 the guest ones; column i receives values[i]
	 * in fillRecentScores, so each item needs at least six values.
	 */
	private int[][] cellIds = {{R.id.homeTxt0, R.id.homeTxt1, R.id.homeTxt2, R.id.homeTxt3, R.id.homeTxt4, R.id.homeTxt5},
	                              {R.id.guestTxt0, R.id.guestTxt1, R.id.guestTxt2, R.id.guestTxt3, R.id.guestTxt4, R.id.guestTxt5}};
	/**
	 * Receives the network results for the requests submitted by loadData.
	 */
	private Handler handler = new ZqJfCallback(this, this);

	public static ZqDataCenterUI getCenterUi(ZqDataJf zqDataJf) {
		return zqDataJf.centerUi;
	}

	public static JfRowAdapter getJfAdapter(ZqDataJf zqDataJf) {
		return zqDataJf.jfAdapter;
	}

	public static JfRowAdapter getHomeAdapter(ZqDataJf zqDataJf) {
		return zqDataJf.homeAdapter;
	}

	public static JfRowAdapter getGuestAdapter(ZqDataJf zqDataJf) {
		return zqDataJf.guestAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_sfc_zqdata_jf);
		// Must run before initViews and the loaded checks, since both read fields of the parent.
		centerUi = (ZqDataCenterUI) getParent();
		setup();
		initViews();
		// Flag 2 gates the head-to-head list and summary cells, and flag 3 gates the home and
		// guest lists, matching what fillRecentScores and resizeLists read.
		if (!centerUi.loaded[2]) { loadData(2); }
		else { fillRecentScores(); }
		if (!centerUi.loaded[3]) { loadData(3); }
		else { resizeLists(); }
	}

	private void initViews() {
		inflater = LayoutInflater.from(hostActivity);
		teamNames = centerUi.paramList;
		// The header labels are set only when the parent supplies names; entry 0 is taken as home
		// and entry 1 as guest.
		if (teamNames != null && !teamNames.isEmpty()) {
			homeName = teamNames.get(0);
			guestName = teamNames.get(1);
			((TextView) findViewById(R.id.ls_home)).setText(homeName);
			((TextView) findViewById(R.id.ls_guest)).setText(guestName);
			((TextView) findViewById(R.id.ls_home1)).setText(homeName);
			((TextView) findViewById(R.id.ls_guest1)).setText(guestName);
		}

		homeList = (ListView) findViewById(R.id.homeLV);
		// The header is added before setAdapter, which older ListView versions require; it
		// occupies list position 0 above the adapter rows.
		addHeaderRow(homeList);
		homeAdapter = new JfRowAdapter(0);
		homeList.setAdapter(homeAdapter);
		guestList = (ListView) findViewById(R.id.guestLV);
		addHeaderRow(guestList);
		guestAdapter = new JfRowAdapter(1);
		guestList.setAdapter(guestAdapter);
		jfList = (ListView) findViewById(R.id.jfLV);
		addHeaderRow(jfList);
		jfAdapter = new JfRowAdapter(2);
		jfList.setAdapter(jfAdapter);

		hideTxt0 = findViewById(R.id.hideTxt0);
		hideTxt1 = findViewById(R.id.hideTxt1);
		hideTxt2 = findViewById(R.id.hideTxt2);
		listView0 = findViewById(R.id.listView0);
		listView1 = findViewById(R.id.listView1);
		listView2 = findViewById(R.id.listView2);
		setHideViewClick(findViewById(R.id.hideView0), hideTxt0, listView0);
		setHideViewClick(findViewById(R.id.hideView1), hideTxt1, listView1);
		setHideViewClick(findViewById(R.id.hideView2), hideTxt2, listView2);
	}

	/**
	 * Each click on view toggles listView between VISIBLE and GONE, so a hidden list takes no
	 * space, and swaps the arrow background on hideText to match. It also resets the tapped view's
	 * width to the screen width.
	 */
	public void setHideViewClick(View view, final View hideText, final View listView) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView.getVisibility() == View.VISIBLE) {
					listView.setVisibility(View.GONE);
					AppUtils.setViewBackgroundDrawable(hideText, R.drawable.aicai_lottery_jc_xiala, hostActivity);
				} else {
					listView.setVisibility(View.VISIBLE);
					AppUtils.setViewBackgroundDrawable(hideText, R.drawable.aicai_lottery_jc_shangla, hostActivity);
				}
				ViewGroup.LayoutParams params = v.getLayoutParams();
				params.width = AppConfig.screenWidth;
				v.setLayoutParams(params);
			}
		});
	}

	/**
	 * Shows the parent's progress bar but does not hide it. idx selects the URL and is passed both
	 * to the parser and as the request code, so the response can be routed back by index.
	 */
	private void loadData(int idx) {
		centerUi.progressBar.setVisibility(View.VISIBLE);
		String url = ZqDataBean.getDetailURL(idx, centerUi.matchId, centerUi.gameId);
		RequestParams params = new RequestParams(this, url, new ZqDataHandler(idx), handler, idx);
		netClient.submit(params);
	}

	public void fillRecentScores() {
		// The list gets a fixed height of 22 dp per record plus 25 dp; for example, 4 records give
		// 4*22+25 = 113 dp, converted to pixels.
		int recentHeight = AppUtils.dpToPx(centerUi.headToHeadRecords.size() * 22 + 25);
		AppUtils.setViewHeight(jfList, recentHeight);
		// A null summary item leaves that row of cells with its layout text.
		if (centerUi.homeData.homeLsItem != null) {
			for (int i = 0; i < 6; i++) {
				setCellText(cellIds[0][i], centerUi.homeData.homeLsItem.values[i]);
			}
		}
		if (centerUi.homeData.guestLsItem != null) {
			for (int i = 0; i < 6; i++) {
				setCellText(cellIds[1][i], centerUi.homeData.guestLsItem.values[i]);
			}
		}
	}

	/**
	 * Uses the same 22 dp per row plus 25 dp sizing as fillRecentScores, applied separately so the
	 * two lists can differ in length.
	 */
	public void resizeLists() {
		int listHeight = AppUtils.dpToPx(centerUi.homeRecords.size() * 22 + 25);
		AppUtils.setViewHeight(homeList, listHeight);
		int guestHeight = AppUtils.dpToPx(centerUi.guestRecords.size() * 22 + 25);
		AppUtils.setViewHeight(guestList, guestHeight);
	}

	public void setCellText(int id, String value) {
		TextView tv = (TextView) findViewById(id);
		tv.setText(value);
	}

	/**
	 * Finds the most frequent team name to highlight. With fewer than two records it falls back to
	 * the parent's own home or guest name. Otherwise it counts label values for home and oddsHome
	 * values for guest. For labels A, B, A the counts are A=2 and B=1, so A is chosen.
	 */
	public void pickMostFrequent(boolean home) {
		List<ZqDataBean.OddsItem> records;
		if (home) { records = centerUi.homeRecords; }
		else { records = centerUi.guestRecords; }
		if (records.size() < 2) {
			if (home) { centerUi.homeHighlightTeam = centerUi.homeName; }
			else { centerUi.guestHighlightTeam = centerUi.guestName; }
			return;
		}
		HashMap<String, Integer> freqMap = new HashMap<String, Integer>();
		Integer maxCount = 0;
		String maxKey = null;
		if (home) {
			for (ZqDataBean.OddsItem item : records) {
				Integer cnt = freqMap.get(item.label);
				if (cnt != null) { cnt++; } else { cnt = 1; }
				freqMap.put(item.label, cnt);
			}
			for (String key : freqMap.keySet()) {
				// The strict comparison keeps the first key to reach the top count, and HashMap
				// iteration order is unspecified, so a tie between names can resolve either way.
				if (freqMap.get(key) > maxCount) {
					maxCount = freqMap.get(key);
					maxKey = key;
				}
			}
			centerUi.homeHighlightTeam = maxKey;
		} else {
			for (ZqDataBean.OddsItem item : records) {
				Integer cnt = freqMap.get(item.oddsHome);
				if (cnt != null) { cnt++; } else { cnt = 1; }
				freqMap.put(item.oddsHome, cnt);
			}
			for (String key : freqMap.keySet()) {
				if (freqMap.get(key) > maxCount) {
					maxCount = freqMap.get(key);
					maxKey = key;
				}
			}
			centerUi.guestHighlightTeam = maxKey;
		}
	}

	public void addHeaderRow(ListView listView) {
		// Inflated without a parent, so each list gets its own header instance.
		listView.addHeaderView(inflater.inflate(R.layout.aicai_lottery_sfc_zqdata_jfrow, null));
	}

	/**
	 * Uses red for homeHighlightTeam and blue for guestHighlightTeam, checked in that order, so homeHighlightTeam wins
	 * if both match. A blank name leaves the current colour unchanged.
	 */
	public void setTeamColor(String team, TextView tv) {
		if (AppUtils.isNonBlank(team)) {
			if (team.equals(centerUi.homeHighlightTeam)) {
				AppUtils.setTextColorRes(tv, R.color.aicai_lottery_n_txtred, this);
			} else if (team.equals(centerUi.guestHighlightTeam)) {
				AppUtils.setTextColorRes(tv, R.color.aicai_lottery_n_txtblue, this);
			} else {
				// Names that match neither highlight are set to black, which also clears colours
				// left on recycled row views.
				AppUtils.setTextColorRes(tv, R.color.aicai_lottery_n_txtblack, this);
			}
		}
	}

	/**
	 * mode 0 reads homeRecords, 1 reads guestRecords and 2 reads headToHeadRecords, fetched from
	 * the parent on every call. After the parent's lists change, notifyDataSetChanged is enough to
	 * refresh the rows; any other mode gives a count of 0.
	 */
	public class JfRowAdapter extends BaseAdapter {
		private int mode;
		public JfRowAdapter(int type) { mode = type; }
		@Override
	    public int getCount() {
			int size = 0;
			switch (mode) {
			case 0:
				size = getCenterUi(ZqDataJf.this).homeRecords.size();
				break;
			case 1:
				size = getCenterUi(ZqDataJf.this).guestRecords.size();
				break;
			case 2:
				size = getCenterUi(ZqDataJf.this).headToHeadRecords.size();
				break;
			}
	        return size;
	    }

		@Override
	    public Object getItem(int position) {
	        Object item = null;
	        switch(mode) {
	        case 0:
	        	item = getCenterUi(ZqDataJf.this).homeRecords.get(position);
	        	break;
	        case 1:
	        	item = getCenterUi(ZqDataJf.this).guestRecords.get(position);
	        	break;
	        case 2:
	        	item = getCenterUi(ZqDataJf.this).headToHeadRecords.get(position);
	        	break;
	        }
	        return item;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        JfViewHolder holder;
	        // Reuses recycled rows through the tag holder, so findViewById runs only when a row
	        // view is first inflated.
	        if (convertView == null) {
	            holder = new JfViewHolder();
	            convertView = inflater.inflate(R.layout.aicai_lottery_sfc_zqdata_jqrow, null);
	            holder.rankView = (TextView) convertView.findViewById(R.id.cell1);
	            holder.nameView = (TextView) convertView.findViewById(R.id.cell2);
	            holder.scoreView = (TextView) convertView.findViewById(R.id.cell3);
	            holder.valueView = (TextView) convertView.findViewById(R.id.cell4);
	            convertView.setTag(holder);
	        } else {
	            holder = (JfViewHolder) convertView.getTag();
	        }
	        ZqDataBean.OddsItem item = null;
	        if (mode == 0) {
	        	item = getCenterUi(ZqDataJf.this).homeRecords.get(position);
	        } else if (mode == 1) {
	        	item = getCenterUi(ZqDataJf.this).guestRecords.get(position);
	        } else if (mode == 2) {
	        	item = getCenterUi(ZqDataJf.this).headToHeadRecords.get(position);
	        }
	        holder.rankView.setText(AppUtils.trimNullSafe(item.oddsDraw));
	        holder.nameView.setText(AppUtils.trimNullSafe(item.label));
	        // Joins the two fields with a colon; for example, "2" and "1" display as "2:1".
	        holder.scoreView.setText(AppUtils.trimNullSafe(item.percent) + ":" + AppUtils.trimNullSafe(item.count));
	        holder.valueView.setText(AppUtils.trimNullSafe(item.oddsHome));
	        // Only the home and guest lists colour team names; head-to-head rows keep the row
	        // layout's colours.
	        if (mode == 0 || mode == 1) {
	        	setTeamColor(AppUtils.trimNullSafe(item.label), holder.nameView);
	        	setTeamColor(AppUtils.trimNullSafe(item.oddsHome), holder.valueView);
	        }
	        return convertView;
	    }
	}

	public final class JfViewHolder {
	    public TextView rankView;
	    public TextView nameView;
	    public TextView scoreView;
	    public TextView valueView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here after cleanup and forwarded to the parent, so the parent handles
		// navigation; other keys take the default path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cleanup();
			getParent().onKeyDown(keyCode, event);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
