/*
 * Shows the detail screen for one purchased sports-lottery betting plan: header data, prize
 * amounts, a status view, and one row per match with its selections, odds and result. onCreate
 * sets the layout, then readIntentData attaches listeners to views that initViews looks up, so
 * those lookups must come first. fillData reads the shared planInfo and then calls
 * fillContentList. That method splits each item's itemNo into a field vector and passes it to
 * fillMatchInfo, fillBetNumbers and fillResult, and to pkTask when one exists. pkTask is started
 * after every match has been added. fillBetNumbers writes maxHitValue and fillResult reads it, so
 * for each row they must run in that order.
 */
package com.garreno.android.ui.query;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garreno.android.data.bet.BettingPlanInfoBean;
import com.garreno.android.ui.control.bet.BetStatusView;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.zx.WebviewUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.BonusEstimateHandler;
import unnamed.OddsCalculator;

public class BetDetailDgJjcUI extends BaseBetDetailUI {

	private LinearLayout rootLayout;
	private LinearLayout globalLayout;
	private ScrollView scrollView;
	private ImageView gameIcon;
	private TextView typeText;
	private ImageView hotPkIcon;
	private TextView planNoText;
	private TextView amountText;
	private TextView multipleText;
	private TextView matchCountText;
	private TextView passModeText;
	public CenterTitleControl titleControl;
	private ProgressBar progressBar;
	BetStatusView statusView;
	private LinearLayout statusLayout;
	private LinearLayout contentLayout;
	private LinearLayout htContentLayout;
	private TextView tipsText;
	private TextView prizeAfterTaxText;
	private TextView prizeDetailText;
	// 命中最大值
	private String maxHitValue = "";
	/**
	 * Created in fillData only when isPkEligible holds, the game is a pick or group-four lottery,
	 * and the play is not special. Otherwise it stays null and fillContentList skips it.
	 */
	public OddsCalculator pkTask;

	/**
	 * Built with this screen and handed to each OddsCalculator that fillData creates.
	 */
	public Handler handler = new BonusEstimateHandler(this);

	/**
	 * Static accessor that lets code outside this class reach the private prize-detail view of a
	 * given screen.
	 */
	public static TextView getPrizeDetailText(BetDetailDgJjcUI betDetailUI) {
		return betDetailUI.prizeDetailText;
	}

	/**
	 * Order matters: the content view must be set before views are looked up, and the listeners in
	 * readIntentData need those views to exist.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_bettingdetail_dg_jjc);
		this.init();
		loadExtendSettings();
		this.readIntentData();
		setupTitleBar(titleControl, rootLayout, progressBar);
	}

	/**
	 * Looks up and caches every view that fillData and the fill helpers write into later. The
	 * inflater is kept for building match rows.
	 */
	@Override
	public void initViews() {
		inflater = LayoutInflater.from(hostActivity);
		rootLayout = (LinearLayout) findViewById(R.id.gcLayout);
		titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
		progressBar = (ProgressBar) findViewById(R.id.progressBarLayout);
		// 初始化scroll controller
		globalLayout = (LinearLayout) findViewById(R.id.globleLayout);
		// The scroll view is looked up inside globalLayout, and both are handed to the base class
		// to set up pull-to-refresh.
		scrollView = (ScrollView) globalLayout.findViewById(R.id.scrollView);
		this.setupPullToRefresh(globalLayout, scrollView);

		gameIcon = (ImageView) this.findViewById(R.id.czIcon);
		typeText = (TextView) this.findViewById(R.id.userbet_dg_detail_cz);
		planNoText = (TextView) this.findViewById(R.id.userbet_dg_detail_fabh);
		amountText = (TextView) this.findViewById(R.id.userbet_dg_detail_faze);
		multipleText = (TextView) this.findViewById(R.id.userbet_dg_detail_beishu);
		prizeAfterTaxText = (TextView) findViewById(R.id.userbet_dg_detail_zjje);
		// 红单PK入口
		hotPkIcon = (ImageView) findViewById(R.id.hotPK);

		prizeDetailText = (TextView) findViewById(R.id.userbet_dg_detail_zjqk);

		passModeText = (TextView) findViewById(R.id.ggfs);
		matchCountText = (TextView) findViewById(R.id.playCount);

		tipsText = (TextView) this.findViewById(R.id.userbet_dg_detail_ts);
		statusLayout = (LinearLayout) findViewById(R.id.gmzt);
		contentLayout = (LinearLayout) findViewById(R.id.userbet_dg_detail_conlayout);
		htContentLayout = (LinearLayout) findViewById(R.id.userbet_dg_detail_ht_conlayout);
	}

