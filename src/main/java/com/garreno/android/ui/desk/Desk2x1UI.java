/*
 * Shows a two-match "2x1" football betting panel. On create it requests three things. Extended
 * info (title and activity text) arrives on uiHandler as code 7. A match list arrives on
 * matchHandler as code 5, and per-match percentage statistics follow on uiHandler as code 6.
 * Tapping a win/draw/loss column toggles an entry in the shared selections map, and then
 * sortSelections, calcTotal and refreshBetInfo run in that order so keys, bet count, bonus range
 * and money stay consistent. Placing a bet opens a detail popup, checks the balance and submits
 * the URL from buildRequestUrl.
 */
package com.garreno.android.ui.desk;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean;
import com.velteren.logic.JjcAgainstBean.Match;
import com.garreno.android.data.BootConfigBean;
import com.garreno.android.data.bet.BlDataBean;
import com.garreno.android.data.info.ExtendInfoBean;
import com.garreno.android.ui.bet.BaseBetUI;
import com.garreno.android.ui.user.LoginUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.Base64Codec;
import unnamed.BlDataParser;
import unnamed.TrackAndAmountUtils;
import unnamed.ExtendInfoParser;
import unnamed.JjcAgainstXmlHandler;
import unnamed.LotteryCodes;
import unnamed.LotteryTicketFormatter;
import unnamed.PrizeRangeCalculator;
import unnamed.RequestParams;
import unnamed.AppUtils;

/**
 * 竞彩足球2串1
 */
@SuppressLint("HandlerLeak")
public class Desk2x1UI extends BaseBetUI {
	/**
	 * viewHasData and viewNoData are swapped by matchHandler: the no-data view is shown for fewer
	 * than two matches, a 9999 status, or any other message code.
	 */
	public View viewHasData;
	public View viewNoData;
	public EditText multipleEdit;
	public LayoutInflater inflater;

	public ListView listView;
	/**
	 * Kept in step with multipleEdit by the minus and plus buttons and the text watcher; blank
	 * text maps to 0 and values above 999999 are clamped.
	 */
	public int multiple = 1;// 倍数
	/**
	 * Per-bet prize rounded to the cent; written only by calcTotal when at least two matches are
	 * selected, otherwise it keeps its last value.
	 */
	public float maxBonus = 0f;// 单注最大奖金
	public float minBonus = 0f;// 单注最小奖金
	/**
	 * Set by calcTotal and Base64-encoded into the bet URL, so buildRequestUrl needs a prior
	 * calcTotal with two or more selections.
	 */
	public String selectionCode;// 当前投注号码
	/**
	 * Recreated on every showDetailPopup and nulled by its dismiss listener and by onBetStart.
	 */
	private PopupWindow detailPopup;// 投注详单界面
	public View detailView;
	public View detailBgView;

	public TextView betText;
	public TextView bonus1Text;
	public TextView bonus2Text;
	public TextView bonus3Text;
	public TextView minusText;
	public TextView plusText;
	public TextView hdInfoText; // 活动信息
	public TextView titleText;
	public View viewBet;
	public View viewBonus1;
	public View viewBonus2;
	public View viewZhudui;

	/**
	 * Number of bets returned by countCombinations; forced to 0 whenever fewer than two matches
	 * are selected.
	 */
	public int matchCount = 0;// 注数
	/**
	 * Recomputed only in calcTotal as multiple * matchCount * AppConfig.twoInt, so edits to the
	 * multiple reach it when the bet button runs calcTotal.
	 */
	public int totalMoney = 0;// 金钱数量
	public DecimalFormat decimalFormat = new DecimalFormat("0.00");
	public MatchAdapter matchAdapter;// 赛事显示适配器

	public String unit = "元";
	public int initialCapacity = 2;
	/**
	 * Joined with a country code from AppUtils.countryCodes to look up a team flag drawable by
	 * name.
	 */
	public String imagePrefix = "aicai_lottery_wc_t";// 国家图标前缀

	public Handler uiHandler;
	public Handler matchHandler;

	public PrizeRangeCalculator oddsHelper;// 计算奖金
	public LotteryTicketFormatter dataHelper;

