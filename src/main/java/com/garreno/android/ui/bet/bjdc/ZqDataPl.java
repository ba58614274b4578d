/*
 * Shows one list of odds rows from the parent ZqDataCenterUI, with the data and header chosen by
 * the "plType" intent extra: "1" uses the parent's homeStats and one header layout, and any other
 * value uses guestStats and another. During init it requests the data index given by plType,
 * unless the parent's loaded flag for that type is set. Each row shows a label and six odds, and
 * the first three odds are coloured by comparison with the last three. Back is handled the same
 * way as in the sibling tab: cleanup, then forward to the parent.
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

import unnamed.AppUtils;
import unnamed.RequestParams;
import unnamed.ZqDataHandler;
import unnamed.ZqPlCallback;

/**
 * 欧赔和亚盘详情
 */

public class ZqDataPl extends BaseUI {
	private ZqDataCenterUI centerUi;
	private LayoutInflater inflater;	
	private	String plType;
	private	ListView yapeiList;	
	/**
	 * Only touched through the static getter and setter below.
	 */
	private ZqDataBean dataBean = new ZqDataBean();
	private PlRowAdapter adapter;	
	private Handler handler = new ZqPlCallback(this, this);
	
	public static ZqDataBean getDataBean(ZqDataPl zqDataPl) {
		return zqDataPl.dataBean;
	}
	
	public static ZqDataBean setDataBean(ZqDataPl zqDataPl, ZqDataBean bean) {
		zqDataPl.dataBean = bean;
		return zqDataPl.dataBean;
	}
	
	public static ZqDataCenterUI getCenterUi(ZqDataPl zqDataPl) {
		return zqDataPl.centerUi;
	}
	
	public static PlRowAdapter getAdapter(ZqDataPl zqDataPl) {
		return zqDataPl.adapter;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_sfc_zqdata_pl);
		centerUi = (ZqDataCenterUI) getParent();
		setup();
		init();
	}
	
	private void init() {
		inflater = LayoutInflater.from(hostActivity);
		
		plType = getIntent().getStringExtra("plType");

		yapeiList = (ListView) findViewById(R.id.yapeiLV);
		yapeiList.addHeaderView(createHeaderView());
		
		adapter = new PlRowAdapter();
		yapeiList.setAdapter(adapter);
		
		// Type "1" checks loaded flag 1 and every other type checks flag 0; in both cases the
		// requested index is plType's integer value.
		if ("1".equals(plType)) {
			if (!centerUi.loaded[1]) {
				loadData(Integer.parseInt(plType));
			}
		} else {
			if (!centerUi.loaded[0]) {
				loadData(Integer.parseInt(plType));
			}		
		}
		
	}
	
	private View createHeaderView() {
		return "1".equals(plType) ? inflater.inflate(R.layout.aicai_lottery_sfc_zqdata_yapei, null) :
			inflater.inflate(R.layout.aicai_lottery_sfc_zqdata_oupei, null);
	}
	
	private void loadData(int idx) {
		centerUi.progressBar.setVisibility(View.VISIBLE);
		String url = ZqDataBean.getDetailURL(idx, centerUi.matchId, centerUi.gameId);
		RequestParams params = new RequestParams(this, url, 
				new ZqDataHandler(idx), handler, idx == 0 ? 10 : 11);
		netClient.submit(params);
	}
	
	/**
	 * Null or blank text becomes an empty string, so cells never show "null".
	 */
	public String trimText(String text) {
		return AppUtils.isNonBlank(text) ? text.trim() : "";
	}
	
	/**
	 * Colours text red when odds1 is higher than odds2, green when it is lower and black when they
	 * are equal; for example, "1.95" against "2.10" gives green. If either value is blank, the
	 * colour is left unchanged. Non-blank values must parse as floats.
	 */
	public void setCompareColor(String odds1, String odds2, TextView text) {
		if (AppUtils.isNonBlank(odds1) && AppUtils.isNonBlank(odds2)) {
			float first = Float.parseFloat(trimText(odds1));
			float second = Float.parseFloat(trimText(odds2));
			if (first > second) {
				AppUtils.setTextColorRes(text, R.color.aicai_lottery_n_txtred, this);
			} else if (first < second) {
				AppUtils.setTextColorRes(text, R.color.aicai_lottery_green, this);
			} else {
				AppUtils.setTextColorRes(text, R.color.aicai_lottery_n_txtblack, this);
			}
		}
	}
	
	public class PlRowAdapter extends BaseAdapter {
		
		@Override
	    public int getCount() {
			// The list source depends only on plType, so count, item and row always read the same
			// parent list.
			return "1".equals(plType) ? ZqDataPl.getCenterUi(ZqDataPl.this).homeStats.size() : 
				ZqDataPl.getCenterUi(ZqDataPl.this).guestStats.size();
	    }
		
		@Override
	    public Object getItem(int position) {
	        return "1".equals(plType) ? ZqDataPl.getCenterUi(ZqDataPl.this).homeStats.get(position) : 
	        	getCenterUi(ZqDataPl.this).guestStats.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        PlViewHolder holder;
	        if (convertView == null) {
	            holder = new PlViewHolder();
	            convertView = inflater.inflate(R.layout.aicai_lottery_sfc_zqdata_plrow, null);
	            holder.cell1 = (TextView) convertView.findViewById(R.id.cell1);
	            holder.cell2 = (TextView) convertView.findViewById(R.id.cell2);
	            holder.cell3 = (TextView) convertView.findViewById(R.id.cell3);
	            holder.cell4 = (TextView) convertView.findViewById(R.id.cell4);
	            holder.cell5 = (TextView) convertView.findViewById(R.id.cell5);
	            holder.cell6 = (TextView) convertView.findViewById(R.id.cell6);
	            holder.cell7 = (TextView) convertView.findViewById(R.id.cell7);
	            convertView.setTag(holder);
	        } else {
	            holder = (PlViewHolder) convertView.getTag();
	        }
	        // Cells 2–4 show odd4–odd6, and cells 5–7 show odd1–odd3.
	        ZqDataBean.HandicapItem item = "1".equals(plType) ? ZqDataPl.getCenterUi(ZqDataPl.this).homeStats.get(position) : 
	        	getCenterUi(ZqDataPl.this).guestStats.get(position);
	        holder.cell1.setText(trimText(item.label));
	        holder.cell2.setText(trimText(item.odd4));
	        holder.cell3.setText(trimText(item.odd5));
	        holder.cell4.setText(trimText(item.odd6));
	        holder.cell5.setText(trimText(item.odd1));
	        holder.cell6.setText(trimText(item.odd2));
	        holder.cell7.setText(trimText(item.odd3));
	        
	    	// Each of the first three values is compared with the value three columns to its
	    	// right; the middle pair is coloured only for type "0".
	    	setCompareColor(item.odd4, item.odd1, holder.cell2);
	        if ("0".equals(plType))
	            setCompareColor(item.odd5, item.odd2, holder.cell3);	    	
	        setCompareColor(item.odd6, item.odd3, holder.cell4);	        

	        return convertView;
	    }
	}

	public final class PlViewHolder {
	    public TextView cell1;
	    public TextView cell2;
	    public TextView cell3;
	    public TextView cell4;
	    public TextView cell5;
	    public TextView cell6;
	    public TextView cell7;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed after cleanup and passed to the parent; other keys use the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cleanup();
			getParent().onKeyDown(keyCode, event);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