	/**
	 * Only attaches click handlers here: the hot-PK icon and the prize-detail text open web pages,
	 * and the two ticket-detail entries open ticket screens for the current plan.
	 */
	public void readIntentData() {
		hotPkIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StatService.onEvent(hostActivity, "HOT_PK", "红单PK入口-中奖方案详情");
				AppUtils.startActivityWithTwoExtras(hostActivity, AppConfig.mobileBaseUrl + AppConfig.activity2615Path,
						"url", "红单pk", "uiName", WebviewUI.class);
			}
		});
		prizeDetailText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.startActivityWithTwoExtras(hostActivity, AppConfig.touzhuActivityUrl, "url", "奖金计算",
						"uiName", WebviewUI.class);
			}
		});
		// 票票明细
		findViewById(R.id.userbet_dg_detail_cpmx).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// planInfo may not be loaded yet when the user taps, so the tap does nothing until
				// it is.
				if (planInfo != null) {
					AppUtils.startActivityWithTwoExtras(hostActivity, planInfo.getPlayNo(), "playno", planInfo.getOrderNo(), "orderno",
							PiaoMinxiUI.class);
				}
			}
		});
		// First child of the mixed-bet content layout, which is shown instead of contentLayout
		// when selectType is "10". It opens the mixed-bet ticket screen.
		htContentLayout.getChildAt(0).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (planInfo != null) {
					String orderNo = planInfo.getOrderNo();

					AppUtils.startActivityWithTwoExtras(hostActivity, planInfo.getPlayNo(), "playno", orderNo, "orderno",
							HHtzPiaoMinxiUI.class);
				}
			}
		});
	}

	/**
	 * Requires planInfo to be non-null. It fills the header, the prize, the status, the deduction
	 * and the PK setup, then the match list.
	 */
	@Override
	public void fillData() {
		gameId = planInfo.getGameid();
		if (AppUtils.isNonBlank(planInfo.getPlayType())) {
			// Prefixed with a comma so it reads on after the match count, and "固定单关" is shortened
			// to "单关".
			passModeText.setText("," + planInfo.getPlayType().replace("固定单关", "单关"));
		}
		String gameName = "";
		// The first matching game check wins. For an unknown game the icon is hidden and gameName
		// stays empty, giving text such as "[type]代购方案".
		if (this.isDgGame()) {
			gameIcon.setImageResource(AppConfig.gameIconResMap.get(LotteryCodes.BEIJING_SINGLE));
			gameName = "北京单场";
		} else if (this.isSzcGame()) {
			gameIcon.setImageResource(AppConfig.gameIconResMap.get(LotteryCodes.LAN_CAI));
			gameName = "竞彩篮球";
		} else if (this.isJjcGame()) {
			gameIcon.setImageResource(AppConfig.gameIconResMap.get(LotteryCodes.JING_CAI_ZU_QIU));
			gameName = "竞彩足球";
		} else {
			gameIcon.setVisibility(View.GONE);
		}
		typeText.setText(gameName + "[" + planInfo.getType() + "]代购方案");
		planNoText.setText("方案编号：" + planInfo.getPlayNo());
		// A null amount shows as "0" rather than failing on trim.
		amountText.setText(planInfo.getAmount() != null ? planInfo.getAmount().trim() : "0");
		multipleText.setText(planInfo.getBeishu() + "倍");
		if ("1".equals(planInfo.getPkStatus())) {
			hotPkIcon.setVisibility(View.VISIBLE);
		}
		String prize = "税前：" + planInfo.getBeforeTax() + "元，税后：" + planInfo.getAfterTax() + "元";
		// The after-tax amount is shown in red only when it is non-blank, not "0", and the win
		// status is not "4". Otherwise the raw prize text is shown and the detail line is reset to
		// zero amounts.
		if (AppUtils.isNonBlank(planInfo.getAfterTax()) && !planInfo.getAfterTax().equals("0") && !"4".equals(planInfo.getWinStatusId())) {
			prizeAfterTaxText.setText(planInfo.getAfterTax() + "元");
			prizeAfterTaxText.setTextColor(getResources().getColorStateList( R.color.aicai_lottery_detail_jjc_red));
		} else {
			prizeAfterTaxText.setText(planInfo.getPrize());
			prize = "税前：0元，税后：0元";
		}
		// Wrapped in <u> so Html.fromHtml renders it underlined as a link. It is hidden when
		// prizeId is "1".
		String prizeText = "<html><u>" + prize + "</u></html>";
		if (!"1".equals(planInfo.getPrizeId())) {
			prizeDetailText.setText(Html.fromHtml(prizeText));
		} else {
			prizeDetailText.setVisibility(View.GONE);
		}
		// The ticket-detail entry is shown only for win status "3" and non-special plays.
		if (!isSpecialPlay() && "3".equals(planInfo.getWinStatusId())) {
			this.findViewById(R.id.userbet_dg_detail_cpmx).setVisibility(View.VISIBLE);
		}

		// Uses statusLayout's current width and height, so its size depends on whether the layout
		// has already been measured.
		setupStatusView();
		// 抵扣券
		if (AppUtils.isNonBlank(planInfo.deductAmount) && !planInfo.deductAmount.trim().equals("0")) {
			TextView dkjView = (TextView) findViewById(R.id.userbet_detail_dkj);
			dkjView.setText("抵扣券支付" + planInfo.deductAmount + "元");
			dkjView.setVisibility(View.VISIBLE);
		}

		// 红单
		if (isPkEligible()) {
			// Special plays hide the prize-detail link. Other plays get a fresh OddsCalculator
			// that fillContentList feeds one match at a time.
			if (AppUtils.isPickLottery(gameId) || AppUtils.isGroupFourLottery(gameId)) {
				if (isSpecialPlay()) {
					prizeDetailText.setVisibility(View.GONE);
				} else {
					// 奖金计算
					pkTask = new OddsCalculator(this, handler, gameId, planInfo.getPlayType());
					prizeDetailText.setVisibility(View.VISIBLE);
				}
			}
		}
		// selectType "10" swaps the per-match list for the mixed-bet layout. fillContentList still
		// builds rows into the hidden contentLayout.
		if ("10".equals(planInfo.selectType)) {
			contentLayout.setVisibility(View.GONE);
			htContentLayout.setVisibility(View.VISIBLE);
		}
		fillContentList();
	}

	// 初始化方案状态view
	private void setupStatusView() {
		// The width is reduced by 10dp to leave a margin. Old children are removed first so that
		// calling fillData again does not stack status views.
		statusView = new BetStatusView(hostActivity, statusLayout.getWidth() - AppUtils.dpToPx(10), statusLayout
				.getHeight(), planInfo.getWinStatusId(), planInfo.getPrizeId());
		statusLayout.removeAllViews();
		statusLayout.addView(statusView);
		statusLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads statusView when clicked, so it always opens the most recently built view.
				statusView.openDetail();
			}
		});
	}

	/**
	 * An empty content list shows a single no-detail view instead of rows.
	 */
	public void fillContentList() {
		// 票票内容明细
		if (!planInfo.contentList.isEmpty()) {
			// matchCount is also the number of rows attempted.
			int matchCount = planInfo.contentList.size();
			matchCountText.setText(matchCount + "场");
			try {
				// Cleared first so a refresh replaces the rows instead of appending to them.
				contentLayout.removeAllViews();
				for (int i = 0; i < matchCount; i++) {
					// Inflated without a parent; fullWidthParams is applied when the row is added.
					View view = inflater.inflate(R.layout.aicai_lottery_betcon_jjc_item, null);
					if (planInfo != null) {
						try {
							BettingPlanInfoBean.ContentItem item = planInfo.contentList.get(i);
							// Only a null itemNo or one containing "|" is treated as detailed
							// match data. Any other value is copied into noDetail and shown as a
							// no-detail view.
							if (item.itemNo == null || item.itemNo.contains("|")) {
								// 将itemNo拆分为各字段
								Vector<String> fields = planAdapter.splitDanBet(item.itemNo);
								fillMatchInfo(fields, view);
								fillBetNumbers(fields, view);
								fillResult(fields, view);
								// Added only after all three fills succeed. An exception in any of
								// them drops that row, and the empty catch keeps the loop going.
								contentLayout.addView(view, fullWidthParams);
								// Matches reach the calculator in the same order as the list.
								if (pkTask != null) {
									pkTask.addMatch(fields);
								}
							} else {
								planInfo.noDetail.itemNo = item.itemNo;
								addNoDetailView(contentLayout);
							}
						} catch (Exception e) {
						}
					}
				}

				// Started only after every match has been added.
				if (pkTask != null) {
					pkTask.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			addNoDetailView(contentLayout);
		}
	}

	/**
	 * Reads fields by position: 0 is the dan marker, 1 and 2 form the match number, 3 and 5 are
	 * the teams, and 4 or 11 supplies the handicap. Field 10, when present, adds a second
	 * match-number line.
	 */
	private void fillMatchInfo(Vector<String> fields, View view) {
		int size = fields.size();
		int layoutType = this.getGameLayoutType();
		((TextView) view.findViewById(R.id.txtTeam1)).setText(fields.get(3) + (layoutType == 3 ? "(客)" : ""));
		((TextView) view.findViewById(R.id.txtTeam2)).setText(fields.get(5) + (layoutType == 3 ? "(主)" : ""));
		// 场次
		String matchNo = fields.get(1) + fields.get(2);
		// Field 10 exists only when the vector has at least 11 entries.
		if (size > 10) {
			matchNo += "\n" + fields.get(10);
		}
		((TextView) view.findViewById(R.id.txtMatchNo)).setText(matchNo);
		// 让球数
		if (size > 4 && AppUtils.isNonBlank(fields.get(4))) {
			// Field 4 is preferred. Field 11 is used only when field 4 is blank or missing.
			String rqText = fields.get(4);
			((TextView) view.findViewById(R.id.txtRq)).setText(rqText);
		} else if (size > 11) {
			// The text between the first '-' and the last ':' is taken; for example "H-1:2" gives
			// indexOf('-')=1 and lastIndexOf(':')=3, so substring(2,3) is "1".
			String rqText = fields.get(11);
			if (AppUtils.isNonBlank(rqText) && rqText.contains("-") && rqText.contains(":")) {
				rqText = rqText.substring(rqText.indexOf('-') + 1, rqText.lastIndexOf(':'));
				((TextView) view.findViewById(R.id.txtRq)).setText(rqText);
			}
		}
		// A non-blank field 0 shows the dan badge.
		if (AppUtils.isNonBlank(fields.get(0))) {
			view.findViewById(R.id.txtDan).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.txtDan).setVisibility(View.GONE);
		}
	}

	/**
	 * Uses field 7 as comma-separated odds aligned by index with the selections in field 9, field
	 * 8 as hit selections, and field 6 as a prefix or score values. It lays the selections out
	 * three per row.
	 */
	private void fillBetNumbers(Vector<String> fields, View view) {
		LinearLayout betLayout = (LinearLayout) view.findViewById(R.id.betView);
		int size = fields.size();
		String[] betOdds;
		if (size > 7) {
			betOdds = fields.get(7).trim().split(",");
		} else {
			betOdds = null;
		}

		String hitNumber = "";
		if (size > 8) {
			hitNumber = fields.get(8).trim();
		}
		String[] nums;
		if (size > 9) {
			String numbers = fields.get(9);
			// The dan mark is stripped so selections compare equal to hit values.
			if (numbers.contains("胆")) {
				numbers = numbers.replace("胆", "");
			}
			// 篮彩混投
			if (this.gameId.equals(LotteryCodes.LAN_CAI_HUN_TOU) && numbers.matches(".*[大分,小分].*")) {
				// For win status "3", takes the largest number in field 6, skipping blank, "null"
				// and unparseable entries; for example "180.5,175" gives "180.5". If no entry
				// exceeds 0, the value from an earlier row is kept. Any other status uses "--".
				if ("3".equals(planInfo.getWinStatusId()) && AppUtils.isNonBlank(fields.get(6))) {
					String[] values = fields.get(6).trim().split(",");
					float maxValue = 0;
					for (int i = 0; i < values.length; i++) {
						try {
							if (AppUtils.isNonBlank(values[i]) && !"null".equals(values[i])) {
								if (Float.valueOf(values[i]) > maxValue) {
									maxValue = Float.valueOf(values[i]);
									maxHitValue = "" + maxValue;
								}
							}
						} catch (Exception e) {
						}
					}
				} else {
					maxHitValue = "--";
				}
				// The value is placed before each over/under label, for example "大分" becomes
				// "180.5大分", in both the selections and the hits, so they still compare equal.
				numbers = numbers.replace("大分", maxHitValue + "大分").replace("小分", maxHitValue + "小分");
				hitNumber = hitNumber.replace("大分", maxHitValue + "大分").replace("小分", maxHitValue + "小分");
			}
			nums = numbers.trim().split(",");
		} else {
			nums = null;
		}

		// A blank hitNumber yields a single empty entry, which matches no selection.
		String[] hitValues = hitNumber.split(",");

		String prefix = "";
		// Handicap and total-points games show field 6 before each selection, or "--" when it is
		// blank.
		if (size > 6 && (this.gameId.equals(LotteryCodes.JC_RANG_QIU_SPF) || this.gameId.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN) || this.gameId.equals(LotteryCodes.LAN_CAI_RANG_FEN) || this.gameId
				.equals(LotteryCodes.BJ_RANG_QIU_SPF))) {
			if (AppUtils.isNonBlank(fields.get(6))) {
				prefix = fields.get(6);
			} else {
				prefix = "--";
			}
		}
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rowParams.rightMargin = AppUtils.dpToPx(5);
		rowParams.topMargin = AppUtils.dpToPx(8);
		rowParams.bottomMargin = AppUtils.dpToPx(8);

		LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cellParams.weight = 1;
		int numCount = nums == null ? 0 : nums.length;
		// Rounds up to whole rows of three; for example 7 selections give 7/3+1 = 3 rows.
		int rowSize = numCount % 3 == 0 ? numCount / 3 : numCount / 3 + 1;
		for (int i = 0; i < rowSize; i++) {
			LinearLayout row = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_bet_jjc_temp_linear, null);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = i * 3; j < (i + 1) * 3; j++) {
				View itemView;
				if (j < numCount) {
					itemView = inflater.inflate(R.layout.aicai_lottery_bet_jjc_betcontent_gridview_item, null);
					TextView content = (TextView) itemView.findViewById(R.id.content);
					content.setText(prefix + nums[j]);
					TextView contentSp = (TextView) itemView.findViewById(R.id.contentSp);
					// Non-special plays show odds under each selection. A star field 4 replaces
					// the odds with "1" and marks the selection as a hit.
					if (!isSpecialPlay()) {
						contentSp.setVisibility(View.VISIBLE);
						// 有赔率
						if (betOdds != null && betOdds.length > j) {
							if (AppUtils.isNonBlank(betOdds[j]) && !"null".equals(betOdds[j].trim())) {
								if (isStarNumber(fields.get(4))) {
									contentSp.setText("1");
									AppUtils
											.setTextColorRes(content, R.color.aicai_lottery_detail_jjc_red, hostActivity);
									AppUtils.setTextColorRes(contentSp, R.color.aicai_lottery_detail_jjc_red,
											hostActivity);
									itemView.findViewById(R.id.ivZj).setVisibility(View.VISIBLE);
								} else {
									contentSp.setText(betOdds[j]);
								}
							}
						}

					} else if (isStarNumber(fields.get(4))) {
						AppUtils.setTextColorRes(content, R.color.aicai_lottery_detail_jjc_red, hostActivity);
						AppUtils.setTextColorRes(contentSp, R.color.aicai_lottery_detail_jjc_red, hostActivity);
						itemView.findViewById(R.id.ivZj).setVisibility(View.VISIBLE);
					}

					// 命中
					if (hitValues != null) {
						for (int k = 0; k < hitValues.length; k++) {
							if (hitValues[k].trim().equals(nums[j].trim())) {
								AppUtils.setTextColorRes(content, R.color.aicai_lottery_detail_jjc_red, hostActivity);
								AppUtils.setTextColorRes(contentSp, R.color.aicai_lottery_detail_jjc_red,
										hostActivity);
								itemView.findViewById(R.id.ivZj).setVisibility(View.VISIBLE);
								break;
							}
						}
					}
					// Only the first cell in each row gets the left divider.
					if (j == i * 3) {
						itemView.findViewById(R.id.leftLine).setVisibility(View.VISIBLE);
					}
				} else {
					// Invisible placeholders fill the last row so each cell keeps a third of the
					// width under weight 1.
					itemView = new View(this);
					itemView.setVisibility(View.INVISIBLE);
				}
				row.addView(itemView, cellParams);
			}
			betLayout.addView(row, rowParams);
		}
	}

	/**
	 * Builds the result line from field 8, with field 6 as a prefix for handicap and total games
	 * and field 12 as the score.
	 */
	private void fillResult(Vector<String> fields, View view) {
		// 赛果
		TextView resultView = (TextView) view.findViewById(R.id.txtCaiguo);
		String preFixText = "";
		if (fields.size() > 6 && AppUtils.isNonBlank(fields.get(6)) && (gameId.equals(LotteryCodes.JC_RANG_QIU_SPF) || gameId.equals(LotteryCodes.BJ_RANG_QIU_SPF) || gameId.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN) || gameId
				.equals(LotteryCodes.LAN_CAI_RANG_FEN))) {
			preFixText = fields.get(6);
		}
		String hitText = "";
		if (fields.size() > 8 && AppUtils.isNonBlank(fields.get(8))) {
			String[] values = fields.get(8).split(",");
			// Blank entries are dropped when joining; for example "3,,1" becomes "3,1".
			for (int i = 0; i < values.length; i++) {
				if (AppUtils.isNonBlank(values[i])) {
					if (hitText.length() == 0) {
						hitText += values[i];
					} else {
						hitText += "," + values[i];
					}
				}
			}
		}
		String caiguo;
		// For special plays the result view is always shown. Without a result yet, it shows a
		// waiting message and opens the prize calculator when tapped.
		if (isSpecialPlay()) {
			String score;
			resultView.setVisibility(View.VISIBLE);
			if (!isStarNumber(fields.get(4))) {
				// 有开奖
				if (AppUtils.isNonBlank(hitText) && !"null".equals(hitText)) {
					caiguo = "彩果：" + preFixText + hitText;
					if (fields.size() > 12) {
						score = fields.get(12);
						// Total-goals and full-time-score games put the score in parentheses;
						// other games append it directly.
						if (gameId.equals(LotteryCodes.BJ_ZONG_JIN) || gameId.equals(LotteryCodes.BJ_QUAN_CHANG_BI_FEN) || gameId.equals(LotteryCodes.JC_QUAN_CHANG_BI_FEN) || gameId.equals(LotteryCodes.JC_ZONG_JIN)) {
							caiguo += "(" + score + ")";
						} else {
							caiguo += score;
						}
					}
				} else {
					// 未开奖
					caiguo = "奖金：等待官方公布";
					resultView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							AppUtils.startActivityWithTwoExtras(hostActivity, AppConfig.touzhuActivityUrl, "url",
									"奖金计算", "uiName", WebviewUI.class);
						}
					});
				}
			} else {
				caiguo = "";
				if (fields.size() > 12) {
					caiguo = "彩果：*(" + fields.get(12) + ")";
				}
			}
		} else {
			// For other plays, the view becomes visible only for a star field 4 or an actual
			// result. An empty result leaves its visibility as it was.
			if (isStarNumber(fields.get(4))) {
				resultView.setVisibility(View.VISIBLE);
				caiguo = "彩果：*";
			} else if (AppUtils.isNonBlank(hitText) && !"null".equals(hitText)) {
				resultView.setVisibility(View.VISIBLE);
				caiguo = "彩果：" + preFixText + hitText;
			} else {
				caiguo = "";
			}
		}
		// Reuses maxHitValue from the preceding fillBetNumbers call so the result labels match the
		// selection labels.
		caiguo = gameId.equals(LotteryCodes.LAN_CAI_HUN_TOU) && caiguo.matches(".*[大分,小分].*") ? caiguo.replace("大分", maxHitValue + "大分").replace("小分", maxHitValue + "小分") : caiguo;
		resultView.setText(caiguo);
	}

	// 根据玩法返回对阵布局类型
	private int getGameLayoutType() {
		// Returns 1 to 4 by game group, or 0. Within this class only the value 3 is checked, in
		// fillMatchInfo.
		if (gameId.equals(LotteryCodes.JC_ZONG_JIN) || gameId.equals(LotteryCodes.BJ_ZONG_JIN)) {
			// 北单总进球数 竟足总进球数
			return 1;
		} else if (gameId.equals(LotteryCodes.JC_QUAN_CHANG_BI_FEN) || gameId.equals(LotteryCodes.BJ_QUAN_CHANG_BI_FEN)) {
			// 北单全场比分 竟足全场比分
			return 2;
		} else if (gameId.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN) || gameId.equals(LotteryCodes.LAN_CAI_RANG_FEN) || gameId.equals(LotteryCodes.LAN_CAI_SHENG_FU) || gameId.equals(LotteryCodes.CODE_4063)) {
			// 篮彩
			return 3;
		} else if (gameId.equals(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU)) {
			return 4;
		}
		return 0;
	}

	/**
	 * True only for a loaded, non-mixed plan with win status "3", prizeId "1", and a first item
	 * carrying detailed data (a null itemNo or one containing "|").
	 */
	public boolean isPkEligible() {
		return planInfo != null && !"10".equals(planInfo.selectType) && "3".equals(planInfo.getWinStatusId()) && "1".equals(planInfo.getPrizeId()) && planInfo.contentList != null && planInfo.contentList.size() > 0
				&& (planInfo.contentList.get(0).itemNo == null || planInfo.contentList.get(0).itemNo.contains("|"));
	}

	/**
	 * state is passed straight to setVisibility, so callers must pass a View visibility constant.
	 */
	@Override
	public void setLoadingState(int state) {
		progressBar.setVisibility(state);
	}

	/**
	 * Messages are shown in the tips line.
	 */
	@Override
	public void onMessage(String msg) {
		tipsText.setText(msg);
	}
}
