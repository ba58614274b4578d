/*
 * Chase-betting screen: it turns the bets in the static BetConfirmUI.betList into a list of
 * consecutive issues, then confirms and submits them as one order request. Each issue row holds a
 * multiple, cost, running total, expected win and selected flag. initViews computes the
 * one-multiple amounts and wires the title, the bottom bars and the term control. buildTicketRows
 * then generates the rows from the term control's previous period using nextIssue,
 * updateRowAmounts recomputes them after changes, and collectTickets serialises the selected rows.
 * The rows, totals and zhuiBottomControl.totalMoney are shared state, and collectTickets must
 * refresh them before buildOrderRequest or updateConfirmText reads them.
 */
package com.garreno.android.ui.bet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.ZhuihaoTermControl;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.garreno.android.ui.control.bet.BetZhuiBottomControl;
import com.garreno.android.ui.control.bet.CenterBottomControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.Base64Codec;
import unnamed.BetZhuihaoHandler;
import unnamed.LotteryCodes;
import unnamed.ZhuihaoItemBuilder;

/***
 * 投注追号UI
 *  
 */

public class BetZhuihaoUI extends BaseBetUI {
	/**
	 * Pairs of lottery id and the last issue number of a day; after reaching that number,
	 * nextIssue rolls over to issue 1 of the next day.
	 */
	public String[][] lotPeriods = {
			{ LotteryCodes.XIN_SHI_SHI_CAI, "84" },
			{ LotteryCodes.SHI_SHI_CAI, "120" },
			{ LotteryCodes.XIN_KUAI_3, "79" },
			{ LotteryCodes.YUN_DUO_JIN, "78" },
			{ LotteryCodes.GD_11X5, "84" },
			{ LotteryCodes.ELEVEN_PICK_FIVE, "78" },
			{ LotteryCodes.LN_11X5, "83" },
			{ LotteryCodes.ZJ_11X5, "81" },
			{ LotteryCodes.XIN_11X5, "85" },
			{ LotteryCodes.LAO_KUAI_3, "82" },
			{ LotteryCodes.AH_KUAI_3, "80" }, 
			{ LotteryCodes.KUAI_3, "78" },
			{ LotteryCodes.HB_KUAI_3, "78" },
			{ LotteryCodes.LUCKY_CAR_RACE, "84" },
	};                                         
	/**
	 * True until buildTicketRows finishes once; the first build makes 20 rows and selects only the
	 * first 10.
	 */
	private boolean firstLoad = true;   
	public String lotteryId; // 标准彩种编号
	public int lastIssueNum = 78; // 默认最后一期78
	public Handler handler; // 追号异步处理Handler
	public Handler termHandler = new BetZhuihaoHandler(this); // 开始请求奖期方案Handler
	/**
	 * Each row holds, in order: period string, multiple, cost at that multiple, running total,
	 * expected win, and a selected flag of 1 or 0.
	 */
	public ArrayList<ArrayList<Object>> ticketRows = new ArrayList<ArrayList<Object>>(); // 追号注数据列表
	/**
	 * Joined code field of every bet, with its last character removed by computeTotals; sent
	 * Base64-encoded in the order request.
	 */
	public String ticketCodes = ""; // 提交服务器注码
	/**
	 * Selected rows as period-multiple pairs separated by semicolons, built by collectTickets.
	 */
	public String ticketText; // 提交服务器的文本文单信息
	public String currencySign = "¥";
	public CenterTitleControl titleControl; // 追号界面顶部
	public CenterBottomControl bottomControl; // 投注底部
	public BetZhuiBottomControl zhuiBottomControl; // 追号底部
	public ZhuihaoTermControl termControl; // 追号期次控制
	public LayoutInflater inflater; // 布局填充器
	public LinearLayout ticketContainer; // 追号列表容器
	public ZhuihaoItemBuilder ticketAdapter; // 追号行构建器
	public LinearLayout.LayoutParams itemLayoutParams; // 内容区域布局参数
	public Calendar calendar = Calendar.getInstance(); // 用于计算日期
	public DecimalFormat twoDigitFormat = new DecimalFormat("00");
	public DecimalFormat threeDigitFormat = new DecimalFormat("000");
	public boolean singleBetMode = false; // 默认否,用于计算最高奖金
	/**
	 * Index 0 is the summed bet count, index 1 the summed money for one multiple, and index 2 the
	 * sum from ticketAdapter.getNoteCount, which is filled only in single-bet mode.
	 */
	public int[] unitAmounts; // 一倍金额
	/**
	 * Index 0 counts issues and index 1 sums multiples; each method that writes this array
	 * rebuilds it.
	 */
	public int[] totals; // 期数，总倍数
	public String firstTicketCode; // 第一个注码

