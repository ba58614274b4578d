/*
 * Shows a two-tab picker for the trend chart, one tab for the period range and one for the play
 * type, and returns the user's choice to the calling activity. onCreate reads the current play
 * type, trend type index, period index and starting tab from the intent, builds both item lists,
 * and gives one of them to a single shared adapter depending on the active tab. The static maps
 * turn each play-type label into a play code and a chart type. readIntent rewrites the 任选玩法 entry,
 * and because the maps are static, that change stays for later instances. Item taps update
 * dateDimen, or playType and zstType, and confirm sends them back with a flag telling which tab
 * was picked last.
 */
package com.garreno.android.ui.bet.x115.trend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.ui.BaseUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * 11选5走势图切换
 */
public class X115TrendSwitchUI extends BaseUI implements View.OnClickListener {
	/* 控件 */
	private View touchArea;
	private TextView cancelText;
	private TextView confirmText;
	private LinearLayout qiButton;// 期数按钮
	private LinearLayout wanFaButton;// 玩法按钮
	private ImageView qiIcon;// 期数图标
	private ImageView wanFaIcon;// 玩法图标
	private TextView qiText;// 期数文本
	private TextView wanFaText;// 玩法文本
	private ListView switchList;// 切换列表

	/**
	 * Both lists stay null when trendTypeIndex is neither 0 nor 2, which leaves the list empty.
	 */
	private ArrayList<TrendItem> qiItems;
	private ArrayList<TrendItem> wanFaItems;

	private int trendTypeIndex;// 走势图类型
	/**
	 * Starts as the intent's value and is replaced only when an item on the play tab is tapped.
	 */
	private String playType;
	private String zstType;
	private String initialPlayType;// 初始玩法

	public static HashMap<String, String> defaultPlayTypes = new HashMap<String, String>();
	public static HashMap<String, String> zstTypes = new HashMap<String, String>();
	public static HashMap<String, String> initialPlayTypeCodes = new HashMap<String, String>();

	/**
	 * Index into qiItems: both at startup (the intent's value) and after a tap (the tapped
	 * position).
	 */
	private int dateDimen = 0;// 期默认选种
	private int selectedTab = 0;// 0=期数，1=玩法
	private TrendItemAdapter adapter;// 列表适配器

	private TrendItemClickListener itemClickListener; 

	/**
	 * Starts true and stays true unless the last tap was on the play tab, so confirming without
	 * any tap reports a period change.
	 */
	private boolean qiChanged = true;

	static {
		// 玩法英文转换
		defaultPlayTypes.put("任选玩法", LotteryCodes.LOTTERY_CODE_35);
		defaultPlayTypes.put("前一", LotteryCodes.LOTTERY_CODE_31);
		defaultPlayTypes.put("前二组选", LotteryCodes.LOTTERY_CODE_32);
		defaultPlayTypes.put("前二直选", LotteryCodes.LOTTERY_CODE_38);
		defaultPlayTypes.put("前三组选", LotteryCodes.LOTTERY_CODE_36);
		defaultPlayTypes.put("前三直选", LotteryCodes.LOTTERY_CODE_37);

		// 走势图类型
		zstTypes.put("任选玩法", "RXfenbu");
		zstTypes.put("前一", "q1");
		zstTypes.put("前二组选", "q2zux");
		zstTypes.put("前二直选", "q2zhix");
		zstTypes.put("前三组选", "q3zux");
		zstTypes.put("前三直选", "q3zhix");

		// 走势图类型（trendTypeIndex不为0时）
		initialPlayTypeCodes.put("任选玩法", "rxlr");
		initialPlayTypeCodes.put("前一", "q1lr");
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_x115_trend_switch);
		setup();

