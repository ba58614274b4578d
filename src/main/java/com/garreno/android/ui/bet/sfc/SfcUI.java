/*
 * Selection page for 胜负彩: it lists up to 14 matches for one issue and lets the user toggle win,
 * draw and loss per match. onCreate requests the issue list; the reply passes through
 * SfcTermHandler and then the handler. updateTermView shows the current issue and opens a dropdown
 * to switch it. Switching clears the selection and loads that issue's matches, which
 * onMatchesLoaded trims to 14 before the adapter shows them. Option buttons call toggleOption with
 * "3", "1" or "0", and selections are keyed by formatMatchId. goToConfirm rebuilds the sorted keys
 * and starts BetConfirmSfcUI.
 */
package com.garreno.android.ui.bet.sfc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.data.bet.SfcTermBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.control.CommonPopControl;
import com.toucai.main.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.RequestParams;
import unnamed.SfcCallback;
import unnamed.SfcTermHandler;

/**
 * 胜负彩投注界面
 */
public class SfcUI extends BetSubJjcUI {
	/**
	 * 竞彩选号选项面板
	 */
	public View jjcSelView;
	
	/**
	 * 胜负彩选号选项面板
	 */
	public View sfcSelView;

	/**
	 * 切换期数面板
	 */
	public View termView;
	
	/**
	 * 不带下拉三角的期数
	 */
	public TextView termText;
	
	/**
	 * 不带下拉三角的截止时间
	 */
	public TextView endTimeText;
	
	/**
	 * 下拉三角
	 */
	public ImageView termArrow;
	
	/**
	 * 请求到的所有期数列表信息
	 */
	public SfcTermBean termBean;
	
	/**
	 * 当前选择的期数下标
	 */
	public int termIndex = 0;
	
	/**
	 * 期数列表
	 */
	public Vector<String> termList = new Vector<String>();
	
	/**
	 *  期数弹窗是否正在显示
	 */
	private boolean popupShowing = false;

	/**
	 * Receives the issue-list response requested by requestTermList.
	 */
	private Handler handler = new SfcCallback(this, this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set up before the findViewById lookups below.
		this.initLayout();
		sfcSelView = (View) findViewById(R.id.viewSfcSel);
		jjcSelView = (View) findViewById(R.id.viewJjcSel);
		termView = (View) findViewById(R.id.viewTerm);
		termText = (TextView) findViewById(R.id.tvTerm);
		endTimeText = (TextView) findViewById(R.id.tvEndTime);
		termArrow = (ImageView) findViewById(R.id.ivTerm);
		// This page shows only the 胜负彩 option panel; the 竞彩 panel is hidden.
		jjcSelView.setVisibility(View.GONE);
		sfcSelView.setVisibility(View.VISIBLE);

		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		progressBar.setVisibility(View.GONE);

		// Runs last, after the adapter is attached, so the reply has a list to fill.
		this.requestTermList();
	}
	
