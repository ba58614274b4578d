/*
 * Builds and fills the issue header shown above a betting area, in one of three layouts: a regular
 * one from showTermView, a high-frequency one from showGpcTermView, and an 11选5 variant from
 * showGpc11x5TermView. One of these must run first, because each looks up the TextViews and
 * layouts that refreshTermDisplay later writes into. requestTermHistory and requestCurrentIssue
 * submit HTTP requests through an HttpRequestManager, and both deliver to the same
 * CenterTermHandler. refreshTermDisplay then renders currentTerm according to gpcFlag, shiyiFlag
 * and the lottery code. showLastTenPopup lists bulletinItems in a popup anchored under jqkjText,
 * using LastTenAdapter and ViewHolder rows.
 */
package com.garreno.android.ui.control.bet;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.data.kj.BulletinListBean;
import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;

import java.util.Vector;
import java.util.regex.Pattern;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.TrackAndAmountUtils;
import unnamed.CenterTermHandler;
import unnamed.CenterTermTouchListener;
import unnamed.BulletinListHandler;
import unnamed.CurrentTermDetailHandler;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.HttpRequestManager;

public class CenterTermControl extends LinearLayout {
	private Context context;
	public TextView cutTimePreTermText;
	public TextView openTimeText; 
	private String lotteryType;

	/**
	 * These static accessors let classes outside this control read and replace its private
	 * context, bulletin and bulletinItems fields.
	 */
	public static Context obtainContext(CenterTermControl centerTermControl) {
		return centerTermControl.context;
	}
	
	/**
	 * Returns the same bean it stores, so a caller can assign and use it in one expression.
	 */
	public static BulletinListBean setBulletin(CenterTermControl centerTermControl,
			BulletinListBean bulletin) {
		centerTermControl.bulletin = bulletin;
		return bulletin;
	}
	
	public static Vector setBulletinItems(CenterTermControl centerTermControl,
			Vector items) {
		centerTermControl.bulletinItems = items;
		return items;
	}
	
	public static BulletinListBean getBulletin(CenterTermControl centerTermControl) {
		return centerTermControl.bulletin;
	}
	
	public static Vector getBulletinItems(CenterTermControl centerTermControl) {
		return centerTermControl.bulletinItems;
	}
	
	/**
	 * LastTenAdapter reads this vector on every getCount and getView call. After it is replaced,
	 * notifying the adapter or reopening the popup shows the new rows.
	 */
	private Vector<BulletinListBean.BulletinItem> bulletinItems = new Vector<BulletinListBean.BulletinItem>();
	private BulletinListBean bulletin;
	/**
	 * Set by both high-frequency setup methods. It makes refreshTermDisplay toggle kjLayout and
	 * cutTimeLayout instead of filling the regular views.
	 */
	public boolean gpcFlag = false;
	// 11选5 期号只显示后两位
	public boolean shiyiFlag = false;
	public boolean touchFlag = false;
	/**
	 * Built with this control and attached to the parent of jqkjText in showGpcTermView.
	 */
	public View.OnTouchListener touchListener = new CenterTermTouchListener(this);
	
	public CenterTermControl(Context context) {
		super(context);
		this.context = context;
	}
	
	public CenterTermControl(Context context, AttributeSet attributes) {
		super(context, attributes);
		this.context = context;
	}
	