	public ProgressDialog loadingDialog;
	/**
	 * Replaced wholesale on each successful match response; MatchAdapter reads it directly by
	 * position.
	 */
	public Vector<Match> matches = new Vector<Match>(initialCapacity);
	/**
	 * Keyed by matchKey; each value is a Vector of [HashMap outcome→odds, Match, Boolean false].
	 * An entry is removed once its map empties, so every entry holds at least one outcome.
	 */
	public Map<String, Vector<Object>> selections = new HashMap<String, Vector<Object>>(
			initialCapacity);
	/**
	 * Sorted copy of the selections keys, rebuilt by sortSelections; the formatter and prize
	 * calculator walk selections in this order.
	 */
	public ArrayList<String> selectedKeys = new ArrayList<String>(
			initialCapacity);
	public JjcAgainstBean jjcData;
	/**
	 * Null until the code 6 reply arrives, in which case fillMatchStats shows dashes.
	 */
	public BlDataBean blData;

	/**
	 * The order matters: views must exist before initHandlers attaches the adapter, and handlers
	 * must exist before the requests that reply to them. The final refreshBetInfo draws the
	 * empty-selection state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_desk_2x1);

		setup();
		initViews();
		initHandlers();
		requestExtendInfo();

		setClick();
		requestMatches();
		refreshBetInfo();
	}

	private void initViews() {
		inflater = LayoutInflater.from(hostActivity);
		viewBet = findViewById(R.id.viewBet);
		viewBonus1 = findViewById(R.id.viewBonus1);
		viewBonus2 = findViewById(R.id.viewBonus2);
		viewHasData = findViewById(R.id.viewHasData);
		viewNoData = findViewById(R.id.viewNoData);
		viewZhudui = findViewById(R.id.viewZhudui);

		multipleEdit = (EditText) findViewById(R.id.editBei);
		hdInfoText = (TextView) findViewById(R.id.tvHdInfo);
		titleText = (TextView) findViewById(R.id.tv2x1Title);
		bonus1Text = (TextView) findViewById(R.id.tvBonus1);
		bonus2Text = (TextView) findViewById(R.id.tvBonus2);
		bonus3Text = (TextView) findViewById(R.id.tvBonus3);
		minusText = (TextView) findViewById(R.id.tvJian);
		plusText = (TextView) findViewById(R.id.tvJia);
		betText = (TextView) findViewById(R.id.tvBet);
		listView = (ListView) findViewById(R.id.listView);
	}

	/**
	 * Builds the formatter and calculator, loads the country-code table used for flag lookups in
	 * getView, and creates both handlers, with the adapter last.
	 */
	public void initHandlers() {
		dataHelper = new LotteryTicketFormatter();
		oddsHelper = new PrizeRangeCalculator();
		AppUtils.initCountryCodes(hostActivity);

		// Code 6 stores the statistics and redraws rows. Code 7 changes activity text and title
		// only when they are non-blank, leaving the layout's own text otherwise.
		uiHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 6:
					blData = (BlDataBean) msg.obj;
					matchAdapter.notifyDataSetChanged();
					break;
				/** 补充信息处理 **/
				case 7:
					ExtendInfoBean extendInfoBean = (ExtendInfoBean) msg.obj;
					if (extendInfoBean != null) {
						if (AppUtils.isNonBlank(extendInfoBean.getHdInfo())) {
							hdInfoText.setVisibility(View.VISIBLE);
							hdInfoText.setText(extendInfoBean.getHdInfo());
						}
						if (AppUtils.isNonBlank(extendInfoBean.getTitle())) {
							titleText.setText(extendInfoBean.getTitle());
						}

					}

					break;

				}
			}
		};

		// The loading dialog from requestMatches is dismissed first, whatever the message code.
		matchHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				switch (msg.what) {
				case 5:
					jjcData = (JjcAgainstBean) msg.obj;
					if (jjcData != null) {
						String statusCode = jjcData.getRespCode();
						if (statusCode
								.equalsIgnoreCase(AppConfig.statusCode0000)) {
							// Only the statusCode0000 reply replaces matches; with fewer than two
							// matches the panel switches to no-data and no statistics are
							// requested.
							matches.clear();
							matches.addAll(jjcData.getMatchList());
							// 至少要有两场比赛
							if (matches.size() < 2) {
								viewHasData.setVisibility(View.GONE);
								viewNoData.setVisibility(View.VISIBLE);
								break;
							}
							matchAdapter.notifyDataSetChanged();
							// Statistics are fetched only after matches are shown, so the code 6
							// reply can fill their rows.
							requestBonusData();
							break;

						} else if (statusCode
								.equalsIgnoreCase(AppConfig.statusCode9999)) {
							viewHasData.setVisibility(View.GONE);
							viewNoData.setVisibility(View.VISIBLE);
							break;
						}
					}
					// A null bean or another status code falls through here, leaving the views as
					// they were.
					break;
				// Any message code other than 5 from the network client is treated as a failure.
				default:
					/**
					 * 异常情况也显示无数据界面
					 */
					viewHasData.setVisibility(View.GONE);
					viewNoData.setVisibility(View.VISIBLE);
					break;
				}
			}
		};

		matchAdapter = new MatchAdapter();
		listView.setAdapter(matchAdapter);
	}

	/**
	 * Opens a cancelable indeterminate dialog, then asks for page 1 with page size 2; the reply
	 * goes to matchHandler with code 5.
	 */
	public void requestMatches() {
		loadingDialog = ProgressDialog.show(this, "", "正在努力获取数据中...",
				true, true);
		StringBuffer urlBuff = new StringBuffer().append(
				AppConfig.openBaseUrl).append(
				"/support/zcmatchlist.do");

		urlBuff.append(
				AppConfig.playTypeParam
						+ "0").append(
				AppConfig.gameIdParam+LotteryCodes.JC_SHENG_PING_FU).append(
				AppConfig.pageNumParam + "1").append(
				AppConfig.pageSizeParam + "2").append(
				AppConfig.matchTypeParam
						+ "1");

		RequestParams params = new RequestParams(this, AppUtils
				.buildRequestUrl(urlBuff.toString(),
						0),
				new JjcAgainstXmlHandler(LotteryCodes.JING_CAI_ZU_QIU),
				matchHandler, 5);
		netClient.submit(params);
	}

	/**
	 * 数据分析请求
	 */
	public void requestBonusData() {
		// Parsed by BlDataParser and delivered to uiHandler as code 6, which redraws rows with the
		// percentages.
		StringBuffer bonusDataUrl = new StringBuffer().append(
				AppConfig.openBaseUrl).append(AppConfig.zcDataAnalysisPath)
				.append("radio");
		RequestParams params = new RequestParams(this, AppUtils.buildRequestUrl(bonusDataUrl.toString(),
				0),new BlDataParser(), uiHandler, 6);
		netClient.submit(params);
	}

	public void requestExtendInfo() {
		// The reply is parsed by ExtendInfoParser and delivered to uiHandler as code 7.
		String extendUrl = BootConfigBean.getExtendSetUrl(
				"24");
		RequestParams param = new RequestParams(this, extendUrl,
				new ExtendInfoParser(), uiHandler, 7);
		netClient.submit(param);
	}

	public void setClick() {

		minusText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank text counts as 0, and values of 1 or less return early, so this button
				// never takes the multiple below 1; for example "3" becomes 2.
				String beiNum = multipleEdit.getText().toString();
				if (!AppUtils.isNonBlank(beiNum))
					beiNum = "0";
				Integer times = Integer.parseInt(beiNum);
				if (times <= 1)
					return;
				times = times - 1;
				multiple = times;
				// setText also fires the text watcher, which sets multiple again and refreshes, so
				// refreshBetInfo runs twice per tap.
				multipleEdit.setText(String.valueOf(multiple));

				refreshBetInfo();

			}
		});
		plusText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String beiNum = multipleEdit.getText().toString();
				if (!AppUtils.isNonBlank(beiNum))
					beiNum = "0";
				Integer times = Integer.parseInt(beiNum);
				// At 999999 the button only shows a toast; below that it adds one, so "5" becomes
				// 6.
				if (times >= 999999) {
					AppUtils.showToast(hostActivity, "最大倍数为999999倍");
					return;
				} else {
					times += 1;
					multiple = times;
					multipleEdit.setText(String.valueOf(multiple));
					refreshBetInfo();
				}
			}
		});
		moveCursorToEnd();
		multipleEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Blank text gives 0, so the multiple can reach 0 here, unlike with the minus
				// button. For example, "1234567" is clamped to 999999. Rewriting the text
				// re-enters this watcher, which then sees 999999 and takes the else branch, ending
				// the recursion. Unparsable text is swallowed and leaves multiple unchanged.
				try {
					String beiStr = s.toString().trim();
					if (!AppUtils.isNonBlank(beiStr))
						beiStr = "0";
					Integer times = Integer.parseInt(beiStr);
					if (times > 999999) {
						multiple = 999999;
						multipleEdit.setText(String.valueOf(multiple));
						String messageStr = "最大倍数为" + multiple + "倍";
						AppUtils.showToast(hostActivity, messageStr);
					} else
						multiple = times;

					moveCursorToEnd();
					// Only the display is refreshed here; totalMoney waits for calcTotal when the
					// bet button is pressed.
					refreshBetInfo();
				} catch (Exception e) {
				}
			}
		});

		// The close, confirm and outer body views all finish the screen and call cleanup.
		findViewById(R.id.tvDel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Desk2x1UI.this.finish();
				cleanup();
			}
		});

		findViewById(R.id.viewCfm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Desk2x1UI.this.finish();
				cleanup();
			}
		});
		findViewById(R.id.viewBody).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Desk2x1UI.this.finish();
				cleanup();
			}
		});
		// These listeners catch taps on the content views so they do not reach viewBody, whose
		// click closes the screen.
		viewHasData.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		viewNoData.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		viewBet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recomputed first so the checks below see the current selections and multiple.
				// The order is: no bets gives a toast, a zero multiple gives a toast,
				// isRespSuccess opens the popup, and otherwise LoginUI is started with request
				// code 2.
				calcTotal();
				if (matchCount <= 0) {
					AppUtils.showToast(hostActivity, "请您先选择两场比赛");
				} else if (multiple <= 0) {
					AppUtils.showToast(hostActivity, hostActivity
							.getString(R.string.aicai_lottery_beishunotnull));
				} else if (AppUtils.isRespSuccess()) {
					showDetailPopup();
					StatService.onEvent(hostActivity, "JCZQ2X1002", "竞足二串一弹窗投注");
				} else {
					AppUtils.startActivityForResultWithExtra(hostActivity,
							"1", "LOGIN_BET",
							LoginUI.class, 2);
				}
			}
		});

		multipleEdit.clearFocus();
		AppUtils.focusInput(viewHasData);
	}

	/**
	 * Reads totalMoney, selectionCode and multiple as left by the last calcTotal. The selection
	 * code is Base64-encoded from its default-charset bytes and then passed through toUrlSafe.
	 */
	public String buildRequestUrl() {
		StringBuffer urlBuff = new StringBuffer().append(AppConfig.openBaseUrl)
				.append(AppConfig.betBdPath);

		urlBuff.append(
				AppConfig.gameIdParam
						+ LotteryCodes.JC_SHENG_PING_FU).append(
				AppConfig.issueNumberParam
						+ "20000").append(
				AppConfig.passTypeParam
						+ "402").append(
				AppConfig.amountParam2+ totalMoney).append(
				AppConfig.contentParam
						+ AppUtils.toUrlSafe(Base64Codec
								.encodeBase64String(selectionCode.getBytes()))).append(
				AppConfig.multipleParam + multiple).append(
				AppConfig.extendInfoParam
						+ "0").append(AppConfig.spfHtParam+"2");
		return AppUtils.buildRequestUrl(urlBuff.toString(),
				0);
	}

	/**
	 * Any open popup is dismissed first. The views are inflated once and reused, but a new
	 * full-size PopupWindow (-1 width and height) is built each call. Tapping the content view
	 * dismisses it.
	 */
	public void showDetailPopup() {
		onBetStart();
		if (detailView == null) {
			detailView = inflater.inflate(R.layout.aicai_lottery_desk_2x1detail,
					null);
			detailBgView = inflater.inflate(
					R.layout.aicai_lottery_bet_detail_bg, null);
			detailBgView
					.setBackgroundColor(getResources()
							.getColor(
									R.color.aicai_lottery_bantouming3));
		}
		detailPopup = new PopupWindow(detailView, -1, -1);
		detailView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				detailPopup.dismiss();
			}
		});
		detailPopup.setFocusable(true);
		detailPopup.setBackgroundDrawable(new BitmapDrawable());

		// Centres a 160 dp band vertically: if the screen height is 1920 and dpToPx(160) returns
		// 480, the offset is (1920 - 480) / 2 = 720.
		int offsetY = (AppConfig.screenHeight - AppUtils.dpToPx(160)) / 2;

		detailPopup.showAtLocation(viewBet, Gravity.TOP | Gravity.LEFT, 0,
				offsetY);
		detailPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				detailPopup = null;
			}
		});

		// 投注金额
		TextView tvDetailMoney = (TextView) detailView
				.findViewById(R.id.tvDetailMoney);
		// Shows the totalMoney computed by the calcTotal run in the bet button handler.
		tvDetailMoney.setText(String.valueOf(totalMoney));
		setXieyiClick(detailView.findViewById(R.id.ivXieyiCheck),
				detailView.findViewById(R.id.tvXieyi));
	}

	/**
	 * Dismisses the detail popup before a bet starts; closeDetail_click and showDetailPopup reuse
	 * it for the same purpose.
	 */
	@Override
	public void onBetStart() {
		if (detailPopup != null) {
			detailPopup.dismiss();
			detailPopup = null;
		}
	}

	/**
	 * Closes the whole panel once a bet completes.
	 */
	@Override
	public void onBetFinished() {
		Desk2x1UI.this.finish();
		cleanup();
	}

	public void closeDetail_click(View v) {
		onBetStart();
	}

	/**
	 * If isRespSuccess is false the login screen opens, and if checkAgreement fails nothing
	 * happens. The bet is submitted only when the balance parses as a float that is at least
	 * totalMoney. A blank, unparsable or smaller balance shows the recharge dialog; for example, a
	 * balance of "10.5" against 12 shows the dialog.
	 */
	public void commit_click(View v) {
		if (AppUtils.isRespSuccess()) {
			if(checkAgreement()) {
				String balance = AppState.loginUser.getYuE();
				if (AppUtils.isNonBlank(balance)) {
					try {
						float balanceValue = Float.parseFloat(balance);
						if (balanceValue >= totalMoney) {
							submitBet(buildRequestUrl());
							return;
						}
					} catch (Exception e) {
					}
				}
				showBetResultDialog(1, "马上充值", "您的余额不足,请及时充值!");
			}
		} else {
			AppUtils.startActivityForResultWithExtra(
					hostActivity, "1", "LOGIN_BET",
					LoginUI.class, 2);
		}
	}

	/**
	 * Needs at least two selected matches and an up-to-date selectedKeys. The bet count comes from
	 * the selection summary for two legs, and each prize is the calculator's result for 2 legs
	 * times twoInt, rounded to the cent. With fewer selections only matchCount is reset, so
	 * totalMoney becomes 0. For example, multiple 3 with matchCount 2 gives totalMoney 3 * 2 *
	 * twoInt.
	 */
	public void calcTotal() {
		if (selections.size() > 1) {

			String passTypeCode = dataHelper.countSelections(selections,
					selectedKeys);
			matchCount = dataHelper.countCombinations(passTypeCode,
					2);
			selectionCode = dataHelper.formatTickets(
					LotteryCodes.JC_SHENG_PING_FU, selections, selectedKeys);

			// 单注最大奖金
			Vector<Vector<Float>> maxOdds = oddsHelper.collectMaxOdds(
					null, selections, selectedKeys);
			Float maxPrize = oddsHelper.maxPrize(maxOdds,
					2);
			maxBonus = TrackAndAmountUtils
					.roundToCent(maxPrize * AppConfig.twoInt);

			// 单注最小奖金
			Vector<Vector<Float>> minOdds = oddsHelper.collectMinOdds(
					null, selections, selectedKeys);
			Float minPrize = oddsHelper.minPrize(minOdds,
					2);
			minBonus = TrackAndAmountUtils
					.roundToCent(minPrize * AppConfig.twoInt);
		} else {
			matchCount = 0;
		}
		totalMoney = multiple * matchCount * AppConfig.twoInt;
	}

	/**
	 * Failures are printed, not thrown, so callers in listeners are not interrupted.
	 */
	public void moveCursorToEnd() {
		try {
			String text = multipleEdit.getText().toString();
			multipleEdit.setSelection(text.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keys are value_matchNo strings sorted in natural String order, so "10_x" sorts before "9_x".
	 */
	public void sortSelections() {
		selectedKeys.clear();
		Iterator<String> keys = selections.keySet().iterator();

		while (keys.hasNext())
			selectedKeys.add(keys.next());

		Collections.sort(selectedKeys);
	}

	/**
	 * The local matchCount here hides the field and counts selected matches. For each match it
	 * appends the odds of the first chosen outcome in the order 3, 1, 0, plus "x". For example,
	 * match A with 1 at "3.20" and match B with 3 at "1.85" and 0 at "4.10" give "3.20x1.85x".
	 */
	public String buildSelectionCode() {
		StringBuffer betCode = new StringBuffer("");
		int matchCount = selectedKeys.size();

		String resultKeys[] = {
				"3",
				"1",
				"0" };
		for (int i = 0; i < matchCount; i++) {
			String matchId = selectedKeys.get(i);
			HashMap<String, String> choicesSpf = (HashMap<String, String>) selections
					.get(matchId).get(0);
			if (null == choicesSpf || choicesSpf.isEmpty())
				continue;
			for (int j = 0; j < resultKeys.length; j++) {
				if (null != choicesSpf.get(resultKeys[j])) {
					betCode.append(choicesSpf.get(resultKeys[j]) + "x");
					break;
				}
			}
		}
		return betCode.toString();
	}

	/**
	 * Reads matchCount and bonuses from the last calcTotal, so callers run calcTotal first. With
	 * exactly one bet it shows the max prize times the multiple, the odds string and the cost of 2
	 * * multiple. With several bets it shows a min~max range. With multiple 5 and matchCount 4,
	 * the button reads "投40元赢大奖". A matchCount of 0 with two or more selections changes only
	 * visibility and alpha.
	 */
	public void refreshBetInfo() {
		if (selections.size() > 1) {
			viewZhudui.setVisibility(View.GONE);
			viewBonus1.setVisibility(View.VISIBLE);
			betText.getBackground().setAlpha(255);

			if (matchCount == 1) {
				viewBonus2.setVisibility(View.VISIBLE);
				bonus1Text.setText(decimalFormat.format(TrackAndAmountUtils.unitAmout(maxBonus, multiple))+unit);
				bonus2Text.setText(buildSelectionCode());
				bonus3Text.setText((2 * multiple) + unit);

				if (multiple < 2) {
					betText.setText("投一注2元试试");
				} else {
					betText.setText("投"+(2 * multiple)*matchCount+"元赢大奖");
				}
			} else if (matchCount > 1) {
				viewBonus2.setVisibility(View.GONE);
				bonus1Text.setText(decimalFormat.format(TrackAndAmountUtils.unitAmout(minBonus, multiple))+"~"+
						decimalFormat.format(TrackAndAmountUtils.unitAmout(maxBonus, multiple)) + unit);

				if (multiple == 0) {
					betText.setText("投一注2元试试");
				} else {
					betText.setText("投"+(2*multiple)*matchCount+"元赢大奖");
				}
			}
		} else {
			// With fewer than two selections the bonus rows are hidden and the button fades to
			// alpha 150, against 255 when active.
			viewZhudui.setVisibility(View.VISIBLE);
			viewBonus1.setVisibility(View.GONE);
			viewBonus2.setVisibility(View.GONE);
			betText.setText("选出你认为的比赛结果");
			betText.getBackground().setAlpha(150);
		}
	}

	/**
	 * Every row is inflated fresh and convertView is ignored, so each row's listeners capture that
	 * row's own Match.
	 */
	public class MatchAdapter extends BaseAdapter {
		public int getCount() {
			return matches.size();
		}

		public Object getItem(int position) {
			return matches.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.aicai_lottery_desk_2x1item,
					null);
			final Match match = matches.get(position);
			MatchViewHolder holder = new MatchViewHolder();
			holder.homeText = (TextView) view.findViewById(R.id.tvHome);
			holder.guestText = (TextView) view.findViewById(R.id.tvGuest);
			holder.homeImg = (TextView) view.findViewById(R.id.tvHomeImg);
			holder.guestImg = (TextView) view.findViewById(R.id.tvGuestImg);
			holder.matchNameText = (TextView) view
					.findViewById(R.id.tvMatchName);
			holder.matchNoText = (TextView) view.findViewById(R.id.tvMatchNo);
			holder.endTimeText = (TextView) view.findViewById(R.id.tvEndTime);
			holder.shengSpText = (TextView) view.findViewById(R.id.tvShengSp);
			holder.pingSpText = (TextView) view.findViewById(R.id.tvPingSp);
			holder.fuSpText = (TextView) view.findViewById(R.id.tvFuSp);
			holder.winText = (TextView) view.findViewById(R.id.tvWin);
			holder.drawText = (TextView) view.findViewById(R.id.tvDraw);
			holder.lossText = (TextView) view.findViewById(R.id.tvloss);
			holder.viewSheng = (View) view.findViewById(R.id.viewSheng);
			holder.viewPing = (View) view.findViewById(R.id.viewPing);
			holder.viewFu = (View) view.findViewById(R.id.viewFu);

			holder.matchNameText.setText(match.getMatchName());
			holder.homeText.setText(stripZhong(match.getHomeTeam()));
			// The guest name comes from getGuestTeam() (filled from <guestTeam> by JjcAgainstXmlHandler),
			// and the guest image lookup uses the same value.
			holder.guestText.setText(stripZhong(match.getGuestTeam()));
			holder.matchNoText.setText(match.getMatchNo());
			holder.endTimeText.setText("开赛时间"
					+ safeSubstring(match.getAvg(), 5, 16));
			
			holder.shengSpText.setText("主胜"+ match.getExtra("3"));
			holder.pingSpText.setText("平"+ match.getExtra("1"));
			holder.fuSpText.setText("主负"+ match.getExtra("0"));

			fillMatchStats(match, holder);

			// A team missing from countryCodes yields the suffix "null". getIdentifier returns 0
			// when no drawable matches that name, so the default icon is used.
			String homeStr = imagePrefix
					+ String.valueOf(AppUtils.countryCodes.get(stripZhong(match.getHomeTeam().trim())));
			int homeTeamId = getResources().getIdentifier(homeStr, "drawable",
					getPackageName());
			if (homeTeamId > 0) {
				holder.homeImg.setBackgroundResource(homeTeamId);
			} else {
				holder.homeImg
						.setBackgroundResource(R.drawable.aicai_lottery_default_home_zq_small);
			}

			String guestStr = imagePrefix
					+ String.valueOf(AppUtils.countryCodes.get(stripZhong(match.getGuestTeam().trim())));
			int guestTeamId = getResources().getIdentifier(guestStr,
					"drawable", getPackageName());
			if (guestTeamId > 0) {
				holder.guestImg.setBackgroundResource(guestTeamId);
			} else {
				holder.guestImg
						.setBackgroundResource(R.drawable.aicai_lottery_default_guest_zq_samll);
			}

			// Acts only on ACTION_UP and returns true for every event, consuming the whole gesture
			// on the column.
			holder.viewSheng.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						toggleSelection("3", match);
					}
					return true;
				}
			});
			holder.viewPing.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						toggleSelection("1", match);
					}
					return true;
				}
			});
			holder.viewFu.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						toggleSelection("0", match);
					}
					return true;
				}
			});

			// Restores highlights from selections so redraws after notifyDataSetChanged keep the
			// chosen columns marked.
			String rowKey = matchKey(match);

			Vector<Object> selOdds = selections.get(rowKey);
			if (null != selOdds) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> choices = (HashMap<String, String>) selOdds
						.get(0);
				if (null != selOdds.get(0)) {
					setColumnState(holder.viewSheng,
							choices.containsKey("3"));
					setColumnState(holder.viewPing,
							choices.containsKey("1"));
					setColumnState(holder.viewFu,
							choices.containsKey("0"));
				}
			}
			return view;
		}

		/**
		 * Without statistics every cell shows "-". A null entry for this betId leaves the layout's
		 * text unchanged, and a blank field shows "-", so "45" displays as "45%".
		 */
		public void fillMatchStats(Match match, MatchViewHolder holder) {
			if(null == blData){
				holder.winText.setText("-");
				holder.drawText.setText("-");
				holder.lossText.setText("-");
				return;
			}
			BlDataBean.OddsData data = blData.parseMatchData(match.getBetId());
			if(null != data) {
				holder.winText.setText(AppUtils.isNonBlank(data.win)?data.win+"%":"-");
				holder.drawText.setText(AppUtils.isNonBlank(data.draw)?data.draw+"%":"-");
				holder.lossText.setText(AppUtils.isNonBlank(data.loss)?data.loss+"%":"-");
			}
		}

		/**
		 * The same key is used by getView and toggleSelection, so highlighting and selection stay
		 * matched.
		 */
		protected String matchKey(Match info) {
			return info.getValue() + "_" + info.getMatchNo();
		}

		/**
		 * Outcomes with blank odds are ignored. A second tap on the same outcome removes it, and
		 * removing the last one drops the match entry. A new entry stores [choices, match, false].
		 * The later order is required: calcTotal walks selectedKeys from sortSelections, and
		 * refreshBetInfo reads the results of calcTotal.
		 */
		@SuppressWarnings("unchecked")
		protected void toggleSelection(String type, Match match) {
			String odds = match.getExtra(type);
			if (!AppUtils.isNonBlank(odds))
				return;
			String rowKey = matchKey(match);
			Vector<Object> choiceInfo = selections.get(rowKey);
			if (null != choiceInfo) {
				HashMap<String, String> choices = (HashMap<String, String>) choiceInfo
						.get(0);
				if (null != choices.get(type)) {
					choices.remove(type);
				} else {
					choices.put(type, odds);
				}
				if (choices.isEmpty()) {
					selections.remove(rowKey);
				}
			} else {
				HashMap<String, String> choices = new HashMap<String, String>();
				choices.put(type, odds);
				Vector<Object> cacheInfo = new Vector<Object>();
				cacheInfo.add(choices);
				cacheInfo.add(match);
				cacheInfo.add(Boolean.valueOf(false));
				selections.put(rowKey, cacheInfo);
			}
			if (null != matchAdapter) {
				matchAdapter.notifyDataSetChanged();
			}

			sortSelections();
			calcTotal();
			refreshBetInfo();
		}

		/**
		 * Assumes the column's first two children are ViewGroups holding only TextViews. A
		 * selected column gets black text; an unselected one gets red text in group 0 and black in
		 * group 1.
		 */
		public void setColumnState(View column, boolean selected) {
			if (selected) {
				AppUtils.setViewBackgroundDrawable(column,
						R.color.aicai_lottery_jclq_choosed, hostActivity);
			} else {
				AppUtils.setViewBackgroundDrawable(column,
						R.color.aicai_lottery_bantouming4, hostActivity);
			}
			for (int i = 0; i < 2; i++) {
				ViewGroup group = (ViewGroup) ((ViewGroup) column)
						.getChildAt(i);
				int n = group.getChildCount();
				for (int j = 0; j < n; j++) {
					if (selected) {
						AppUtils.setTextColorRes(
								(TextView) group.getChildAt(j),
								R.color.aicai_lottery_n_txtblack, hostActivity);
					} else {
						AppUtils
								.setTextColorRes(
										(TextView) group.getChildAt(j),
										(i == 0) ? R.color.aicai_lottery_n_txtred
												: R.color.aicai_lottery_n_txtblack,
										hostActivity);
					}
				}
			}
		}

		/**
		 * Returns "" for null text or text shorter than end; a 10-character string with end 16
		 * gives "".
		 */
		public String safeSubstring(String text, int start, int end) {
			try {
				return (text == null || text.length() < end) ? "" : text
						.substring(start, end);
			} catch (Exception e) {
			}
			return "";
		}

	}

	/**
	 * A plain holder built per row and never stored as a view tag.
	 */
	public class MatchViewHolder {
		public TextView homeText;// 主队名称
		public TextView guestText;// 客队名称
		public TextView homeImg;// 主队图片
		public TextView guestImg;// 客队图片
		public TextView matchNameText;// 赛事名称
		public TextView matchNoText;// 赛事编号
		public TextView endTimeText;// 开赛时间
		public TextView shengSpText;// 胜赔率
		public TextView pingSpText;// 平赔率
		public TextView fuSpText;// 负赔率
		public TextView winText;// 胜所占比例
		public TextView drawText;// 平所占比例
		public TextView lossText;// 负所占比例
		public View viewSheng;
		public View viewPing;
		public View viewFu;
	}

	/**
	 * 移除字符串中的"(中)"
	 */
	public static String stripZhong(String teamName) {
		// Removes every "(中)" occurrence, so "A(中)" becomes "A"; null or blank input is returned
		// unchanged.
		if(AppUtils.isNonBlank(teamName) && teamName.contains("(中)")){
			return teamName.replace("(中)", "");
		}
		return teamName;
	}
}