	/**
	 * 返回是否为第一次加载注数据
	 * 
	 * @param ui
	 * @return
	 */
	public static boolean isFirstLoad(BetZhuihaoUI ui) {
		return ui.firstLoad;
	}

	/**
	 * 创建事件和布局
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_zhuihao);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		lotteryId = getIntent().getStringExtra("lotId");
		initViews();
	}

	/**
	 * 初始化界面
	 */
	public void initViews() {
		setup();
		inflater = LayoutInflater.from(hostActivity);
		ticketContainer = (LinearLayout) findViewById(R.id.betScroll);
		ticketAdapter = new ZhuihaoItemBuilder(this, inflater);
		handler = new Handler();
		itemLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// An id missing from the table leaves lastIssueNum at its default of 78.
		for (int p = 0; p < lotPeriods.length; p++) { // 查询最后一期
			if (lotPeriods[p][0].equals(lotteryId)) {
				lastIssueNum = Integer.parseInt(lotPeriods[p][1]);
			}
		}
		// betList must already be filled; exactly one bet switches on single-bet mode, which has
		// to be decided before computeTotals runs.
		if (BetConfirmUI.betList.size() > 1) { // 若多行投注
			AppUtils.showToast(hostActivity, "单行投注方案才显示理论最高奖金");
		} else if (BetConfirmUI.betList.size() == 1) { // 若单行投注
			singleBetMode = true;
		}
		// Runs after ticketAdapter exists and singleBetMode is set, because computeTotals calls
		// the adapter in single-bet mode.
		unitAmounts = computeTotals(); // 计算一倍金额{注数、金额、amount}
		titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
		titleControl.addBetTitleHiddenRight("追号投注", this);
		bottomControl = (CenterBottomControl) findViewById(R.id.bottomCtl);
		bottomControl.initBottom(lotteryId, false);
		bottomControl.infoText.setText(""); // 底栏只留清空与投注，金额见下方“共需”
		zhuiBottomControl = (BetZhuiBottomControl) findViewById(R.id.cfmCtl);
		zhuiBottomControl.bind(this, unitAmounts, lotteryId); // 设置界面与单价
		zhuiBottomControl.updateUserMoney(); // 更新用户余额
		bindClickListeners();
		termControl = (ZhuihaoTermControl) findViewById(R.id.termCtl);
		termControl.initialize(termHandler, lotteryId); // 设置界面和标准彩种编号
	}