	/**
	 * 方法描述：
	 * @param lotteryType ==> 彩种
	 * */
	public void showTermView(String lotteryType){
		View termView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_bet_term, null);
		// The view is appended to this LinearLayout, so calling any show*View method again stacks
		// a second header.
		this.addView(termView,  new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		this.kjText = (TextView)termView.findViewById(R.id.txtKj1);
		this.kjTextView2 = (TextView)termView.findViewById(R.id.txtKj2);
		this.preTermText = (TextView)termView.findViewById(R.id.preTermTxt);
		this.endTimeText =(TextView)termView.findViewById(R.id.txtEndTime1);
		// The static issue number is cleared on every setup. It stays null until a
		// non-high-frequency refresh with a currentTerm fills it.
		CenterTermControl.periodicalNum = null;
		// For these three lottery codes, the second label shows the prize pool instead of the
		// deadline. refreshTermDisplay fills the value using the same condition.
		if(LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryType) || LotteryCodes.DA_LE_TOU.equals(lotteryType) || LotteryCodes.LOTTERY_CODE_08.equals(lotteryType)){
			TextView poolLabel =(TextView)termView.findViewById(R.id.txtEndTime2);
			poolLabel.setText("目前奖池: ");
		}
	}
	
	public TextView endTimeText;
	public TextView preTermText;
	public TextView kjText;
	public TextView kjTextView2;
	
	public LinearLayout kjLayout;
	public LinearLayout cutTimeLayout;
	public void showGpcTermView(String lotteryType, final HttpRequestManager taskManager){
		gpcFlag = true;
		this.lotteryType = lotteryType;
		
		View termView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_bet_term_gpc, null);
		// The height is integer math with the multiplication first. For example, a lowScreenWidth
		// of 320 gives 320*42 = 13440, and 13440/160 = 84 pixels.
		this.addView(termView,  new LayoutParams(LayoutParams.FILL_PARENT,AppConfig.lowScreenWidth * 42/160));

		kjLayout = (LinearLayout)termView.findViewById(R.id.gpckjlayout);
		cutTimeLayout = (LinearLayout)termView.findViewById(R.id.gpccuttimelayout);
		this.preTermText = (TextView)termView.findViewById(R.id.preTermTxt);
		
		this.cutTimePreTermText = (TextView)termView.findViewById(R.id.cuttimepreTermTxt);
		this.openTimeText =(TextView)termView.findViewById(R.id.opentimeTxt);
		
		this.kjText = (TextView)termView.findViewById(R.id.kjTxt);
		this.jqkjText = (TextView)termView.findViewById(R.id.jqkjTxt);
		CenterTermControl.periodicalNum = null;

		((View)jqkjText.getParent()).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CenterTermControl.this.requestCurrentIssue(taskManager);
			}
		});
		((View)jqkjText.getParent()).setOnTouchListener(touchListener);
	}
	
	public void showGpc11x5TermView(String lotteryType, final HttpRequestManager taskManager){
		gpcFlag = true;
		shiyiFlag = true;
		this.lotteryType = lotteryType;
		
		View termView = LayoutInflater.from(context).inflate(R.layout.aicai_lottery_bet_term_gpc_11x5, null);
		this.addView(termView,  new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

		kjLayout = (LinearLayout)termView.findViewById(R.id.gpckjlayout);
		cutTimeLayout = (LinearLayout)termView.findViewById(R.id.gpccuttimelayout);
		this.preTermText = (TextView)termView.findViewById(R.id.preTermTxt);
		
		this.cutTimePreTermText = (TextView)termView.findViewById(R.id.cuttimepreTermTxt);
		this.openTimeText =(TextView)termView.findViewById(R.id.opentimeTxt);
		
		this.kjText = (TextView)termView.findViewById(R.id.kjTxt);
		// This layout wires no recent-draw trigger, so jqkjText stays null and no click or touch
		// listener is attached.
		this.jqkjText = null;
		CenterTermControl.periodicalNum = null;

	}
	
	// 请求期次信息,投注区上方期次信息
	public void requestTermHistory(HttpRequestManager taskManager, String type, String issue) {
		// The stored type is reused later by refreshTermDisplay, requestCurrentIssue and
		// LastTenAdapter.
		this.lotteryType = type;
		String url = buildIssueUrl(type, issue);
		// Both requests go to the same handler. They are told apart by the integer passed here
		// (18) and in requestCurrentIssue (7).
		RequestParams params = new RequestParams(context, url, new CurrentTermDetailHandler(), handler,
				18);
		taskManager.submit(params);
	}
	
	/**
	 * 功能描述：发送请求
	 * 
	 * @param taskManager
	 */
	public void requestCurrentIssue(HttpRequestManager taskManager) {
		// Asks for page 1 with 10 entries for the lotteryType stored by an earlier setup or
		// request. The last-ten popup shows these entries.
		String url = AppUtils.buildRequestUrl(AppConfig.openBaseUrl + AppConfig.openPath
				+ AppConfig.gameIdParam + lotteryType
				+ AppConfig.pageNumParam + "1"
				+ AppConfig.pageSizeParam + "10", AppConfig.zeroValue);
		RequestParams params = new RequestParams(context, url, new BulletinListHandler(), handler,
				7);
		taskManager.submit(params);
	}
	
	// 拼装期次请求url
	public String buildIssueUrl(String type, String issue) {
		StringBuffer url = new StringBuffer();
		String urlStr = (AppConfig.openBaseUrl + "/support/gameissue.do"
				+ AppConfig.gameIdParam + type + AppConfig.listSizeParam + "0");
		url.append(urlStr);
		// The issue parameter is added only when issue is not blank. A blank or null issue leaves
		// the URL with just the game id and list size.
		if (TrackAndAmountUtils.isNotBlank(issue)) {
			url.append(AppConfig.typeParam2 + issue);
		}
		urlStr = AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
		return urlStr;
	}
	
	/**
	 * This field is static, so every instance shares it, and the latest refresh or setup of any
	 * instance overwrites it.
	 */
	public static String periodicalNum;
	/**
	 * refreshTermDisplay does nothing visible with its text when this is null, apart from toggling
	 * the high-frequency layouts.
	 */
	public CurrentTermBean currentTerm;
	private Handler handler = new CenterTermHandler(this);
	/**
	 * A positive cutTimeFlag shows the cut-time panel and hides the draw panel. Zero or a negative
	 * value does the opposite.
	 */
	public void refreshTermDisplay(int cutTimeFlag){
		if(this.gpcFlag){
			if(cutTimeFlag > 0){
				this.kjLayout.setVisibility(View.GONE);
				this.cutTimeLayout.setVisibility(View.VISIBLE);
			}else{
				this.kjLayout.setVisibility(View.VISIBLE);
				this.cutTimeLayout.setVisibility(View.GONE);
			}
			//显示截期上期信息
			if(this.currentTerm != null){
				if(this.shiyiFlag){
					try{
						String stringId = this.currentTerm.getcut20LastIssueNo();
						// Only the last two characters of the issue are kept, so "1234567" shows
						// as "67期". A null issue or one shorter than two characters throws, and
						// the catch leaves both labels unchanged.
						String number = stringId.substring(stringId.length() -2);
						this.preTermText.setText(number+"期");
						this.cutTimePreTermText.setText(number+"期");
					}catch(Exception e){}
				}else{
					this.preTermText.setText(this.currentTerm.getcut20LastIssueNo()+"期开奖: ");
					this.cutTimePreTermText.setText(this.currentTerm.getcut20LastIssueNo()+"期开奖: ");
				}
			}
		}else {
			if(this.currentTerm != null){
				CenterTermControl.periodicalNum  = this.currentTerm.getPeriodicalNum();
				AppUtils.setTextColorRes(this.endTimeText, R.color.aicai_lottery_n_txtred,context);
				this.preTermText.setText(this.currentTerm.getcut20LastIssueNo()+"期: ");
				// 这几个彩种显示目前奖池
				if(LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryType) || LotteryCodes.DA_LE_TOU.equals(lotteryType) || LotteryCodes.LOTTERY_CODE_08.equals(lotteryType)){
					// If the desktop data source is not loaded yet, the prize pool label keeps its
					// previous text.
					if(DesktopUI.instance.desktopDataSource != null) {
						this.endTimeText.setText(DesktopUI.instance.desktopDataSource.lotteryItems.get(lotteryType).prizePool);
					}
				}else{
					this.endTimeText.setText(this.currentTerm.getDeadLine());
				}
				//set product result
				String result =  AppUtils.trimOrEmpty(this.currentTerm.getResult());
				AppUtils.setTextColorRes(this.kjText, R.color.aicai_lottery_n_txtred,context);
				if(LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryType) || LotteryCodes.DA_LE_TOU.equals(lotteryType) || LotteryCodes.LOTTERY_CODE_08.equals(lotteryType)){
						// Splits on runs of '|'. For example, "01,02,03,04,05,06|07" puts "01 02
						// 03 04 05 06|" in kjText and "07" in kjTextView2, with ",幸运" and the
						// lucky ball appended when one is present. A result with no '|' leaves
						// kjText's text unchanged.
						Pattern pattern = Pattern.compile("[|]+");
					    String results[] = pattern.split(result);
					    if(results.length > 1){
					    	this.kjTextView2.setVisibility(View.VISIBLE);
					    	this.kjText.setText(results[0].replace(",", " ") + "|");
					    	if (LotteryCodes.DA_LE_TOU.equals(lotteryType)) { // 大乐透没有幸运数字
					    		this.kjTextView2.setText(results[1]);
					    	} else {
					    		if (AppUtils.isNonBlank(this.currentTerm.getLuckyBlueBall())) {
					    			this.kjTextView2.setText(results[1] + ",幸运" + this.currentTerm.getLuckyBlueBall());
					    		} else {
					    			this.kjTextView2.setText(results[1]);
					    		}
					    	}
						}
				}else{
					// Every separator becomes a space, so "1,2,3|4" displays as "1 2 3 4".
					result = result.replace("|", " ");
					result = result.replace(",", " ");
					this.kjText.setText(result);
				}
				
			}
		}
	}

	public View lastTenView;
	public ListView lastTenList;
	public PopupWindow lastTenPopup;
	public PopupWindow popupWindow;
	public Button closeButton;
	public LayoutInflater inflater;
	public void showLastTenPopup() {
		// The popup content is inflated once and reused. This call also sets the inflater that
		// LastTenAdapter needs, so the adapter only works after it.
		if (this.lastTenView == null) {
			this.inflater = LayoutInflater.from(this.context);
			this.lastTenView = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_bet_term_lastten, null);
		}
		// Any open popup is dismissed before a new one is created, so at most one is tracked in
		// lastTenPopup.
		dismissLastTenPopup();
		
		this.lastTenPopup = new PopupWindow(this.lastTenView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.closeButton = (Button) this.lastTenView.findViewById(R.id.btn_close);
		this.lastTenList = (ListView) this.lastTenView.findViewById(R.id.listview);
		this.lastTenList.setAdapter(new LastTenAdapter());
		
		this.closeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CenterTermControl.this.dismissLastTenPopup();
			}
		});
		
		// The popup opens below the recent-draw label that was set up by showGpcTermView.
		this.lastTenPopup.showAsDropDown(this.jqkjText);
	}
	
	public void dismissLastTenPopup(){
		if(this.lastTenPopup != null){
			this.lastTenPopup.dismiss();
			this.lastTenPopup = null;
		}
	}
	
	/**
	 * Adapter over bulletinItems, read live through the static accessor, with one row per item.
	 */
	class LastTenAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return CenterTermControl.getBulletinItems(CenterTermControl.this).size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the bulletin item. Callers of getItem get an
			// Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = (LinearLayout) CenterTermControl.this.inflater.inflate(R.layout.aicai_lottery_bet_term_lastten_item, null);
				viewHolder.termNoView = (TextView) convertView.findViewById(R.id.termNo);
				viewHolder.numberFirstView = (TextView) convertView.findViewById(R.id.number_first);
				viewHolder.numberSecondView = (TextView) convertView.findViewById(R.id.number_second);
				viewHolder.numberThreeView = (TextView) convertView.findViewById(R.id.number_three);
				viewHolder.numberFourView = (TextView) convertView.findViewById(R.id.number_four);
				viewHolder.numberFiveView = (TextView) convertView.findViewById(R.id.number_five);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// Row content comes from the item at this position. The term label is filled from
			// getLuckyBlueBall and the numbers from getId.
			BulletinListBean.BulletinItem item = (BulletinListBean.BulletinItem) CenterTermControl.getBulletinItems(CenterTermControl.this).elementAt(position);
			String luckCapline = item.getLuckyBlueBall();
			viewHolder.termNoView.setText((luckCapline != null) ? (AppUtils.stripCenturyPrefix(luckCapline)) : "");
			String numbers = item.getId();
			if (AppUtils.isNonBlank(numbers)) {
				String[] number = numbers.split("\\|");
				// The two 时时彩 codes separate numbers with '|', while every other type separates
				// them with ','. The earlier '|' split is always replaced here.
				if(!lotteryType.equals(LotteryCodes.XIN_SHI_SHI_CAI) && !lotteryType.equals(LotteryCodes.SHI_SHI_CAI)){
					number = numbers.split(",");
				}else{
					number = numbers.split("\\|");
				}
				// Five parts fill all five cells. Three parts fill three and hide the last two.
				// Any other count leaves the recycled row's previous text in place.
				if (number.length == 5) {
					viewHolder.numberFirstView.setText(number[0]);
					viewHolder.numberSecondView.setText(number[1]);
					viewHolder.numberThreeView.setText(number[2]);
					viewHolder.numberFourView.setText(number[3]);
					viewHolder.numberFiveView.setText(number[4]);
				} else if (number.length == 3) {
					viewHolder.numberFirstView.setText(number[0]);
					viewHolder.numberSecondView.setText(number[1]);
					viewHolder.numberThreeView.setText(number[2]);
					viewHolder.numberFourView.setVisibility(View.GONE);
					viewHolder.numberFiveView.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
		
	}
	
	/**
	 * Caches a row's six TextViews in the row's tag, so recycled rows skip findViewById.
	 */
	final class ViewHolder {
		public TextView termNoView;
		public TextView numberFirstView;
		public TextView numberSecondView;
		public TextView numberThreeView;
		public TextView numberFourView;
		public TextView numberFiveView;
	}
	public TextView jqkjText;
}