		// 初始化视图
		touchArea = findViewById(R.id.linearTouch);
		cancelText = (TextView) findViewById(R.id.tvCancel);
		confirmText = (TextView) findViewById(R.id.tvConfirm);
		qiButton = (LinearLayout) findViewById(R.id.btnQi);
		wanFaButton = (LinearLayout) findViewById(R.id.btnWanFa);
		qiIcon = (ImageView) findViewById(R.id.ivQishuIcon);
		wanFaIcon = (ImageView) findViewById(R.id.ivWanfaIcon);
		qiText = (TextView) findViewById(R.id.tvQishu);
		wanFaText = (TextView) findViewById(R.id.tvWanfa);
		switchList = (ListView) findViewById(R.id.lvSwitch);

		setListeners();
		// Must run before setupViews, which reads trendTypeIndex, dateDimen and playType, and
		// before TrendItem.load reads the 任选玩法 entry this method rewrites.
		readIntent();

		setupViews();
	} 

	private void setListeners() {
		touchArea.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		qiButton.setOnClickListener(this);
		wanFaButton.setOnClickListener(this);		
	}

	private void readIntent() {
		Intent intent = getIntent();
		playType = intent.getStringExtra("playType");// 当前玩法
		initialPlayType = intent.getStringExtra("initialPlayType");// 初始玩法
		trendTypeIndex = intent.getIntExtra("trendTypeIndex", 0);// 定位项
		dateDimen = intent.getIntExtra("dateDimen", 0);// 默认期数
		selectedTab = intent.getIntExtra("defaultCheck", 0);// 默认选中哪个tab
		zstType = intent.getStringExtra("zstType");

		// initialPlayType must be present, because isMultiDigitType calls a method on it. If it is
		// one of the five codes that isMultiDigitType accepts, 任选玩法 maps to LOTTERY_CODE_35;
		// otherwise 任选玩法 maps to initialPlayType itself.
		defaultPlayTypes.put("任选玩法", isMultiDigitType(initialPlayType) ? LotteryCodes.LOTTERY_CODE_35 : initialPlayType);
	}

	private void setupViews() {
		// The adapter has to exist before selectQiTab or selectWanFaTab runs, since both call
		// adapter.setItems.
		adapter = new TrendItemAdapter();
		itemClickListener = new TrendItemClickListener();
		
		switch (trendTypeIndex) 
		{
		case 0:
			fillQiItems("最近30期", "今日数据", "昨日数据");
			fillWanFaItems("任选玩法", "前一", "前二组选", "前二直选", "前三组选", "前三直选");
			break;
		case 2:
			fillQiItems("最近10期", "最近20期", "最近30期");
			fillWanFaItems("任选玩法", "前一");
			break;
		default:
			// 其它类型不支持切换
			break;
		}

		// A selectedTab other than 0 or 1 leaves the adapter with null items, and getCount then
		// returns 0.
		switch (selectedTab) 
		{
		case 0:
			selectQiTab();
			break;
		case 1:
			selectWanFaTab();
			break;
		}
		
		switchList.setAdapter(adapter);
		switchList.setOnItemClickListener(itemClickListener);
	}

	private void fillQiItems(String... items) {
		qiItems = new ArrayList<X115TrendSwitchUI.TrendItem>();
		for (String item : items) {
			qiItems.add(new TrendItem(item));
		}

		// dateDimen must be a valid index into the labels passed in (0 to 2 for both cases here),
		// or get throws.
		qiItems.get(dateDimen).selected = true;
	}

	private void fillWanFaItems(String... items) {
		wanFaItems = new ArrayList<X115TrendSwitchUI.TrendItem>();
		for (String item : items) {
			TrendItem trendItem = new TrendItem(item);
			// load needs playType and trendTypeIndex already read from the intent to resolve the
			// code and the selection.
			trendItem.load();
			wanFaItems.add(trendItem);
		}
	}

	/**
	 * 检查玩法选中状态
	 * 
	 * @param playType 切换项玩法
	 */
	private String resolvePlayType(String playType) {
		// The candidate code is swapped for the current play type only when neither code belongs
		// to the compared group. In case 0, if the current code is LOTTERY_CODE_35 and the
		// candidate is too, the item keeps the current code. That item then matches in load and
		// shows as selected.
		switch (trendTypeIndex) 
		{
		case 0:
			// 当前玩法与切换项都属于任选玩法时，使用当前玩法
			if (!this.isMultiDigitType(this.playType) && !this.isMultiDigitType(playType))
				playType = this.playType;
			return playType;
		case 2:
			// 当前玩法与切换项都不是前一时，使用当前玩法
			if (!this.isFrontOneType(this.playType) && !this.isFrontOneType(playType))
				playType = this.playType;
			return playType;
		default:
			return playType;
		}
	}
	
	/**
	 * True for the five codes mapped to 前一 through 前三直选, and false for LOTTERY_CODE_35 or any
	 * other code.
	 */
	public static boolean isMultiDigitType(String playType){
		return playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_31)
				|| playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_32)
				|| playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_38)
				|| playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_36)
				|| playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_37);
	}
	
	public static boolean isFrontOneType(String playType){
		return playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_31);
	}
	
	public static boolean isFrontTwoOrThreeType(String playType){
		return playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_32)
				|| playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_38)
				|| playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_36)
				|| playType.equalsIgnoreCase(LotteryCodes.LOTTERY_CODE_37);
	}

	@Override
	public void onClick(View view) { 
		switch (view.getId()) {
		case R.id.linearTouch:
		case R.id.tvCancel:
			finish();// 结束当前Activity
			break;
		case R.id.tvConfirm:
			Intent intent = new Intent();
			intent.putExtra("dateDimen", dateDimen);
			intent.putExtra("playType", playType);// 玩法
			intent.putExtra("zstType", zstType);// 走势图类型
			intent.putExtra("isQiChange", qiChanged);// 期数切换
			// The caller gets result code 0, the same value as RESULT_CANCELED, so it has to read
			// these extras instead of checking for RESULT_OK.
			setResult(0, intent);
			finish();// 结束当前Activity
			break;
		case R.id.btnQi:
			selectQiTab();
			break;
		case R.id.btnWanFa:
			selectWanFaTab();
			break;
		}
	}

	private void selectWanFaTab() {
		selectedTab = 1;
		
		// 选中玩法按钮
		qiButton.setBackgroundResource(R.drawable.aicai_lottery_115trend_switch_left);
		wanFaButton.setBackgroundResource(R.drawable.aicai_lottery_115trend_switch_leftdown);
		qiIcon.setImageResource(R.drawable.aicai_lottery_trend_switch_qishu_up);
		wanFaIcon.setImageResource(R.drawable.aicai_lottery_trend_switch_wanfa_down);
		qiText.setTextColor(getResources().getColor(R.color.aicai_lottery_115trend_switch_text_up));
		wanFaText.setTextColor(getResources().getColor(R.color.aicai_lottery_115trend_switch_text_down));
		qiButton.setPadding(0, 0, 0, 0);
		wanFaButton.setPadding(0, 0, 0, 0);

		// The selection drawn comes from each list's own selected flags, so switching tabs keeps
		// each tab's earlier pick.
		adapter.setItems(wanFaItems);
	}

	private void selectQiTab() {		
		selectedTab = 0;
		
		// 选中期数按钮
		qiButton.setBackgroundResource(R.drawable.aicai_lottery_115trend_switch_leftdown);
		wanFaButton.setBackgroundResource(R.drawable.aicai_lottery_115trend_switch_left);
		qiIcon.setImageResource(R.drawable.aicai_lottery_trend_switch_qishu_down);
		wanFaIcon.setImageResource(R.drawable.aicai_lottery_trend_switch_wanfa_up);
		qiText.setTextColor(getResources().getColor(R.color.aicai_lottery_115trend_switch_text_down));
		wanFaText.setTextColor(getResources().getColor(R.color.aicai_lottery_115trend_switch_text_up));
		qiButton.setPadding(0, 0, 0, 0);
		wanFaButton.setPadding(0, 0, 0, 0);
		
		adapter.setItems(qiItems);
	}
	
	/**
	 * 内部类 走势图切换项
	 */
	class TrendItem {
		/**
		 * One row of either list. Period rows only use name and selected; play rows are filled in
		 * by load.
		 */
		String name = "";// 走势图名称
		String playType = "";// 走势图玩法类型
		String zstType = "";// 走势图类型
		boolean selected = false;// true=选中，false=未选中

		public TrendItem(String name) {
			this.name = name;
		}

		/**
		 * 设置玩法、选中状态和走势图类型
		 */
		public void load() {
			// An unmapped name gives null here. For case 2 the name then goes to resolvePlayType,
			// and for case 0 it reaches the equalsIgnoreCase in load.
			playType = defaultPlayTypes.get(name);
			playType = resolvePlayType(playType);
			// Compares against the activity's current play type, not this item's field of the same
			// name.
			selected = X115TrendSwitchUI.this.playType.equalsIgnoreCase(playType);
			// When trendTypeIndex is not 0, only 任选玩法 and 前一 have entries in initialPlayTypeCodes,
			// which matches the two play labels case 2 fills in.
			zstType = trendTypeIndex == 0 ? 
					zstTypes.get(name) : initialPlayTypeCodes.get(name);
		}
	}

	/**
	 * 内部类 适配器
	 */
	class TrendItemAdapter extends BaseAdapter {
		/**
		 * Holds whichever list the active tab set, by reference. Selection changes made by the
		 * click listener therefore change qiItems or wanFaItems directly.
		 */
		ArrayList<TrendItem> items;

		/**
		 * 设置列表数据
		 * 
		 * @param items
		 */
		public void setItems(ArrayList<TrendItem> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		/**
		 * 获取列表数据
		 * 
		 * @return
		 */
		public ArrayList<TrendItem> getItems() {			
			return items;
		}

		public int getCount() {
			return items == null ? 0 : items.size();
		}

		public Object getItem(int pos) {
			return items.get(pos);
		}

		public long getItemId(int pos) {
			return pos;
		}

		public View getView(int pos, View convertView, ViewGroup group) {
			if (convertView == null) {
				// Rows are inflated without a parent and reused through convertView, so every
				// field is set again on each call.
				convertView = LayoutInflater.from(hostActivity).inflate(R.layout.aicai_lottery_x115trend_switchui_listitem,
						null);
			}

			TextView name = (TextView) convertView.findViewById(R.id.tvName);
			ImageView imgClick = (ImageView) convertView.findViewById(R.id.imgClick); 

			// Guards against a position beyond the current list, in which case the recycled row
			// keeps its old text and icon.
			if (items != null && items.size() > pos) {
				TrendItem item = items.get(pos);
				name.setText(item.name);// 设置名称文本
				imgClick.setImageResource(item.selected ? R.drawable.aicai_lottery_x115trend_switch_check_down : R.drawable.aicai_lottery_x115trend_switch_check_up);
			}

			return convertView;
		}

	}
	
	
	/**
	 * 切换项单击事件
	 */
	class TrendItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// Works on the list currently shown, so a tap only touches the active tab's items.
			ArrayList<TrendItem> list = adapter.getItems();
			
			// 切换选中项
			for(int i=0; i<list.size(); i++)
			{
				// Clears every other row so each tab has exactly one checked item after a tap.
				list.get(i).selected = (i == position);
				if(i == position)
				{
					if(selectedTab == 0) {
						// For example, with trendTypeIndex 2, tapping 最近20期 sets dateDimen to 1.
						dateDimen = position;
						qiChanged = true;
					} else { 
						qiChanged = false;
						// Both values come from the item's load result, so 任选玩法 may return the
						// current play code rather than LOTTERY_CODE_35.
						playType = list.get(position).playType;
						zstType = list.get(position).zstType;
					}
				}
			}
			
			AppUtils.logInfo(dateDimen+".....zstType==="+zstType);
			
			// Redraws the check icons, since the selected flags were changed in place without
			// going through setItems.
			adapter.notifyDataSetChanged();
		}
		
	}
}
