/*
 * Activity that shows one chase plan: it reads the first plan number from the launching intent,
 * requests that plan from the server, and fills a detail block plus a per-issue ListView from the
 * parsed ChaseInfoBean. Both network requests share requestCallback; handleResponse treats
 * messageType 1 as the stop reply and any other value as the initial load. The stop button is
 * shown only while the plan is not a package and its status reads 正在追号, and it opens a confirm
 * dialog that sends the stop request. The title bar adds a share button, and chaseReback_click
 * turns the plan content into bet rows for a re-bet screen.
 */
package com.garreno.android.ui.query;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.android.data.query.ChaseInfoBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppState;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.BetRecordParser;
import unnamed.ChaseDetailUnSzcCallback;
import unnamed.ChaseInfoParser;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.ShareManager;

/**
 * 追号详情界面
 */
public class ChaseDetailUnSzcUI extends BaseUI{
	/**
	 * Bound once in bindViews; every fill method writes into these, so they must be bound before
	 * any response is handled.
	 */
	private TextView typeNameView, issueCountView, finishAmountView, timeView, initiatorView, 
			amountView, stopTypeView, contentView, finishCountView, planNumberView,statusView,planDescView ;
	
	/**
	 * Plan number taken from the intent; it is used in both request URLs, the share data and the
	 * plan-number field.
	 */
	private String planNo;
	private ListView chaseListView;
	private ProgressBar progressBar;
	private Button stopButton;
	private View headerView;
	private CustomDialog confirmDialog;
	/**
	 * Bean from the initial load; fillDetailView, fillChaseList, the adapter and chaseReback_click
	 * all read it, so it must be set before those run.
	 */
	private ChaseInfoBean chaseInfo;
	/**
	 * Bean from the stop reply, read only by fillUpdateView.
	 */
	private ChaseInfoBean updateInfo;
	private ChaseListAdapter chaseAdapter;
	private LinearLayout chaseLayout;
	private boolean loaded = false;
	private LayoutInflater inflater;
	/**
	 * Rows backing ChaseListAdapter, copied from chaseInfo in fillChaseList.
	 */
	private Vector<ChaseInfoBean.ChaseDetail> chaseDetails = new Vector<ChaseInfoBean.ChaseDetail>();
	/**
	 * Compared against each row's win status and also shown as the fallback text when a winning
	 * row has no positive amount.
	 */
	public String wonText = "已派奖";
	public String notIssuedText = "未出票";
	public String currencySymbol = "¥";
	/**
	 * 请求返回处理
	 */
	private BaseResponseHandler requestCallback = new ChaseDetailUnSzcCallback(ChaseDetailUnSzcUI.this,this);

	/**
	 * These static accessors expose private state to any code that holds a reference to this
	 * activity.
	 */
	public static ChaseInfoBean setChaseInfo(ChaseDetailUnSzcUI ui, ChaseInfoBean info) {
		ui.chaseInfo = info;
		return info;
	}

	/**
	 * Passes a parsed bean and its message type on to the private handleResponse.
	 */
	public static void onChaseResponse(ChaseDetailUnSzcUI ui, ChaseInfoBean bean, int messageType) {
		ui.handleResponse(bean, messageType);
	}

	public static ChaseInfoBean setUpdateInfo(ChaseDetailUnSzcUI ui, ChaseInfoBean info) {
		ui.updateInfo = info;
		return info;
	}

	public static ChaseInfoBean getChaseInfo(ChaseDetailUnSzcUI ui) {
		return ui.chaseInfo;
	}

	public static ProgressBar getProgressBar(ChaseDetailUnSzcUI ui) {
		return ui.progressBar;
	}