	/**
	 * 更新页面期数和截止时间显示
	 */
	public void updateTermView() {
		// termList and termBean.listTerm are parallel lists: termIndex must be a valid index in
		// both.
		termText.setText(termList.get(termIndex));
		endTimeText.setText(termBean.listTerm.get(termIndex).endTime);
		termView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(final View myView) {
				// Blocks a second dropdown while one is open; the dismiss listener clears the
				// flag.
				if (popupShowing){
					return;
				}
				// 标识弹窗已显示
				popupShowing = true;
				termArrow.setImageResource(R.drawable.aicai_lottery_c_down_round_up);
				termView.setBackgroundResource(R.color.aicai_lottery_white);
				final CommonPopControl popControl = new CommonPopControl(
						hostActivity);
				popControl.popStyle = 1;
				popControl.showVectorPopup(termList, 3, termIndex);
				int[] location = new int[2];
				myView.getLocationInWindow(location);
				popControl.showAsDropDown(myView);
				popControl
						.setItemSelectedListener(new CommonPopControl.ItemSelectedListener() {
							@Override
							public void onItemSelected(int position,
									String title) {
								// The dropdown position becomes the index into both termList and
								// termBean.listTerm.
								termIndex = position;
								popControl.dismiss();
								termArrow.setImageResource(R.drawable.aicai_lottery_c_down_round);
								termView.setBackgroundResource(R.drawable.aicai_lottery_pop_btn_bg);
								// 更新期号
								currentIssue = termBean.listTerm.get(termIndex).issueNo;
								termText.setText(termList.get(termIndex));
								endTimeText.setText(termBean.listTerm.get(termIndex).endTime);
								// Selections are cleared before the new issue's matches load, so
								// choices from the old issue are not carried over.
								resetSelection();
								loadMatchPage(currentIssue, 0, null);
							}
						});
				popControl
						.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								// The arrow and background are restored on every dismissal,
								// including the one after a selection.
								popupShowing = false;
								termArrow.setImageResource(R.drawable.aicai_lottery_c_down_round);
								termView.setBackgroundResource(R.drawable.aicai_lottery_pop_btn_bg);
							}
						});
			
			}
			
		});
	}

	/**
	 * 构造包含胜负彩所有玩法的选择数据
	 */
	@Override
	public void collectFormattedKeys() {
		// Rebuilt from scratch on each call from the keys of selectedBets.
		selectedKeys.clear();

		// Sorted in String order after formatting with formatMatchId, so the confirm page lists
		// matches in that order.
		Set<String> selectionMapKey = selectedBets.keySet();
		Iterator it = selectionMapKey.iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			selectedKeys.add(formatMatchId(key));
		}
		Collections.sort(selectedKeys);
	}

	/**
	 * 打开订单确认界面
	 */
	@Override
	public void goToConfirm() {
		// BetConfirmSfcUI reads the static selectedKeys and selectedBets. They must be rebuilt
		// before the confirm page starts.
		this.collectFormattedKeys();
		AppUtils.startActivityWithThreeExtras(this,centerUI.lotteryType,"lotteryId",centerUI.playType,"playType",currentIssue,"term", BetConfirmSfcUI.class);
	}

	/**
	 * 请求胜负彩期数列表
	 */
	public void requestTermList() {
		// Request id 18 tags this call for handler.
		String url = buildIssueUrl(centerUI.lotteryType);
		RequestParams params = new RequestParams(hostActivity, url,
				new SfcTermHandler(), handler,
				18);
		netClient.submit(params);
	}
	
	/**
	 * 构造获取期号列表的url
	 */
	public String buildIssueUrl(String lotteryId){
		StringBuffer params = new StringBuffer();
		// Asks for the issue list with list size 3 for the given lotteryId.
		params.append(
				AppConfig.openBaseUrl+"/support/gameissue.do"+AppConfig.gameIdParam+lotteryId+AppConfig.listSizeParam+"3");
		String p = params.toString();
		String url = AppUtils.buildRequestUrl(p, AppConfig.zeroValue);
		return url;
	}
	
	/*
	 * 显示对阵数据，胜负彩前14场
	 */
	@Override
	public void onMatchesLoaded() {
		// With a null bean or a null or empty match list, only a toast is shown and displayItems
		// is left as it was.
		if (jjcBean == null || jjcBean.getMatchList() == null || jjcBean.getMatchList().isEmpty()){
			AppUtils.showToast(this, getString(R.string.aicai_lottery_NO_DATA));
		}
		else{
			// 取前14场
			int matchCount = jjcBean.getMatchList().size();
			if (matchCount > 14){
				// Removes from the end down to index 14 and stops at 13, keeping indexes 0 to 13.
				// Example: 16 matches lose indexes 15 and 14, leaving 14. This changes jjcBean's
				// list in place.
				for (int i=matchCount - 1; i>0;i--){
					if (i == 13){
						break;
					}
					jjcBean.getMatchList().remove(i);
				}
			}
			// 换期后只显示新一期的对阵
			displayItems.clear();
			displayItems.addAll(jjcBean.getMatchList());
			adapter.notifyDataSetChanged();
		}
	}


	/*
	 * 设置按钮的样式
	 * 
	 */
	public void setToggleStyle(boolean customStyle, Button firstButton,
			Button secondButton) {

		// true applies the selected style (white text), false the unselected one. Both buttons of
		// a pair always change together.
		if (customStyle) {
			AppUtils.setTextViewStyle(firstButton,
					R.drawable.aicai_lottery_n_zc_item4,
					R.color.aicai_lottery_white, hostActivity);
			AppUtils.setTextViewStyle(secondButton,
					R.drawable.aicai_lottery_n_zc_item6,
					R.color.aicai_lottery_white, hostActivity);
		} else {
			AppUtils.setTextViewStyle(firstButton,
					R.drawable.aicai_lottery_n_zc_item3,
					R.color.aicai_lottery_jclq_text_tz, hostActivity);
			AppUtils.setTextViewStyle(secondButton,
					R.drawable.aicai_lottery_n_zc_item5,
					R.color.aicai_lottery_jczq_duizhen_text_green, hostActivity);
		}
	}

	/**
	 * Rows are built fresh on every getMatchView call. bindMatchView then reads the holder back
	 * from the view's tag.
	 */
	public class ItemAdapter extends BaseItemAdapter{
		/** 构造函数 */
		public ItemAdapter(Context context) {
			super();
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return displayItems.size();
		}

		@Override
		public Object getItem(int position) {
			return displayItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return (long) position;
		}

		@Override
		public View getMatchView(JjcAgainstBean.Match match, final int position) {
			// 加载布局
			View convertView = inflater.inflate(R.layout.aicai_lottery_jjc_sfc_item,
					null);

			ItemViewHolder itemViewHolder = new ItemViewHolder();
			// The base holder fields are set up first, then this layout's extra views are looked
			// up.
			initViewHolder(convertView, itemViewHolder);
			itemViewHolder.dateText = (TextView) convertView.findViewById(R.id.item_date);
			itemViewHolder.winButton = (Button) convertView
					.findViewById(R.id.item_sheng2);
			itemViewHolder.drawButton = (Button) convertView
					.findViewById(R.id.item_ping2);
			itemViewHolder.loseButton = (Button) convertView
					.findViewById(R.id.item_fu2);
			itemViewHolder.endTimeText = (TextView) convertView
					.findViewById(R.id.item_endHour);
			itemViewHolder.xiView = (TextView)convertView.findViewById(R.id.item_xi);

			// bindMatchView reads this holder from the tag, so the tag must be set before binding.
			convertView.setTag(itemViewHolder);

			return convertView;
		}

		@Override
		public void bindMatchView(final Object viewObject, View view,
				final int position) {
			// 修改界面
			if (viewObject instanceof JjcAgainstBean.Match) {
				final ItemViewHolder itemViewHolder = (ItemViewHolder) view
						.getTag();
				final JjcAgainstBean.Match match = (JjcAgainstBean.Match) viewObject;
				itemViewHolder.leagueNameText.setText(match.getMatchName());
				itemViewHolder.homeText.setText(match.getHomeTeam());
				itemViewHolder.guestText.setText(match.getEndTimeVo());
				itemViewHolder.matchNoText.setText(match.getBetId());
				// Characters 11 to 15 of getAvg become the end time and characters 5 to 9 the
				// date, both taken through safeSubstring.
				itemViewHolder.endTimeText.setText(safeSubstring(match.getAvg(), 11, 16));
				String dateText = safeSubstring(match.getAvg(), 5, 10);
				itemViewHolder.dateText.setText(dateText);
				itemViewHolder.shengButton.setText(winLabel + match.getLoss());
				// A button is clickable only when its value is not blank; the touch listeners
				// below check isClickable before toggling.
				itemViewHolder.shengButton.setClickable(AppUtils.isNonBlank(match.getLoss()));
				itemViewHolder.pingButton.setText(drawLabel + match.getSp());
				itemViewHolder.pingButton.setClickable(AppUtils.isNonBlank(match.getSp()));
				itemViewHolder.fuButton.setText(lossLabel + match.getSpValue());
				itemViewHolder.fuButton.setClickable(AppUtils.isNonBlank(match.getSpValue()));

				// 点击胜
				itemViewHolder.shengButton.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						// Toggles only on ACTION_UP. Returning true consumes every touch, so the
						// button's own click handling never runs.
						if (event.getAction() == MotionEvent.ACTION_UP && v.isClickable())
							// 切换
							toggleOption("3", match);
						return true;
					}
				});

				// 点击平
				itemViewHolder.pingButton.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP && v.isClickable())
							// 切换
							toggleOption("1", match);
						return true;
					}
				});

				// 点击负
				itemViewHolder.fuButton.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP && v.isClickable())
							// 切换
							toggleOption("0", match);
						return true;
					}
				});
				
				((LinearLayout)itemViewHolder.xiView.getParent()).setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP){
							setXiClick(match, false, "胜负彩");
						}
						return true;
					}
				});
				

				// 恢复上次的选择
				boolean reset = false;
				// Uses the same formatMatchId key as getMatchKey and collectFormattedKeys, so a
				// stored selection is found again when its row is redrawn.
				String key = formatMatchId(match.getBetId());
				Vector<Object> vector = selectedBets.get(key);
				if (null == vector) {
					reset = true;
				} else {
					@SuppressWarnings("unchecked")
					HashMap<String, Boolean> resultMap = (HashMap<String, Boolean>) vector
							.get(0);
					if (null == resultMap) {
						reset = true;
					} else {
						// Each of "3", "1" and "0" in the stored map marks its button pair as
						// selected.
						setToggleStyle(resultMap.containsKey("3"),
								itemViewHolder.shengButton, itemViewHolder.winButton);
						setToggleStyle(resultMap.containsKey("1"),
								itemViewHolder.pingButton, itemViewHolder.drawButton);
						setToggleStyle(resultMap.containsKey("0"),
								itemViewHolder.fuButton, itemViewHolder.loseButton);
					}
				}
				// A missing vector or result map shows all three pairs as unselected.
				if (reset) {
					setToggleStyle(false, itemViewHolder.shengButton,
							itemViewHolder.winButton);
					setToggleStyle(false, itemViewHolder.pingButton,itemViewHolder.drawButton);
					setToggleStyle(false, itemViewHolder.fuButton,itemViewHolder.loseButton);
				}
			}
		}
	}

	@Override
	protected String getMatchKey(JjcAgainstBean.Match match){
		// Keys a match the same way as the selection map and collectFormattedKeys.
		return formatMatchId(match.getBetId());
	}

	/**
	 * Adds the second button of each pair, styled together with shengButton, pingButton and
	 * fuButton in setToggleStyle.
	 */
	public class ItemViewHolder extends BaseViewHolder{
		/** 负 */
		public Button loseButton;

		/** 平 */
		public Button drawButton;

		/** 胜 */
		public Button winButton;
	}
}
