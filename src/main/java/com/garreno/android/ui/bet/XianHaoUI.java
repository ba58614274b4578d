/*
 * Lists number-limit entries from a DisableBean passed as the "disableBean" intent extra, showing
 * the bean's term and, per row, a play-type name with the limited content. initViews sets the
 * title, reads the bean, fills the static playTypeNames once, and attaches DisableListAdapter. The
 * adapter reads both disableBean and playTypeNames directly. With no bean, the term text is left
 * as laid out and the list has zero rows.
 */
package com.garreno.android.ui.bet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.bet.DisableBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;

public class XianHaoUI extends BaseUI {

	private CenterTitleControl titleControl;
	private LayoutInflater inflater;

	// list
	private ListView listView;

	private DisableBean disableBean;

	/**
	 * Static and shared across instances, keyed by the play code string in each item's name field;
	 * some names recur under several codes, such as "直选" for "1" and "21".
	 */
	public static Map<String, String> playTypeNames = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_xianhao);
		// initViews runs after setup and uses hostActivity from BaseUI to get its inflater.
		setup();
		initViews();
	}

	private void initViews() {
		// 标题
		titleControl = (CenterTitleControl) findViewById(R.id.uiTitle);
		titleControl.addTitleNoRight("限号列表", this);

		inflater = LayoutInflater.from(hostActivity);

		disableBean = (DisableBean) getIntent().getSerializableExtra(
				"disableBean");
		if (disableBean != null) {

			// Names are filled only when a bean arrives; that is enough, because rows exist only
			// when the bean is non-null.
			initPlayTypeNames();

			TextView textview = (TextView) findViewById(R.id.tvTerm);
			// A non-blank term such as "105" shows as "105期"; a blank term shows nothing.
			textview
					.setText(AppUtils.isNonBlank(disableBean.term) ? disableBean.term
							+ "期"
							: "");
		}

		listView = (ListView) findViewById(R.id.lvList);
		DisableListAdapter adapter = new DisableListAdapter();
		listView.setAdapter(adapter);
	}

	public static void initPlayTypeNames() {
		// The emptiness check makes repeat calls do nothing once the map is filled.
		if (playTypeNames.isEmpty()) {
			playTypeNames.put("1", "直选");
			playTypeNames.put("21", "直选");
			playTypeNames.put("22", "直选和值");
			playTypeNames.put("23", "直选包号");

			playTypeNames.put("31", "组三");
			playTypeNames.put("32", "组三和值");
			playTypeNames.put("33", "组三包号");

			playTypeNames.put("41", "组六");
			playTypeNames.put("42", "组六和值");
			playTypeNames.put("43", "组六包号");

			playTypeNames.put("201", "前一");
			playTypeNames.put("202", "任选二");
			playTypeNames.put("203", "任选三");
			playTypeNames.put("204", "任选四");
			playTypeNames.put("205", "任选五");
			playTypeNames.put("206", "任选六");
			playTypeNames.put("207", "任选七");
			playTypeNames.put("208", "任选八");
			playTypeNames.put("209", "前二直选");
			playTypeNames.put("210", "前三直选");
			playTypeNames.put("211", "前二组选");
			playTypeNames.put("212", "前三组选");
			playTypeNames.put("213", "后二");
			playTypeNames.put("214", "前一");
			playTypeNames.put("215", "后一");

			playTypeNames.put("301", "五星直选");
			playTypeNames.put("302", "五星通选");
			playTypeNames.put("303", "三星直选");
			playTypeNames.put("304", "三星和值");
			playTypeNames.put("305", "组三包号");
			playTypeNames.put("306", "组六包号");
			playTypeNames.put("307", "二星直选");
			playTypeNames.put("308", "二星和值");
			playTypeNames.put("309", "二星组选");
			playTypeNames.put("310", "一星");
			playTypeNames.put("311", "大小单双");

			playTypeNames.put("501", "和值");
			playTypeNames.put("502", "三同号通选");
			playTypeNames.put("503", "三同号单选");
			playTypeNames.put("504", "二同号复选");
			playTypeNames.put("505", "二同号单选");
			playTypeNames.put("506", "三不同号");
			playTypeNames.put("507", "二不同号");
			playTypeNames.put("508", "三连号通选");

			playTypeNames.put("601", "五星直选");
			playTypeNames.put("602", "四星直选");
			playTypeNames.put("603", "三星直选");
			playTypeNames.put("604", "二星直选");
			playTypeNames.put("605", "一星直选");
			playTypeNames.put("606", "大小单双");
		}
	}

	class DisableListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null bean gives zero rows, so getView never reads through a null bean.
			return disableBean != null ? disableBean.disConList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the list entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is not reused.
			View view = inflater.inflate(R.layout.aicai_lottery_xianhao_item,
					null);
			DisableBean.DisConItem item = disableBean.disConList.get(position);

			String name = playTypeNames.get(item.name);

			TextView tvWanfa = (TextView) view.findViewById(R.id.tvWanfa);
			// A code missing from playTypeNames gives a null name, which shows as empty text, as a
			// blank name does.
			tvWanfa.setText(!AppUtils.isNonBlank(name) ? "" : name);

			TextView tvCon = (TextView) view.findViewById(R.id.tvCon);
			tvCon.setText(item.content);

			return view;
		}
	}

}