	/**
	 * 填充追号数据，构建追号注数据列表
	 */
	public void buildTicketRows() {
		String period = termControl.previousPeriod;
		// Nothing is built until the term control has a previous period; when it does, the list
		// and the views are rebuilt from scratch.
		if (AppUtils.isNonBlank(period)) {
			if (!ticketRows.isEmpty()) { // 数据行清空
				ticketRows.clear();
			}
			ticketContainer.removeAllViews(); // 移除所有视图
			totals = new int[2]; // 声明期数和总倍数
			try {
				// 追期数 第一次加载注数据
				int times = zhuiBottomControl.chaseIssues;
				// The first build ignores chaseIssues and always makes 20 rows.
				if (firstLoad) {
					times = 20;
				}
				int totalWei = 0;
				for (int i = 0; i < times; i++) { // 添加一组对应数据
					ArrayList<Object> row = new ArrayList<Object>();
					// period, times, total, totalWei, score, isTicketed
					if (i == 0) { // 计算期次
						// Index 0 moves the period forward only when termState is 2, otherwise the
						// first row reuses the previous period; each later row advances by one
						// issue.
						period = nextIssue(0, period); // 根据以前期次和索引,生成新期次
					} else {
						period = nextIssue(1, period);
					}
					row.add(period); // 设置期次
					int winTotal;
					// With multiple 2 and one-multiple money 4, each row costs 8 and the running
					// totals read 8, 16, 24 and so on.
					totalWei += (zhuiBottomControl.multiple * unitAmounts[1]); // 累加总计
					row.add(zhuiBottomControl.multiple); // 设置倍数
					row.add(zhuiBottomControl.multiple * unitAmounts[1]); // 设置金额
					row.add(totalWei); // 设置总加
					// In chase mode the win is the prize stored for this period, or 0 while no
					// prize is stored; otherwise it is unitAmounts[2] times the multiple.
					winTotal = (isZhuiChaseMode() ? (ticketAdapter.prizeValues.containsKey(period) ? ticketAdapter.prizeValues
							.get(period) : 0)
							: unitAmounts[2]) * zhuiBottomControl.multiple;

					row.add(winTotal); // 中奖金额
					if (firstLoad && i >= 10) { // 10期以外默认不选
						row.add(0);
					} else {
						row.add(1); // 有效标记
					}
					ticketRows.add(row);
				}
				// These totals come from chaseIssues, not from the selected rows; updateRowAmounts
				// later counts only the selected rows.
				totals[0] = zhuiBottomControl.chaseIssues; // 总期数
				totals[1] = zhuiBottomControl.multiple
						* zhuiBottomControl.chaseIssues; // 总倍数
				// Item views are created only after every row is in the list, one view per index.
				for (int i = 0; i < times; i++) { // 添加各行视图
					View itemView = ticketAdapter.createItemView(i);
					ticketContainer.addView(itemView, itemLayoutParams);
				}
				// Only on the first build in chase mode is the prize list requested, using the
				// first bet's code field.
				if (firstLoad && isZhuiChaseMode()) { // 当前追号模式
					// 设置第一张票,并从服务器请求相应中奖金额列表
					firstTicketCode = BetConfirmUI.betList.get(0).get(1);
					ticketAdapter.requestPrizeList(firstTicketCode);
				}
				firstLoad = false; // 更新
				zhuiBottomControl.updateTotalMoney();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// 根据以前期次和索引,生成新期次
	public String nextIssue(int fromIndex, String period) {
		// 初始化(year\month\day\weekdate)
		int year, month, day, weekdate;
		if (LotteryCodes.YUN_DUO_JIN.equals(lotteryId) || LotteryCodes.XIN_11X5.equals(lotteryId) || LotteryCodes.KUAI_3.equals(lotteryId)
				|| LotteryCodes.HB_KUAI_3.equals(lotteryId)) {
			// These four ids use a two-digit year, so the issue index starts at character 6; all
			// other ids use a four-digit year, with the index starting at character 8.
			year = Integer.parseInt("20" + period.substring(0, 2));
			month = Integer.parseInt(period.substring(2, 4));
			day = Integer.parseInt(period.substring(4, 6));
			weekdate = Integer.parseInt(period.substring(6));
		} else {
			year = Integer.parseInt(period.substring(0, 4));
			month = Integer.parseInt(period.substring(4, 6));
			day = Integer.parseInt(period.substring(6, 8));
			weekdate = Integer.parseInt(period.substring(8));
		}
		// 若当前索引为1 或 当前为0并且有效期次
		if (fromIndex == 1 || (fromIndex == 0 && termControl.termState == 2)) {
			// Example for KUAI_3 with last issue 78: 120131078 parses as 2012-01-31 issue 78, and
			// the lenient Calendar turns day 32 into 1 February, giving 120201001.
			if (weekdate == lastIssueNum) { // 若当前期次为最后一期
				calendar.set(year, month - 1, day + 1); // month月从0~11
				year = calendar.get(Calendar.YEAR); // 取当前年度
				month = calendar.get(Calendar.MONTH) + 1; // 取当前月数
				day = calendar.get(Calendar.DAY_OF_MONTH); // 取当前天数
				weekdate = 1;
			} else {
				weekdate++;
			}
		}
		// 构建奖期字符串
		if (LotteryCodes.YUN_DUO_JIN.equals(lotteryId) || LotteryCodes.XIN_11X5.equals(lotteryId) || LotteryCodes.KUAI_3.equals(lotteryId)
				|| LotteryCodes.HB_KUAI_3.equals(lotteryId)) {
			// The year is written as year modulo 100.
			int y = year % 100;
			// YearFormat=12 ,MonthFormat=01 ,DayFormat=01 ,Index=02
			return (LotteryCodes.KUAI_3.equals(lotteryId)) || LotteryCodes.HB_KUAI_3.equals(lotteryId) ? 
					// YearFormat=12 ,MonthFormat=01 ,DayFormat=01 ,Index=012 
					(y + twoDigitFormat.format(month) + twoDigitFormat.format(day) + threeDigitFormat.format(weekdate))
					: 
					// 返回格式:YearFormat=12 (Year%100) ,MonthFormat=01 ,DayFormat=01 ,Index=02
					(y + twoDigitFormat.format(month) + twoDigitFormat.format(day) + twoDigitFormat.format(weekdate));
		} else {
			// 期号为三位数的彩种
			return (LotteryCodes.XIN_SHI_SHI_CAI.equals(lotteryId) || LotteryCodes.SHI_SHI_CAI
					.equals(lotteryId)) ? (year + twoDigitFormat.format(month)
					+ twoDigitFormat.format(day) + threeDigitFormat.format(weekdate)) : year
					+ twoDigitFormat.format(month) + twoDigitFormat.format(day) + twoDigitFormat.format(weekdate);
		}
	}

	/**
	 * 更新行数据
	 */
	public synchronized void updateRowAmounts() {
		// Totals are rebuilt from the selected rows only; synchronized keeps two calls on this
		// screen from interleaving their writes to the rows and totals.
		totals = new int[2];
		try {
			int size = ticketRows.size(); // 取行数
			int total = 0; // 累计金额
			int amount; // 行：注数*单价
			for (int i = 0; i < size; i++) {
				ArrayList<Object> row = ticketRows.get(i); // 取行列表
				if (((Integer) row.get(5)) == 1) {
					int multiple = ((Integer) row.get(1));
					amount = (multiple * unitAmounts[1]);
					// The running total skips unselected rows, so if rows 1 and 3 are selected,
					// row 3 shows the sum of those two rows only.
					total += amount; // 总加
					row.set(2, amount); // 注数*单价
					row.set(3, total);
					int winTotal = (isZhuiChaseMode() ? (ticketAdapter.prizeValues
							.containsKey(row.get(0)) ? ticketAdapter.prizeValues
							.get(row.get(0)) : 0)
							: unitAmounts[2]) * multiple;
					row.set(4, winTotal); // 中奖金额
					totals[0] += 1; // 期数累加
					totals[1] = totals[1] + (Integer) row.get(1); // 总倍数累加
				} else {
					// Unselected rows keep their multiple but show zero cost, zero total and zero
					// win.
					row.set(2, 0); // 单倍金额
					row.set(3, 0); // 总加
					row.set(4, 0); // 设置中奖金额
				}
				// 更新界面项
				ticketAdapter.refreshItem(i);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// chaseIssues becomes the selected count before the bottom bar recomputes its money.
		zhuiBottomControl.setChaseIssues(totals[0]); // 设置追号期次
		zhuiBottomControl.updateTotalMoney(); // 更新总金额
	}

	/**
	 * 追号收集数据
	 * 
	 * @return
	 */
	public boolean collectTickets() {
		boolean containsZero = false;
		StringBuffer sb = new StringBuffer("");
		totals = new int[2];
		try {
			int size = ticketRows.size();
			// 遍历表格视图
			for (int j = 0; j < size; j++) {
				ArrayList<Object> row = ticketRows.get(j);
				// 若表格行数据与表示为1,则表格行为选中状态
				if (((Integer) row.get(5)) == 1) {
					// Example: selected rows 120131001 at multiple 2 and 120131002 at multiple 1
					// give 120131001-2;120131002-1, with totals of 2 issues and 3 multiples.
					sb.append((String) row.get(0) + "-" + (Integer) row.get(1)// 取第一列:奖期编号
							+ ";");
					// 增加总期数
					totals[0] = totals[0] + 1;
					// 增加总投注倍数
					totals[1] = totals[1] + (Integer) row.get(1);
					// 若倍数为0,则设置包含0标志为true
					if (((Integer) row.get(1)) == 0) {
						// A zero multiple is still counted here; the bet button uses the returned
						// flag to reject the order.
						containsZero = true;
					}
				}
			}
			// 删除text末尾字符:分号
			if (size > 0)
				sb.deleteCharAt(sb.length() - 1);
		} catch (Exception ex) {
		}
		ticketText = sb.toString();
		// 更新总金额= 单价 * 总投注倍数
		// totals[0] 总期数
		// totals[1] 总投注倍数
		zhuiBottomControl.totalMoney = zhuiBottomControl.unitPrice
				* totals[1];
		return containsZero;
	}

	@Override
	public void onPause() {
		super.onPause();
		// 停止刷新
		if (termControl != null) {
			termControl.stopRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 开始刷新
		if (termControl != null) {
			// Each resume restarts refreshing and requests the current term, passing an empty
			// second argument.
			termControl.startRefresh();
			// 请求开始奖期
			termControl.requestCurrentTerm(lotteryId, "");
		}
	}

	@Override
	public void onPageResumed() {
		// 更新用户余额
		if (zhuiBottomControl != null) {
			zhuiBottomControl.updateUserMoney();
		}
	}

	/**
	 * 匹配各个按钮功能
	 */
	public void bindClickListeners() {
		// 返回主界面
		titleControl.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hostActivity.finish(); // 关闭当前Activity
			}
		});
		// 清除按钮
		bottomControl.clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmClearList();
			}
		});
		// 追号按钮
		bottomControl.betButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean containsZero = collectTickets();
				// Checks run in this order: at least one selected issue, a known current period,
				// no zero multiple, then AppUtils.isRespSuccess; if that last check fails, LoginUI
				// is started with request code 2.
				if (ticketRows.isEmpty() || totals == null || totals[0] == 0) {
					AppUtils.showToast(hostActivity, "请追号1期以上");
				} else if (!AppUtils.isNonBlank(termControl.previousPeriod)) {
					AppUtils.showToast(hostActivity, "当前彩期尚未获取");
				} else if (containsZero) {
					AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beishunotnull));
				} else if (AppUtils.isRespSuccess()) {
					showConfirmPopup();
				} else {
					AppUtils.startActivityForResultWithExtra(hostActivity, "1", "LOGIN_BET", LoginUI.class, 2);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On result code 2 the balance is reloaded and the confirmation is opened; other result
		// codes do nothing here.
		if (resultCode == 2) {
			zhuiBottomControl.updateUserMoney();
			showConfirmPopup();
		}
	}

	private View detailView; // 追号确认详情界面
	private View detailBackground; // 追号确认详情背景
	private PopupWindow detailPopup; // 弹出一个新窗体

	/**
	 * 显示确认框
	 */
	public void showConfirmPopup() {
		// Any open popup is dismissed first, so at most one is shown at a time.
		onBetStart();
		// The detail views are inflated only on the first call and are reused by later popups.
		if (detailView == null) { // 填充详情界面
			detailView = inflater.inflate(R.layout.aicai_lottery_bet_confirm_detail, null);
			detailBackground = inflater.inflate(R.layout.aicai_lottery_bet_detail_bg, null);
			detailBackground.setBackgroundColor(getResources().getColor(R.color.aicai_lottery_bantouming3));
		}

		detailPopup = new PopupWindow(detailView, ViewGroup.LayoutParams.FILL_PARENT,// 绑定自定义布局
				ViewGroup.LayoutParams.FILL_PARENT);
		detailView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				detailPopup.dismiss();
			}
		}); // 准备返回的点击消失事件
		detailPopup.setFocusable(true); // 设置可以获取焦点事件
		detailPopup.setBackgroundDrawable(new BitmapDrawable());

		// The top offset is half of what remains after 380 dp: on a 1920 px screen where dpToPx
		// gives 1140, the top is 390 px.
		int top = (AppConfig.screenHeight - AppUtils.dpToPx(380)) / 2;
		detailPopup.showAtLocation(titleControl, Gravity.TOP | Gravity.LEFT, 0, top);

		detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				detailPopup = null; // 关闭后释放弹出窗
			}
		});

		TextView txtDetail = (TextView) detailView.findViewById(R.id.detailTxt);
		txtDetail.setMovementMethod(ScrollingMovementMethod.getInstance());

		int count = 0;
		StringBuffer sb = new StringBuffer();
		for (ArrayList<String> row : BetConfirmUI.betList) {
			sb.append((String) row.get(2) + ": " + (String) row.get(5)
					+ "\n");
			count++;
		}
		// Pads the text to at least five lines, then drops the final newline; two bets give two
		// text lines plus three empty ones.
		if (count < 5) {
			for (int i = 0; i < (5 - count); i++) {
				sb.append("\n");
			}
		}
		sb.deleteCharAt(sb.length() - 1);
		txtDetail.setText(sb.toString());
		// 隐藏主投
		detailView.findViewById(R.id.zhubeiView).setVisibility(View.INVISIBLE);
		updateConfirmText();
		TextView txtZhuiType = (TextView) detailView.findViewById(R.id.detailZtTxt);
		// Stop flag 0 shows the always-chase label; any other value shows the stop-on-win label.
		txtZhuiType.setText(zhuiBottomControl.stopFlag.equals("0") ? "永追" : "中奖追停");
		// Check Xieyi
		setXieyiClick(detailView.findViewById(R.id.ivXieyiCheck), detailView.findViewById(R.id.tvXieyi));
		detailView.findViewById(R.id.tvXieyiGpc).setVisibility(View.VISIBLE);
		setXieyiGpcClick(detailView.findViewById(R.id.tvXieyiGpc), lotteryId);
	}

	/**
	 * 更新确定文本
	 */
	public void updateConfirmText() {
		// Does nothing unless the popup is showing; it reads totals and totalMoney, so
		// collectTickets must have run for the numbers to be current.
		if (detailView == null || detailPopup == null) {
			return;
		}
		TextView txt = (TextView) detailView.findViewById(R.id.detailQiTxt);
		txt.setText(totals[0] + "");

		txt = (TextView) detailView.findViewById(R.id.detailMoneyTxt);
		txt.setText("¥" + zhuiBottomControl.totalMoney);
	}

	/**
	 * 隐藏确定窗体
	 */
	public void closeDetail_click(View v) {
		onBetStart();
	}

	/**
	 * 提交按钮：订单确定
	 */
	public void commit_click(View v) {
		// collectTickets runs again so that totals, ticketText and totalMoney reflect the rows as
		// they are at submit time.
		if (checkAgreement()) {
			collectTickets();
			// 若无总期数或总期数为0
			if (totals == null || totals[0] == 0) {
				AppUtils.showToast(hostActivity, "当前彩期已经更新,请重新返回选择彩期");
				return;
			} 
			
			
			// 总金额<=当前登陆用户余额
			String balance = AppState.loginUser.getYuE();
			// Stays true when the balance is blank, cannot be parsed or is below the total; in
			// each of these cases the top-up dialog is shown instead of a submission.
			boolean notEnough = true;
			if (AppUtils.isNonBlank(balance)) {
				try {
					float userBalance = Float.parseFloat(balance);
					if (userBalance >= zhuiBottomControl.totalMoney) {
						// 投注
						submitBet(buildOrderRequest());
						notEnough = false; // 用户余额充足
					}
				} catch (Exception ex) {
				}
			}
			if (notEnough) {
				showBetResultDialog(1, "马上充值", "您的余额不足,请及时充值!");
			}
		}
	}

	/**
	 * 构建投注请求报文
	 * 
	 * @return
	 */
	public String buildOrderRequest() {
		// Depends on ticketCodes from computeTotals and on ticketText, totals and totalMoney from
		// collectTickets; the main-bet money is always 0.
		StringBuffer buffer = new StringBuffer();
		buffer//
				// 追号主投金额为0
				.append(AppConfig.requestUrl + AppConfig.betMethod// 请求方法名称
						+ AppConfig.lotIdParam // 彩种参数
						+ lotteryId // 彩种编号
						// 总金额
						+ AppConfig.moneyParam + zhuiBottomControl.totalMoney // 总金额
				)
				// 注码 // Base64编码
				.append(AppConfig.codeParam + AppUtils.toUrlSafe(Base64Codec.encodeBase64String(ticketCodes.getBytes())))
				.append(AppConfig.issueListParam + ticketText//
						+ AppConfig.mainMoneyParam + "0")
				.append(AppConfig.issueCountParam + totals[0] + AppConfig.stopFlagParam + zhuiBottomControl.stopFlag);
		return AppUtils.buildRequestUrl(buffer.toString(), AppConfig.zeroValue);
	}

	/**
	 * 隐藏确认弹出框
	 */
	@Override
	public void onBetStart() {
		if (detailPopup != null) { // 隐藏弹出框
			detailPopup.dismiss();
			detailPopup = null;
		}
	}

	/**
	 * 计算一倍购买的注数与金额
	 * 
	 * @return
	 */
	public int[] computeTotals() {
		int[] amounts = new int[3];
		ticketCodes = "";
		// On an empty list all amounts stay 0 and ticketCodes stays empty.
		if (!BetConfirmUI.betList.isEmpty()) {
			try {
				for (ArrayList<String> row : BetConfirmUI.betList) {
					amounts[0] += Integer.parseInt((String) row.get(3));
					amounts[1] += Integer.parseInt((String) row.get(4));
					if (singleBetMode) {
						amounts[2] += ticketAdapter.getNoteCount((String) row.get(1), (String) row.get(5));// (Info,Code)
					}
					ticketCodes += (String) row.get(6);
				}
				// The final character of the joined string is removed; a parse error partway
				// through leaves the partial sums in place.
				ticketCodes = ticketCodes.substring(0, ticketCodes.length() - 1);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return amounts;
	}

	/**
	 * 确认是否清空所有追号数据
	 */
	public void confirmClearList() {
		final CustomDialog dialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
		dialog.showTitleAndMessage("提示", "您确定要清空追号列表吗?");
		dialog.setLeftButton(getString(R.string.aicai_lottery_cancel), new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setRightButton(getString(R.string.aicai_lottery_confirm), new View.OnClickListener() {
			public void onClick(View v) {
				// Confirming empties the rows and views and zeroes the totals, the chase count and
				// the money.
				ticketRows.clear();
				ticketContainer.removeAllViews();
				totals = new int[2];
				zhuiBottomControl.setChaseIssues(0);
				zhuiBottomControl.updateTotalMoney();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 追号完成：交易完成后，处理追号需要完成的操作
	 */
	@Override
	public void onBetFinished() {
		// Clears both the local list and the shared betList before finishing, so betList is
		// already empty by the time the caller resumes.
		clearAllLists();
		finishWithResult();
	}

	/**
	 * 清空各数据列表
	 */
	public void clearAllLists() {
		ticketRows.clear();
		BetConfirmUI.betList.clear();
		// 默认显示数据
		BetCfmBottomControl.resetDefaults();
		ticketContainer.removeAllViews();
	}

	/**
	 * 完成时返回状态码为3
	 */
	public void finishWithResult() {
		// Result code 3 is set for the caller before the activity finishes.
		setResult(3);
		hostActivity.finish();
		cleanup();
	}

	// 是否追号模式
	public boolean isZhuiChaseMode() {
		// Chase mode needs both a single bet and the LUCKY_CAR_RACE id; it decides whether a row's
		// win comes from the fetched prize values.
		return singleBetMode && LotteryCodes.LUCKY_CAR_RACE.equals(lotteryId);
	}
}