	public static ChaseInfoBean getUpdateInfo(ChaseDetailUnSzcUI ui) {
		return ui.updateInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.aicai_lottery_newuserchasedetail_unszc);
		//计划号；控件；网络通信；停止追号；标题栏；
		setup();
		// readPlanNo must run before requestChaseInfo, which builds its URL from planNo; bindViews
		// must also come first because the request shows progressBar and bindStopButton needs
		// stopButton.
		readPlanNo();
		bindViews();
		requestChaseInfo(this.planNo);
		bindStopButton();
		setupTitleBar();
}
	
	/**
	 * 获取计划号
	 * 取传入列表中的第一个，赋值给planNo
	 * */
	private void readPlanNo() {
		// The intent must carry a non-empty list under ChasePlanNo; only the first entry is kept.
		final ArrayList<String> recPlanNos = getIntent().getStringArrayListExtra("ChasePlanNo");
		this.planNo = recPlanNos.get(0);
	}

	/**
	 * 查找各个控件
	 * TextView控件：
	 * 投注类型----->userbet_dg_detail_cz
	 * 追号期数----->userbet_zh_detail_term
	 * 已追金额----->userbet_chase_detail_jineed
	 * 创建时间----->userbet_zh_detail_time
	 * 发起人----->userbet_dg_detail_fqr
	 * 追号金额----->userbet_zh_detail_amount
	 * 奖止标志----->userbet_zh_detail_zjhcz
	 * 投注内容----->userbet_zh_detail_con
	 * 已追几期 ----->chaseTxt
	 * 方案编号 ----->userbet_zh_detail_fabh
	 * 状态----->userbet_dg_detail_zt
	 * 方案说明---> userbet_dg_detail_dgfangan
	 * ListView控件：追号       ---->userchaselist
	 * 进度条          ----->progressBarLayout
	 * 停止追号          ----->stop_zhuihao
	 * 线性布局           ----->zhuiHaoLayout
	 * */
	private void bindViews(){
		/**获取layoutinflater来读取layout目录下的xml文件*/
		this.inflater = LayoutInflater.from(this.hostActivity);
		// These lookups depend on the layout set in onCreate; an id missing from that layout
		// yields null, and the fill methods would then throw.
		this.typeNameView = (TextView) this.findViewById(R.id.userbet_dg_detail_cz);
		this.issueCountView = (TextView) this.findViewById(R.id.userbet_zh_detail_term);
		this.finishAmountView = (TextView) this.findViewById(R.id.userbet_chase_detail_jineed);
		this.timeView = (TextView) this.findViewById(R.id.userbet_zh_detail_time);
		this.initiatorView = (TextView) this.findViewById(R.id.userbet_dg_detail_fqr);
		this.amountView = (TextView) this.findViewById(R.id.userbet_zh_detail_amount);
		this.stopTypeView = (TextView) this.findViewById(R.id.userbet_zh_detail_zjhcz);
		this.contentView = (TextView) this.findViewById(R.id.userbet_zh_detail_con);
		this.finishCountView = (TextView) this.findViewById(R.id.chaseTxt);
		this.planNumberView = (TextView) this.findViewById(R.id.userbet_zh_detail_fabh);
		this.statusView=(TextView) this.findViewById(R.id.userbet_dg_detail_zt);
	    this.planDescView=(TextView) this.findViewById(R.id.userbet_dg_detail_dgfangan);
		this.chaseListView = (ListView) this.findViewById(R.id.userchaselist);
		this.progressBar = (ProgressBar) this.findViewById(R.id.progressBarLayout);
		this.stopButton = (Button) this.findViewById(R.id.stop_zhuihao);
		this.chaseLayout = (LinearLayout) this.findViewById(R.id.zhuiHaoLayout);
	
	}
	/**
	 * 标题控件
	 * 标题文字---->"追号详情"；
	 * 右侧图标---->aicai_lottery_share，点击后分享；
	 * 
	 * */
	private void setupTitleBar() {
		final CenterTitleControl titleControl = (CenterTitleControl) this.findViewById(R.id.titleCtl);
		// The right button is set up by hand after addTitleNoRight, which is then made visible and
		// reused as the share button.
		titleControl.addTitleNoRight("追号详情", this);
		titleControl.rightButton.setBackgroundResource(R.drawable.aicai_lottery_share);
		titleControl.rightButton.setVisibility(View.VISIBLE);
		titleControl.rightButton.setText("分享");
		titleControl.rightButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/**追号分享---键值对
				 * baiDuCountName-----百度统计
				 * baiduCountKey-----key
				 * view-----view
				 * planNo----planNo
				 * fadanren----initiatorView
				 * infoBean---infoBean
				 * progressBar---progressBar*/
				HashMap map = new HashMap();
				map.put("context", ChaseDetailUnSzcUI.this);
				map.put("baiDuCountName", "追号分享");
				map.put("baiduCountKey", "WXFX001");
				map.put("view", chaseLayout);
				map.put("planNo", planNo);
				map.put("fadanren", initiatorView);
				map.put("infoBean", getChaseInfo(ChaseDetailUnSzcUI.this));
				map.put("progressBar", getProgressBar(ChaseDetailUnSzcUI.this));
				ShareManager.share(2, map);
			}
		});
	}
	
	/**
	 * 根据追号状态更新停止追号按钮
	 * */
	private void updateStopButton(String statusNew) {
		// A holdontc of 1 hides the stop button whatever the status, and relabels the plan
		// description as 追号套餐.
		if (this.chaseInfo.getHoldontc().equals("1")) {
			stopButton.setVisibility(View.GONE);
			planDescView.setText("追号套餐");
			
		} else {
			// Status is trimmed before comparing, so surrounding spaces still count as an active
			// chase; a null or other status hides the button.
			if (statusNew != null && "正在追号".equals(statusNew.trim())) {
				stopButton.setVisibility(View.VISIBLE);
			} else {
				stopButton.setVisibility(View.GONE);
			}
			
		}
	}
	/**
	 * 视图列表追加头部元素
	 * 
	 * 布局----aicai_lottery_userchasedetail2
	 * 期号----txtNo
	 * 开奖号码----txtKj
	 * 追号状态----txtStatus
	 * 金额----txtMoney
	 * */
	public void addListHeader() {
		// The header is inflated from the same row layout the adapter uses, so its titles line up
		// with the data columns.
		this.headerView = inflater.inflate(R.layout.aicai_lottery_userchasedetail2, null);
		((TextView) this.headerView.findViewById(R.id.txtNo)).setText("期号");
		((TextView) this.headerView.findViewById(R.id.txtKj)).setText("开奖号码");
		((TextView) this.headerView.findViewById(R.id.txtStatus)).setText("追号状态");
		((TextView) this.headerView.findViewById(R.id.txtMoney)).setText("金额");
		// The header is added before setAdapter in fillChaseList, which older Android versions
		// require.
		this.chaseListView .addHeaderView(this.headerView);

	}
	
	/**
	 * 数据填充
	 * 将解析获取到的数据赋值给控件
	 * */
	private void fillDetailView() {
		// Counts get a 期 suffix and amounts a 元 suffix; the initiator shown is the logged-in
		// account, not a field of the bean.
		String typeName = chaseInfo.getTypeName();
		String statusNew = chaseInfo.getChaseStatus();
		typeNameView.setText(typeName);
		statusView.setText(statusNew);
		issueCountView.setText(chaseInfo.getIssueCount() + "期");
		timeView.setText(chaseInfo.getCreattime());
		initiatorView.setText(AppState.loginUser.getAccount());
		amountView.setText(chaseInfo.getChaseamount() + "元");
		stopTypeView.setText(chaseInfo.getStopType());
		contentView.setText(chaseInfo.getContent());
		finishCountView.setText(chaseInfo.getFinishCount() + "期");
		finishAmountView.setText(chaseInfo.getFinishamount() + "元");
		planNumberView.setText(this.planNo);
		updateStopButton(statusNew);
	}
	
	/**
	 * 更新View显示
	 * */
	private void fillUpdateView() {
		// Only the fields a stop reply changes are refreshed here; type is shown as
		// typeName-playType, and issue count and amount are shown without the suffixes
		// fillDetailView adds.
		typeNameView.setText(this.updateInfo.getTypeName() + "-" + this.updateInfo.getPlayType());
		issueCountView.setText(this.updateInfo.getIssueCount());
		amountView.setText(this.updateInfo.getChaseamount());
		contentView.setText(this.updateInfo.getContent());
		statusView.setText(this.updateInfo.getChaseStatus());
		updateStopButton(this.updateInfo.getChaseStatus());
	}

	private void fillChaseList() {
		// The rows are appended, so a second call would duplicate them and add a second header.
		this.chaseDetails.addAll(this.chaseInfo.getChasedetail());
		this.addListHeader();
		this.chaseAdapter = new ChaseListAdapter(this.hostActivity);
		this.chaseListView .setAdapter(this.chaseAdapter);
	}
	
	public String shortenIssue(String issueNo) {
		/**
		 *期号过长时去掉开头的几位
		 * */
		if (issueNo.length() > 7) {
			if (issueNo.length() >= 10) {
				issueNo = issueNo.substring(4);
			} else if (issueNo.length() == 8 || issueNo.length() == 9) {
				issueNo = issueNo.substring(2);
			}
		}
		return issueNo;
	}
	
	/**
	 * 按钮监听响应；
	 * 停止追号；
	 * */
	private void bindStopButton() {
		this.stopButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks are ignored until the initial load has stored chaseInfo.
				if (getChaseInfo(ChaseDetailUnSzcUI.this) != null) showConfirmDialog("追号操作", "你确定要停止追号吗?");
			}
		});
	}
	/**
	 * 弹出对话框
	 * 加载对话框
	 * */
	private void showConfirmDialog(String title, String message) {
		// A new dialog is built on each click and kept in confirmDialog so that both button
		// listeners can dismiss it.
		this.confirmDialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
		this.confirmDialog.showTitleMessageHideLeft(title, message, false);
		this.confirmDialog.setLeftButton(getString(R.string.aicai_lottery_cancel), 
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
					}
				});
		this.confirmDialog.setRightButton(getString(R.string.aicai_lottery_confirm), 
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The stop request is submitted first; its result arrives later through
						// requestCallback.
						requestStopChase();
						confirmDialog.dismiss();
					}
				});
		this.confirmDialog.show();

	}
	/**
	 * 追号信息请求
	 * URL----String；
	 * chaseInfoParser，解析返回数据；
	 * requestCallback，处理请求结果；
	 * */
	private void requestChaseInfo(String planNo) {
		// The progress bar is shown here; this class never hides it, so any hiding happens outside
		// these methods.
		this.progressBar.setVisibility(View.VISIBLE);
		String url = ChaseInfoBean.getChaseInfoURL(planNo,"0");
		ChaseInfoParser chaseInfoParser = new ChaseInfoParser();
		
		RequestParams params = new RequestParams(this, url, chaseInfoParser, this.requestCallback,
				23);
		// Submission is asynchronous; handleResponse runs when the callback delivers the parsed
		// bean.
		this.netClient.submit(params);
	}
	/**
	 * 停止追号请求
	 * */
	private void requestStopChase() {
		this.progressBar.setVisibility(View.VISIBLE);
		// Stop URL built from fixed arguments 1 and 20 plus the plan number, parsed by the same
		// parser as the load.
		String url = ChaseInfoBean.Stop_ZhuiHaoURL("1","20",this.planNo);
		ChaseInfoParser chaseInfoParser = new ChaseInfoParser();
		RequestParams params = new RequestParams(this, url, chaseInfoParser, this.requestCallback,
				41);
		this.netClient.submit(params);
	}
	/**
	 * 处理请求结果；
	 * 未登录时跳转LoginUI界面；
	 * */
	private void handleResponse(ChaseInfoBean bean,int messageType) {
		// A null bean means no parsed reply and produces the network-error toast.
		if(bean != null){
			String respCode = bean.getRespCode();
			// Codes are compared case-insensitively; a code matching none of the three constants
			// gets no feedback at all.
			if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				if (messageType == 1) {
					// messageType 1 is the stop reply: the changed fields are refreshed, the
					// button is hidden, and the app-wide refresh flag and login-status refresh are
					// triggered.
					fillUpdateView();
					 AppUtils.showToast(this, "取消追号成功！");
					 stopButton.setVisibility(View.GONE);
					    Common.needRefresh = true;
		           	    Common.refreshLoginStatus(Common.handler,2);
				} else {
					// The list is filled before the detail fields; both read chaseInfo, which must
					// already be stored when a successful load arrives.
					fillChaseList();
					fillDetailView();
				}
			} else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				// Server error: its message is shown and the screen stays as it is.
				AppUtils.showToast(this, bean.getRespMesg());
				
			} else if (respCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
				AppUtils.showToast(this, bean.getRespMesg());
				// After the message, the login screen is started.
				AppUtils.startActivityByClass(this, LoginUI.class);
			}	
		}else{
			AppUtils.showToast(this, this.getString(R.string.aicai_lottery_NET_ERROR));
		}
	}
	
	/**
	 * 判断是否为双色球、大乐透、七乐彩、七星彩
	 * */
	
	public boolean isLotteryType(String typeName) {
    	// Matches display names; the adapter uses it to hide the money column, while
    	// chaseReback_click matches type ids instead.
    	return "双色球".equals(typeName) 
    	|| "大乐透".equals(typeName) 
    	|| "七乐彩".equals(typeName) 
    	|| "七星彩".equals(typeName);
    }
	
	public void chaseReback_click(View v) {
		if (chaseInfo != null) {
			String typeName = "";
			// A null type id leaves typeName empty, which matches no code and falls through to the
			// dialog.
			if (chaseInfo.getTypeId() != null) typeName = chaseInfo.getTypeId().trim();
			if (LotteryCodes.DOUBLE_COLOR_BALL.equals(typeName) 
			    || LotteryCodes.DA_LE_TOU.equals(typeName) 
				|| LotteryCodes.QI_LE_CAI.equals(typeName)
				|| LotteryCodes.QI_XING_CAI.equals(typeName)) {
				String content = chaseInfo.getContent();
				if (AppUtils.isNonBlank(content)) {
					final BetRecordParser parse = new BetRecordParser();
					final ArrayList<String[]> rows = new ArrayList<String[]>();
					// The pattern strips every whitespace character; the empty matches of \s* are
					// replaced with nothing, so they change no text.
					final Pattern p = Pattern.compile("\\s*|\t|\r|\n");
					final Matcher m = p.matcher(content);
					content = m.replaceAll("");
					// Each semicolon-separated segment becomes one row of text and its resolved
					// type.
					final String[] contentStrings = content.split(";");
					for (int i = 0; i < contentStrings.length; i++) {
						final String[] datas = new String[2];
						// When a segment holds 注 and at least two characters follow it, the 注, the
						// one character right after it and everything before them are removed; for
						// "5注|0102" the index is 1, the length 8 exceeds 3, and "0102" remains.
						final int index = contentStrings[i].indexOf("注");// 兼容cms中的数据
						if(index>=0&&contentStrings[i].length()>(index+2)){
						   contentStrings[i]=contentStrings[i].substring(index+2);
						}
						datas[0] = contentStrings[i];
						datas[1] = parse.resolveType(typeName, contentStrings[i]);
						rows.add(datas);
					}
					// parseRecords fills the static resultRows; no rows means nothing usable was
					// parsed, so the dialog is shown instead of the confirm screen.
					parse.parseRecords(typeName, rows);
					if(BetRecordParser.resultRows.size()==0){
						AppUtils.showConfirmDialog(hostActivity, typeName);
					}else{
					  // The type id travels to BetConfirmUI under the extra key lotId.
					  AppUtils.startActivityWithExtra(hostActivity, typeName, "lotId", BetConfirmUI.class);
					}
				}
			} else {
				// Other lottery types go straight to the dialog without parsing content.
				AppUtils.showConfirmDialog(hostActivity, typeName);
			}
			
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The share-reward dialog check runs on every resume, including the return from a share.
		ShareManager.showShareRewardDialog(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded so ShareManager can finish a share flow started from the title
		// button.
		ShareManager.onActivityResult(requestCode, resultCode, data);
	}
	
	class ChaseListAdapter extends BaseAdapter {
		/**
		 * The context argument is not kept; the adapter reads the outer activity's inflater and
		 * fields.
		 */
		public ChaseListAdapter(Context context) {}

		@Override
		public int getCount() {
			return chaseDetails.size();
		}

		@Override
		public Object getItem(int position) {
			return chaseDetails.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChaseViewHolder holder = null;
			// Rows are recycled: a new view and holder are made only when convertView is null;
			// otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				holder = new ChaseViewHolder();
				convertView = inflater.inflate(R.layout.aicai_lottery_userchasedetail2, null);
				holder.periodView = (TextView) convertView.findViewById(R.id.txtNo);
				holder.resultView = (TextView) convertView.findViewById(R.id.txtKj);
				holder.statusView = (TextView) convertView.findViewById(R.id.txtStatus);
				holder.moneyView = (TextView) convertView.findViewById(R.id.txtMoney);
				convertView.setTag(holder);
			} else {
				holder = (ChaseViewHolder) convertView.getTag();
			}
			
			// For the four named lotteries the money column is hidden.
			if (isLotteryType(getChaseInfo(ChaseDetailUnSzcUI.this).getTypeName())) {
				holder.moneyView.setVisibility(View.GONE);
			}
			
			ChaseInfoBean.ChaseDetail detail = chaseDetails.elementAt(position);
			
			String issue = "";
			// The period column shows the value from getMultiple, shortened by shortenIssue; a
			// null becomes an empty string so shortenIssue never gets null.
			if (detail.getMultiple() != null) {
				issue = detail.getMultiple();
			}
			holder.periodView.setText(shortenIssue(issue));
			// The result column shows detail.issue, always in red.
			holder.resultView.setText(detail.issue);
			AppUtils.setTextColorRes(holder.resultView, R.color.aicai_lottery_redTxt, ChaseDetailUnSzcUI.this);
			holder.moneyView.setText(detail.getAmount());
			
			// 已派奖时状态显示为红色
			boolean hashed = false;
		    // Status text priority: time of 3 with a term shows the term; otherwise a win status;
		    // otherwise detail.detail; otherwise the term if any.
		    if ("3".equals(detail.time) && AppUtils.isNonBlank(detail.getTerm())) {
				holder.statusView.setText(detail.getTerm().trim());
			} else if (AppUtils.isNonBlank(detail.getWinStatus())) {
				String winStatus = detail.getWinStatus();
				// A winning row is red and shows the amount from getOrderStatus when it is
				// positive, so " 50 " becomes "¥50"; zero, negative or blank amounts show wonText.
				if (wonText.equals(winStatus)) {
					AppUtils.setTextColorRes(holder.statusView, R.color.aicai_lottery_redTxt, ChaseDetailUnSzcUI.this);
					String winMoney = detail.getOrderStatus();
					if (AppUtils.isNonBlank(winMoney)) {
						// The amount must be an integer string after trimming, since
						// Integer.parseInt throws on anything else.
						if (Integer.parseInt(winMoney.trim()) > 0){
							String text = currencySymbol + winMoney.trim();
							holder.statusView.setText(text);
						} else {
							holder.statusView.setText(wonText);
						}
					} else {
					   holder.statusView.setText(wonText);
					}
					hashed = true;
				} else {
					holder.statusView.setText(detail.getWinStatus().trim());
				}
			} else if (AppUtils.isNonBlank(detail.detail)) {
				holder.statusView.setText(detail.detail.trim());
			} else {
				if (AppUtils.isNonBlank(detail.getTerm())) holder.statusView.setText(detail.getTerm().trim());
			}
			
			// Every row not marked as won is reset to black, undoing red left on a recycled view.
			if (!hashed) {
				AppUtils.setTextColorRes(holder.statusView, R.color.aicai_lottery_n_txtblack, ChaseDetailUnSzcUI.this);
			}
			return convertView;
		}
	}
	

	/**
	 * Holds the four column views of one row so getView can skip repeated findViewById calls.
	 */
	public final class ChaseViewHolder {
		public TextView periodView;
		public TextView resultView;
		public TextView statusView;
		public TextView moneyView;
	
	}
}
