/*
 * Shows a recharge screen that lists payment channels, opens the screen for the chosen channel,
 * and lets the user recharge through, or unbind, a saved bank card. On create it builds a map from
 * server channel codes to indexes into parallel name, description, icon and screen arrays. It then
 * asks the server which channels are open. The response is stored in checkchargeBean and turned by
 * setupPayTypes into visible slots, in server order. When code "112" is present, it also requests
 * the saved-card list into bindBankItems, which ChargeListAdapter displays. Tapping a card reads
 * the amount, optionally applies a chosen gift package, and requests a recharge; submitOrder then
 * adds the card's "no_agree" value to the returned order JSON and pays it.
 */
package com.garreno.android.ui.charge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.data.BootConfigBean;
import com.garreno.android.data.user.money.CheckchargeBean;
import com.garreno.android.data.user.money.GiftBean;
import com.garreno.android.data.user.money.RechargeBean;
import com.garreno.android.data.user.money.bindbankListitemBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.user.LoginUI;
import com.garreno.android.ui.user.UserSubinfoUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.ActivationManager;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.ChargeCenterExtendHandler;
import unnamed.ChargeCenterBindCallback;
import unnamed.ChargeCenterCallback;
import unnamed.ChargePayResultHandler;
import unnamed.OrderSubmitTask;
import unnamed.ExtendInfoParser;
import unnamed.GiftParser;
import unnamed.BindBankListHandler;
import unnamed.CheckchargeParser;
import unnamed.RechargeParser;
import unnamed.RequestParams;

public class ChargeCenterUI extends BaseUI {
	// 支付渠道个数
	public int channelCount = 11;
	// 层，支付LinearLayout
	private LinearLayout[] payLayouts = new LinearLayout[channelCount];
	// 支付渠道名称
	private TextView[] payUpTexts = new TextView[channelCount];
	private TextView[] payDownTexts = new TextView[channelCount];
	// 支付渠道小图片
	private ImageView[] payIcons = new ImageView[channelCount];
	/**
	 * Written from outside through setCheckchargeBean and read only by setupPayTypes, so it must
	 * be set before callSetupPayTypes runs.
	 */
	private CheckchargeBean checkchargeBean;

	/**
	 * Filled with the server's channel list by setupPayTypes; the next three vectors hold, for
	 * each shown slot in order, the server code, its status flag and its note.
	 */
	private Vector<CheckchargeBean.ChargeItem> checkchargeList = new Vector<CheckchargeBean.ChargeItem>();
	private Vector<String> payTypeKeys = new Vector<String>();// 充值类型序号
	/**
	 * Flag per slot: "1" shows the note in a dialog instead of opening a screen, "2" opens the
	 * screen mapped from the slot's code, and any other value opens the screen at the slot's own
	 * position.
	 */
	private Vector<String> payTypeFlags = new Vector<String>();//  充值通道的状态值
	private Vector<String> payTypeValues = new Vector<String>();//充值通道的描述
	// 需要显示的支付渠道名称
	private String[] payTypeNames = new String[] { "支付宝快捷支付", "银行卡语音充值", "手机充值卡充值", "信用卡支付", "支付宝网页支付",
			"手机银联支付", "手机银行支付", "银联信用卡充值", "银行卡充值", "银行卡wap支付", "银行卡快捷支付" };
	/**
	 * payTypeNames, payTypeDescs, payTypeIcons and payTypeClasses are parallel: one index picks
	 * the name, description, icon and screen of a channel, and initViews replaces all four with
	 * two-entry arrays in updating mode.
	 */
	private String[] payTypeDescs = new String[] { "无手续费", "支持建行,农行,招行,中信等多家银行", "支持移动,联通,电信,充值卡充值", "无需开通网银,无手续费",
			"无手续费", "无手续费", "无手续费", "支持全国信用卡，免开通网银", "无需开通网银", "无手续费，支持储蓄卡、信用卡多家银行", "无手续费，支持储蓄卡、信用卡多家银行" };
	// 支付渠道图标
	private int[] payTypeIcons = new int[] {
			R.drawable.aicai_lottery_n_charegealipay,
			R.drawable.aicai_lottery_n_chargebank, R.drawable.aicai_lottery_n_chargecard, R.drawable.aicai_lottery_n_chargemaster,
			R.drawable.aicai_lottery_n_aplipaywap, R.drawable.aicai_lottery_n_unionpay, R.drawable.aicai_lottery_n_unionpay,
			R.drawable.aicai_lottery_n_creditcard, R.drawable.aicai_lottery_n_unionpay,
			R.drawable.aicai_lottery_n_llcharge, R.drawable.aicai_lottery_n_llcharge };
	// 需要显示的跳转界面
	private Class<?>[] payTypeClasses = new Class<?>[] { AlipayChargeUI.class,
			BankChargeUI.class, CardChargeUI.class, XinYpluginChargeUI.class,
			AlipaywapChargeUI.class, UnionPaypluginChargeUI.class,
			UnionPaywapChargeUI.class, UnionPayChargeActivity.class,
			UnionPayChargeActivity.class, LlChargeUI.class,
			LianlianpluginChargeUI.class };
	/**
	 * Maps a server channel code to the index, as a decimal string, into the parallel arrays; a
	 * code missing from the map is never shown.
	 */
	private HashMap<String, String> payTypeMap;
	private TextView topInfoText;
	// 充值说明layout
	private LinearLayout moreLayout;
	private LinearLayout lianlianLayout;
	private TextView leftInfoText;
	// 更多充值说明名称
	private TextView moreText;

	// 已经绑定的银行卡列表
	private ListView bindListView;
	// 绑定的银行卡列表的适配器
	private ChargeListAdapter listAdapter;
	// 列表所对应的数据结构
	public bindbankListitemBean bindBankBean;
	/**
	 * Rows for ChargeListAdapter, rebuilt from bindBankBean.banks by showBindList; row clicks read
	 * no_agree values from here by position.
	 */
	protected Vector<bindbankListitemBean.listitem> bindBankItems = new Vector<bindbankListitemBean.listitem>();
	// 是否处于解绑模式
	private boolean unbindMode;
	/**
	 * Created in initViews and used by the adapter to inflate card rows, so the adapter can only
	 * draw after initViews.
	 */
	private LayoutInflater inflater;
	// 输入充值金额输入框
	private EditText amountEdit;
	// 充值礼包
	private String[] giftNames;
	/**
	 * Bonus from calcBonus for the last submitted amount; stays at its last value between
	 * submissions.
	 */
	private String giftAmount;
	/**
	 * Title of the chosen gift sent with the recharge request, or empty when no gift was chosen.
	 */
	private String giftId = "";
	private String amountValue;
	/**
	 * Set by validateAmount when it rejects input and shown as a toast by submitRecharge.
	 */
	private String errorMessage;
	// 我要充值按钮，充值礼包选择框
	private TextView yuhuiText;
	// 进度对话框
	private ProgressDialog progressDialog;
	// 连连支付充值、解绑定结果对话框
	private ProgressDialog tempDialog;

	// 充值礼包对象
	private GiftBean giftBean;
	/**
	 * Stored from outside through setRechargeBean; submitOrder reads its response code, message
	 * and order parameters.
	 */
	private RechargeBean rechargeBean;
	// 充值礼包
	private Vector<GiftBean.GiftItem> giftList;
	/**
	 * Chosen in the gift dialog; while null, calcBonus returns "0" and no gift id is sent.
	 */
	private GiftBean.GiftItem selectedGift;
	// 选中的银行卡协议号
	public String selectedNoAgree = "";

	/**
	 * These static accessors let code outside the class read or replace private state of a given
	 * instance, and call its private steps, as the response handlers built with this instance may
	 * need.
	 */
	public static ProgressDialog setProgressDialog(ChargeCenterUI ui, ProgressDialog dialog) {
		ui.progressDialog = dialog;
		return dialog;
	}

	public static TextView getTopInfoText(ChargeCenterUI ui) {
		return ui.topInfoText;
	}

	public static CheckchargeBean setCheckchargeBean(ChargeCenterUI ui, CheckchargeBean bean) {
		ui.checkchargeBean = bean;
		return bean;
	}

	public static GiftBean setGiftBean(ChargeCenterUI ui, GiftBean bean) {
		ui.giftBean = bean;
		return bean;
	}

	public static RechargeBean setRechargeBean(ChargeCenterUI ui, RechargeBean bean) {
		ui.rechargeBean = bean;
		return bean;
	}

	public static Vector setGiftList(ChargeCenterUI ui, Vector list) {
		ui.giftList = list;
		return list;
	}

	public static boolean setUnbindMode(ChargeCenterUI ui, boolean mode) {
		ui.unbindMode = mode;
		return mode;
	}

	public static ProgressDialog setTempDialog(ChargeCenterUI ui, ProgressDialog dialog) {
		ui.tempDialog = dialog;
		return dialog;
	}

	public static Vector getGiftList(ChargeCenterUI ui) {
		return ui.giftList;
	}

	/**
	 * Runs submitOrder, which reads rechargeBean, so setRechargeBean must come first.
	 */
	public static void callSubmitOrder(ChargeCenterUI ui, String noAgree) {
		ui.submitOrder(noAgree);
	}

	public static ProgressDialog getProgressDialog(ChargeCenterUI ui) {
		return ui.progressDialog;
	}

	public static CheckchargeBean getCheckchargeBean(ChargeCenterUI ui) {
		return ui.checkchargeBean;
	}

	/**
	 * setupPayTypes dereferences checkchargeBean, so setCheckchargeBean must be called with a
	 * non-null bean first.
	 */
	public static void callSetupPayTypes(ChargeCenterUI ui) {
		ui.setupPayTypes();
	}

	public static LinearLayout[] getPayLayouts(ChargeCenterUI ui) {
		return ui.payLayouts;
	}

	public static LinearLayout getLianlianLayout(ChargeCenterUI ui) {
		return ui.lianlianLayout;
	}

	public static TextView getLeftInfoText(ChargeCenterUI ui) {
		return ui.leftInfoText;
	}

	public static RechargeBean getRechargeBean(ChargeCenterUI ui) {
		return ui.rechargeBean;
	}

	public static GiftBean getGiftBean(ChargeCenterUI ui) {
		return ui.giftBean;
	}

	public static void callShowGiftDialog(ChargeCenterUI ui) {
		ui.showGiftDialog();
	}

	public static ProgressDialog getTempDialog(ChargeCenterUI ui) {
		return ui.tempDialog;
	}

	/**
	 * onCreate方法
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: initViews must run before requestCheckCharge, because the response path
		// reads payTypeMap and the view arrays that initViews fills.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_chargecenter);
		new ActivationManager(this).activate();
		Common.needRefresh = true;
		setup();
		initViews();
		requestCheckCharge();
		loadExtendConfig();
		AppUtils.focusInput(topInfoText);
	}


	/**
	 * 请求另外特殊充值渠道开启情况
	 */
	public void loadExtendConfig() {
		// Requests the extra channel settings; the response goes to mainHandler, built from this
		// instance when the object was constructed.
		String url = BootConfigBean.getExtendSetUrl("3");
		RequestParams params = new RequestParams(this, url,
				new ExtendInfoParser(), mainHandler, 3);
		netClient.submit(params);
	}

	/**
	 * ExtendInfoHandler响应code值
	 */
	public Handler mainHandler = new ChargeCenterExtendHandler(this);

	public void initViews() {
		// 根据构建渠道的需要显示的渠道内容
		payTypeMap = new HashMap<String, String>();
		// In updating mode only two channels exist, so the arrays shrink to two entries and the
		// map holds just codes "102" and "101", pointing at indexes 0 and 1.
		if (AppConfig.isUpdating) {
			payTypeNames = new String[] { "支付宝快捷支付", "支付宝网页支付",

			};

			payTypeDescs = new String[] { "无手续费", "无手续费",

			};
			payTypeIcons = new int[] {
					R.drawable.aicai_lottery_n_charegealipay,
					R.drawable.aicai_lottery_n_aplipaywap,

			};
			payTypeClasses = new Class[] { AlipayChargeUI.class,
					AlipaywapChargeUI.class,

			};

			// For example, code "101" maps to "1" here but to "4" in the full set below, which is
			// the index into whichever arrays are active.
			payTypeMap.put("102", "0");// 支付宝快捷支付
			payTypeMap.put("101", "1");// 支付宝网页支付

		} else {
			payTypeMap.put("102", "0");// 支付宝快捷支付
			payTypeMap.put("105", "1");// 银行卡语音充值
			payTypeMap.put("106", "2");// 手机充值卡充值
			payTypeMap.put("104", "3");// 信用卡支付
			payTypeMap.put("101", "4");// 支付宝网页支付
			payTypeMap.put("103", "5");// 手机银联支付
			payTypeMap.put("108", "6");// 手机银行支付
			payTypeMap.put("109", "7");// 银联信用卡充值
			payTypeMap.put("110", "8");// 银行卡充值
			payTypeMap.put("111", "9");// 银行卡wap支付
			payTypeMap.put("112", "10");// 银行卡快捷支付
		}
		// 初始化控件，获取相关循环部分Button
		topInfoText = (TextView) findViewById(R.id.chargetopinfo);
		moreLayout = (LinearLayout) findViewById(R.id.chargemorelayout);

		lianlianLayout = (LinearLayout) findViewById(R.id.lianlian_layout);

		moreText = (TextView) findViewById(R.id.chargeuptxt_more);
		// A "20009" entry in gameSelectionMap shows the extra recharge row with element 0 as its
		// text; ylczfs_click opens element 2 as a web address.
		if (AppConfig.gameSelectionMap.get("20009") != null) {
			moreLayout.setVisibility(View.VISIBLE);
			moreText.setText(AppConfig.gameSelectionMap
					.get("20009").elementAt(0).toString()
					.trim());
		} else {
			moreLayout.setVisibility(View.GONE);
		}

		// 支付渠道名称
		payUpTexts[0] = (TextView) findViewById(R.id.chargeuptxt_one);
		payUpTexts[1] = (TextView) findViewById(R.id.chargeuptxt_two);
		payUpTexts[2] = (TextView) findViewById(R.id.chargeuptxt_thr);
		payUpTexts[3] = (TextView) findViewById(R.id.chargeuptxt_four);
		payUpTexts[4] = (TextView) findViewById(R.id.chargeuptxt_five);
		payUpTexts[5] = (TextView) findViewById(R.id.chargeuptxt_six);
		payUpTexts[6] = (TextView) findViewById(R.id.chargeuptxt_seven);
		payUpTexts[7] = (TextView) findViewById(R.id.chargeuptxt_eight);
		payUpTexts[8] = (TextView) findViewById(R.id.chargeuptxt_nine);
		payUpTexts[9] = (TextView) findViewById(R.id.chargeuptxt_ten);
		payUpTexts[10] = (TextView) findViewById(R.id.chargeuptxt_eleven);
		// 支付渠道名称下方文字说明
		payDownTexts[0] = (TextView) findViewById(R.id.chargedowmtxt_one);
		payDownTexts[1] = (TextView) findViewById(R.id.chargedowntxt_two);
		payDownTexts[2] = (TextView) findViewById(R.id.chargedowntxt_thr);
		payDownTexts[3] = (TextView) findViewById(R.id.chargedowntxt_four);
		payDownTexts[4] = (TextView) findViewById(R.id.chargedowntxt_five);
		payDownTexts[5] = (TextView) findViewById(R.id.chargedowntxt_six);
		payDownTexts[6] = (TextView) findViewById(R.id.chargedowntxt_seven);
		payDownTexts[7] = (TextView) findViewById(R.id.chargedowntxt_eight);
		payDownTexts[8] = (TextView) findViewById(R.id.chargedowntxt_nine);
		payDownTexts[9] = (TextView) findViewById(R.id.chargedowntxt_ten);
		payDownTexts[10] = (TextView) findViewById(R.id.chargedowntxt_eleven);
		// 支付渠道小图片
		payIcons[0] = (ImageView) findViewById(R.id.chargeimg_one);
		payIcons[1] = (ImageView) findViewById(R.id.chargeimg_two);
		payIcons[2] = (ImageView) findViewById(R.id.chargeimg_thr);
		payIcons[3] = (ImageView) findViewById(R.id.chargeimg_four);
		payIcons[4] = (ImageView) findViewById(R.id.chargeimg_five);
		payIcons[5] = (ImageView) findViewById(R.id.chargeimg_six);
		payIcons[6] = (ImageView) findViewById(R.id.chargeimg_seven);
		payIcons[7] = (ImageView) findViewById(R.id.chargeimg_eight);
		payIcons[8] = (ImageView) findViewById(R.id.chargeimg_nine);
		payIcons[9] = (ImageView) findViewById(R.id.chargeimg_ten);
		payIcons[10] = (ImageView) findViewById(R.id.chargeimg_eleven);
		// 层，支付LinearLayout
		payLayouts[0] = (LinearLayout) findViewById(R.id.chargeonelayout);
		payLayouts[1] = (LinearLayout) findViewById(R.id.chargetwolayout);
		payLayouts[2] = (LinearLayout) findViewById(R.id.chargethrlayout);
		payLayouts[3] = (LinearLayout) findViewById(R.id.chargefourlayout);
		payLayouts[4] = (LinearLayout) findViewById(R.id.chargefivelayout);
		payLayouts[5] = (LinearLayout) findViewById(R.id.chargesixlayout);
		payLayouts[6] = (LinearLayout) findViewById(R.id.chargesevenlayout);
		payLayouts[7] = (LinearLayout) findViewById(R.id.chargeeightlayout);
		payLayouts[8] = (LinearLayout) findViewById(R.id.chargeninelayout);
		payLayouts[9] = (LinearLayout) findViewById(R.id.chargetenlayout);
		payLayouts[10] = (LinearLayout) findViewById(R.id.chargeelevenlayout);
		// 显示支付列表，默认只显示前3个
		payLayouts[0].setVisibility(View.VISIBLE);
		payLayouts[1].setVisibility(View.VISIBLE);
		payLayouts[2].setVisibility(View.VISIBLE);
		payLayouts[3].setVisibility(View.GONE);
		payLayouts[4].setVisibility(View.GONE);
		payLayouts[5].setVisibility(View.GONE);
		payLayouts[6].setVisibility(View.GONE);
		payLayouts[7].setVisibility(View.GONE);
		payLayouts[8].setVisibility(View.GONE);
		payLayouts[9].setVisibility(View.GONE);
		payLayouts[10].setVisibility(View.GONE);
		CenterTitleControl titleCtl = (CenterTitleControl) findViewById(R.id.titleCtl);
		titleCtl.addTitleNoRight("充值中心", this);

		// 和连连解绑的界面
		bindListView = (ListView) findViewById(R.id.lianlianbindcardview);

		// The adapter starts empty; showBindList fills bindBankItems and calls
		// notifyDataSetChanged.
		listAdapter = new ChargeListAdapter();
		bindListView.setAdapter(listAdapter);

		inflater = LayoutInflater.from(this);
		amountEdit = (EditText) findViewById(R.id.alipy_amount);
		// 我要充值按钮，充值礼包选择框
		yuhuiText = (TextView) findViewById(R.id.alipaychargeyuoHui);
		leftInfoText = (TextView) findViewById(R.id.chargeleftinfo);

		// Tapping the gift field fetches gift packages; the dialog appears only after the response
		// arrives and showGiftDialog runs.
		yuhuiText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestGifts();
			}
		});
	}

	/**
	 * 请求充值礼包
	 * */
	private void requestGifts() {
		// This dialog can be cancelled by the user, and the response goes to rechargeCallback,
		// which is shared with recharge and unbind requests.
		tempDialog = ProgressDialog.show(this, "",
				getString(R.string.aicai_lottery_connection), true, true);
		// Reads the session id of AppState.loginUser, so a logged-in user must exist when this
		// runs.
		String url = GiftBean.getGiftConfigURL(
				"0",
				"1",
				AppConfig.oneInt,
				10,
				AppState.loginUser
						.getSessionId());
		GiftParser parser = new GiftParser();
		RequestParams params = new RequestParams(this, url, parser,
				rechargeCallback, 3);
		netClient.submit(params);
	}

	/**
	 * 显示充值礼包，选择界面
	 * */
	private void showGiftDialog() {
		// Copies each gift's value into giftNames; with an empty list no dialog opens and the
		// earlier choice stays.
		giftNames = new String[giftList.size()];
		for (int i = 0; i < giftList.size(); i++) {
			giftNames[i] = giftList.elementAt(i).getValue();
		}
		if (giftNames != null && giftNames.length != 0) {
			// 显示下拉列表
			new AlertDialog.Builder(this)
					.setTitle(R.string.aicai_lottery_charge_yuhui)
					.setItems(giftNames,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// which is the tapped row, and rows follow giftList order, so
									// the same index selects the gift object.
									selectedGift = giftList.elementAt(which);
									yuhuiText.setText(selectedGift.getValue());
								}
							}).show();
		}
	}

	/**
	 * 检查用户信息是否完整
	 * */
	private boolean isProfileIncomplete() {
		String name = AppState.loginUser
				.getName();
		String cert = AppState.loginUser
				.getCertNo();
		String phone = AppState.loginUser
				.getMobile();
		// True when any of name, certificate number or mobile is blank; charge_click then sends
		// the user to fill in their profile instead of charging.
		return (!AppUtils.isNonBlank(name))
				|| (!AppUtils.isNonBlank(cert))
				|| (!AppUtils.isNonBlank(phone));
	}

	/**
	 * 支付渠道列表点击事件，在布局界面中配置的onclick属性
	 * */
	public void charge_click(View view) {
		// Wired from the layout's onclick attribute, so each of the eleven row layouts must use
		// this method name.
		if (isProfileIncomplete()) {
			openUserInfo();
		} else {
			// Maps the clicked row to its slot number 0 to 10; an unknown id leaves tag at -1 and
			// nothing happens.
			int tag = -1;
			switch (view.getId()) {
			case R.id.chargeonelayout:
				tag = 0;
				break;
			case R.id.chargetwolayout:
				tag = 1;
				break;
			case R.id.chargethrlayout:
				tag = 2;
				break;
			case R.id.chargefourlayout:
				tag = 3;
				break;
			case R.id.chargefivelayout:
				tag = 4;
				break;
			case R.id.chargesixlayout:
				tag = 5;
				break;
			case R.id.chargesevenlayout:
				tag = 6;
				break;
			case R.id.chargeeightlayout:
				tag = 7;
				break;
			case R.id.chargeninelayout:
				tag = 8;
				break;
			case R.id.chargetenlayout:
				tag = 9;
				break;
			case R.id.chargeelevenlayout:
				tag = 10;
				break;
			}
			if (tag >= 0) {
				// 跳转到特定界面
				if (payTypeFlags != null && payTypeFlags.size() > tag) {
					// Flags and keys are indexed by slot, so this reads the status the server sent
					// for the channel drawn in that row.
					if (payTypeFlags.elementAt(tag).toString().equals("1")) {
						AppUtils.showConfirmDialog(hostActivity, payTypeValues
								.elementAt(tag).toString());
					} else if (payTypeFlags.elementAt(tag).toString()
							.equals("2")) {
						// Looks up the screen through the map. For example, slot 0 holding code
						// "101" in the full set gives index 4, the fifth screen class.
						AppUtils.startActivityByClass(hostActivity,
								payTypeClasses[Integer.parseInt(payTypeMap
										.get(payTypeKeys.elementAt(tag)
												.toString()))]);
					} else {
						// Uses the slot number directly, so with slot 0 holding "101" this opens
						// payTypeClasses[0] rather than index 4.
						AppUtils.startActivityByClass(hostActivity,
								payTypeClasses[tag]);
					}
				} else {
					// With no status for this slot, the slot number indexes the screen array; in
					// updating mode the array has two entries, so slot 2 opens nothing.
					if (tag < payTypeClasses.length) {
						AppUtils.startActivityByClass(hostActivity,
								payTypeClasses[tag]);
					}
				}
			}
		}
	}

	public void ylczfs_click(View v) { // 更多充值方式

		if (AppConfig.gameSelectionMap.get("20009") != null) {
			AppUtils
					.startActivityWithExtra(
							hostActivity,
							AppConfig.gameSelectionMap.get("20009")
									.elementAt(2).trim(), "url",
							WebviewUI.class);
		}
	}

	public void more_click(View v) { // 获取充值需要填写的内容
		AppUtils.startActivityByClass(hostActivity, MoreChargeUI.class);
	}

	/** 打开用户资料 */
	public void openUserInfo() {
		// Passes "1" under "pagetype" to the profile screen.
		AppUtils.startActivityWithExtra(hostActivity, "1", "pagetype",
				UserSubinfoUI.class);
	}

	/** 向服务器请求支持的充值渠道 */
	private void requestCheckCharge() {
		// 显示进度对话框
		progressDialog = ProgressDialog.show(this, "",
				getString(R.string.aicai_lottery_connection), true, true);
		// The dialog stays until the response handling dismisses it through getProgressDialog; a
		// user may also cancel it.
		String alipayChargeURL = CheckchargeBean.getcheckchargeConfigURL();
		CheckchargeParser parser = new CheckchargeParser();
		RequestParams params = new RequestParams(this, alipayChargeURL, parser,
				checkchargeCallback, 3);
		netClient.submit(params);

	}

	/** 服务器相应 */
	private BaseResponseHandler checkchargeCallback = new ChargeCenterBindCallback(
			this, hostActivity);

	/**
	 * Keeps, in server order, every listed code found in payTypeMap and fills row i with the
	 * arrays at that code's mapped index. Example: a server list of "101", "999", "105" in the
	 * full set gives slot 0 index 4 and slot 1 index 1; "999" is dropped.
	 */
	private void setupPayTypes() {
		checkchargeList = checkchargeBean.getchargeList();
		boolean bindCardEnabled = false;
		for (int i = 0; i < checkchargeList.size(); i++) {
			System.out.println("chargeList.elementAt(i).getName())"
					+ checkchargeList.elementAt(i).getTitle());
			// Code "112" turns on the saved-card section even in updating mode, where the map has
			// no "112" row.
			if (checkchargeList.elementAt(i).getTitle().equals("112")) {
				bindCardEnabled = true; // 支付功能开启
			}
			if (payTypeMap.get(checkchargeList.elementAt(i).getTitle()
					.toString()) != null) {
				payTypeKeys.add(checkchargeList.elementAt(i).getTitle()
						.toString());
				payTypeFlags.add(checkchargeList.elementAt(i).getValue()
						.toString());
				payTypeValues.add(checkchargeList.elementAt(i).getNote()
						.toString());
			}
		}
		// Hides every row only when at least one channel matched, so an empty match leaves the
		// default three rows.
		if (payTypeKeys.size() > 0) {
			payLayouts[0].setVisibility(View.GONE);
			payLayouts[1].setVisibility(View.GONE);
			payLayouts[2].setVisibility(View.GONE);
			payLayouts[3].setVisibility(View.GONE);
			payLayouts[4].setVisibility(View.GONE);
			payLayouts[5].setVisibility(View.GONE);
			payLayouts[6].setVisibility(View.GONE);
			payLayouts[7].setVisibility(View.GONE);
			payLayouts[8].setVisibility(View.GONE);
			payLayouts[9].setVisibility(View.GONE);
			payLayouts[10].setVisibility(View.GONE);

		}
		// Assumes at most eleven matched codes; payTypeMap has at most eleven keys, which bounds
		// the slot count.
		for (int i = 0; i < payTypeKeys.size(); i++) {
			payIcons[i].setImageResource(payTypeIcons[Integer
					.parseInt(payTypeMap.get(payTypeKeys.elementAt(i)
							.toString()))]);
			payUpTexts[i].setText(payTypeNames[Integer.parseInt(payTypeMap
					.get(payTypeKeys.elementAt(i).toString()))]);
			payDownTexts[i].setText(payTypeDescs[Integer.parseInt(payTypeMap
					.get(payTypeKeys.elementAt(i).toString()))]);
			payLayouts[i].setVisibility(View.VISIBLE);
		}
		if (bindCardEnabled) {
			// 支付功能已开启
			requestBindList();
		} else {
			// Without code "112" the saved-card list and its caption stay hidden and no card
			// request is made.
			lianlianLayout.setVisibility(View.GONE);
			leftInfoText.setVisibility(View.GONE);
		}
	}

	/**
	 * Code "2" is a debit card and "3" a credit card; any other code gives an empty label.
	 */
	private String getCardTypeName(String cardTypeCode) {
		String cardTypename = "";
		if (cardTypeCode.equals("2")) {
			cardTypename = "借记卡";
		} else if (cardTypeCode.equals("3")) {
			cardTypename = "信用卡";
		}
		return cardTypename;
	}

	/**
	 * Builds a drawable name such as "b_" plus the bank code and looks it up at runtime;
	 * getIdentifier returns 0 when no such drawable exists, so b_default is used then.
	 */
	private Integer getBankIconId(String bankCode) {
		String icon = "b_" + bankCode;
		int id = this.getResources().getIdentifier(icon, "drawable",
				hostActivity.getPackageName());
		return id > 0 ? id : R.drawable.b_default;
	}

	/**
	 * 向服务器请求绑定银行卡列表
	 * */
	public void requestBindList() {
		String bindlistURL = bindbankListitemBean.getbindlistInfo();
		// 显示进度对话框
		progressDialog = ProgressDialog.show(this, "",
				getString(R.string.aicai_lottery_connection), true, true);
		// Shares checkchargeCallback with the channel request; the trailing number, 2 here and 3
		// there, is the only argument that differs between the two.
		RequestParams params = new RequestParams(hostActivity,
				bindlistURL, new BindBankListHandler(), checkchargeCallback, 2);
		netClient.submit(params);

	}

	/**
	 * 绑定银行卡列表的响应处理
	 * */
	public void handleBindResponse() {
		// Only code statusCode0000 shows cards; any other code leaves the list as it was.
		if (bindBankBean != null) {
			String respCode = bindBankBean.getRespCode();
			if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
				// 显示绑定列表
				showBindList();
			} else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
				// 失败，响应成功
			}
		}
	}

	/**
	 * Replaces rather than appends rows, so repeated responses do not duplicate cards; an empty
	 * list hides the section.
	 */
	private void showBindList() {
		bindBankItems.clear();
		bindBankItems.addAll(bindBankBean.banks);
		System.out.println("listData.size()" + bindBankItems.size());
		if (bindBankItems.size() > 0) {
			lianlianLayout.setVisibility(View.VISIBLE);
			leftInfoText.setVisibility(View.VISIBLE);
		} else {
			lianlianLayout.setVisibility(View.GONE);
			leftInfoText.setVisibility(View.GONE);
		}
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Caches a row's views in the row's tag so recycled rows skip findViewById.
	 */
	public final class BindItemHolder {
		public TextView bankIcon;
		public TextView bankName;
		public TextView cardType;
		public TextView cardNo;
		public ImageView unbindButton;
	}

	/**
	 * 银行卡数据适配器
	 */
	public class ChargeListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bindBankItems.size();
		}

		@Override
		public Object getItem(int i) {
			return bindBankItems.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup view) {
			// Reuses convertView when the list supplies one, else inflates a row and stores a new
			// holder on it.
			final BindItemHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.aicai_lottery_charge_lianlianbind_item, null);
				holder = new BindItemHolder();
				holder.bankIcon = (TextView) convertView
						.findViewById(R.id.bindbankimg);
				holder.bankName = (TextView) convertView.findViewById(R.id.bankname);
				holder.cardType = (TextView) convertView.findViewById(R.id.cardtype);
				holder.cardNo = (TextView) convertView.findViewById(R.id.bindbankno);
				holder.unbindButton = (ImageView) convertView
						.findViewById(R.id.unbindcard_bank);
				convertView.setTag(holder);
			} else {
				holder = (BindItemHolder) convertView.getTag();
			}
			bindbankListitemBean.listitem driver = bindBankItems
					.elementAt(position);
			// The bank icon is drawn as the TextView's background, resolved by bank code.
			holder.bankIcon.setBackgroundResource(getBankIconId(driver.getBank_code()));

			holder.bankName.setText(driver.getBank_name());

			holder.cardType.setText(getCardTypeName(driver.getCard_type()));

			// Shows a fixed masked prefix followed by the card_no value from the server.
			holder.cardNo.setText("**** **** **** " + driver.getCard_no());

			// Each bind resets the arrow icon, so a recycled row does not keep another row's
			// unbind icon.
			holder.unbindButton.setImageResource(R.drawable.aicai_lottery_rightjian);

			// Listeners are replaced on every bind and capture this row's position, so a reused
			// view acts on the card it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 获取绑定银行卡列表的no_agree号码
					selectedNoAgree = bindBankItems.get(position).getNo_agree()
							.trim();
					submitRecharge();
				}
			});
			// unbindMode belongs to the activity, so one long press arms the unbind button of
			// every row, while only this row's icon changes.
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					unbindMode = !unbindMode;
					if (unbindMode) {
						holder.unbindButton.setImageResource(R.drawable.aicai_lottery_unbind);
					} else {
						holder.unbindButton
								.setImageResource(R.drawable.aicai_lottery_rightjian);
					}
					return true;
				}
			});

			// Does nothing unless unbindMode is on; otherwise it sends an unbind request for this
			// row's no_agree value.
			holder.unbindButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (unbindMode) {
						String noAgree = bindBankItems.get(position)
								.getNo_agree().trim();
						requestUnbind(noAgree);
					}
				}
			});
			return convertView;
		}
	}

	private void readAmount() {
		amountValue = amountEdit.getText().toString();
	}

	/**
	 * A row tap lands here after selectedNoAgree is set; the agreement number is sent later by the
	 * handler through callSubmitOrder.
	 */
	private void submitRecharge() {
		readAmount();
		if (validateAmount(amountValue)) {
			// This dialog cannot be cancelled, so it stays until the response handler dismisses it
			// through getTempDialog.
			tempDialog = ProgressDialog
					.show(hostActivity, "",
							getString(R.string.aicai_lottery_connection), true,
							false);
			// The amount already passed validateAmount, so it is at most nine digits and fits in
			// an int.
			giftAmount = calcBonus(amountValue.trim());
			giftId = selectedGift != null ? selectedGift.getTitle() : "";
			String alipayChargeURL = RechargeBean.getlianlianPayChargeURL(
					amountValue, giftId);
			RechargeParser parser = new RechargeParser();
			// Request tag 0 marks a recharge on the shared rechargeCallback; gift requests use 3
			// and unbind requests use 1.
			RequestParams params = new RequestParams(hostActivity,
					alipayChargeURL, parser, rechargeCallback, 0);
			netClient.submit(params);
		} else {
			AppUtils.showToast(hostActivity, errorMessage);
		}
	}

	public void alipayYouHui_click(View view) {
		requestGifts();
	}

	/**
	 * 向连连提交解绑请求
	 * */
	private void requestUnbind(String noAgree) {
		// Like the recharge dialog, this one cannot be cancelled and is closed by the response
		// handler.
		tempDialog = ProgressDialog.show(hostActivity, "",
				getString(R.string.aicai_lottery_connection), true, false);
		String unbindlistURL = bindbankListitemBean.unbindlistInfo(noAgree);
		RechargeParser parser = new RechargeParser();
		RequestParams params = new RequestParams(hostActivity, unbindlistURL,
				parser, rechargeCallback, 1);
		netClient.submit(params);
	}

	/**
	 * 计算礼包
	 * */
	private String calcBonus(String rechargeMoney) {
		// Returns the largest bonus among rules whose threshold the amount reaches. Example: rules
		// {100,10} and {500,60} with amount 300 give "10"; amount 600 gives "60"; amount 50 gives
		// "0".
		String bonus = "0";
		if (selectedGift != null) {
			Vector<String[]> rules = selectedGift.getPairs();
			for (int i = 0; i < rules.size(); i++) {
				String[] rule = rules.elementAt(i);
				// Rules with fewer than two entries are skipped.
				if (rule.length > 1) {
					String minCharge = rule[0];
					if (Integer.parseInt(rechargeMoney) >= Integer
							.parseInt(minCharge)
							&& Integer.parseInt(bonus) < Integer
									.parseInt(rule[1])) {
						bonus = rule[1];
					}
				}
			}
		}
		return bonus;
	}

	/**
	 * 输入金额的校验
	 * */
	private boolean validateAmount(String strValue) {
		// Rejects an empty value, then anything that is not only digits, then more than nine
		// digits; "0" and "123456789" pass, "12a" and "1234567890" fail.
		boolean isOk = false;
		if (strValue == null || "".equals(strValue.trim())) {
			// 请输入所有内容
			errorMessage = getString(R.string.aicai_lottery_enter_money);
			amountEdit.requestFocus();
		} else if (!AppUtils.fullMatchesRegex("^\\d{1,}$", strValue.trim())) {
			// 请输入合法的值
			errorMessage = getString(R.string.aicai_lottery_enter_rightMoney);
			amountEdit.requestFocus();
		} else {
			// Nine digits at most keeps the value below 1,000,000,000, under the int limit that
			// calcBonus relies on.
			if (strValue.trim().length() <= 9) {
				isOk = true;
			} else {
				errorMessage = getString(R.string.aicai_lottery_enter_less9Money);
				amountEdit.requestFocus();
			}
		}
		return isOk;
	}

	// 充值
	private Handler rechargeCallback = new ChargeCenterCallback(this, this);

	/**
	 * 处理充值请求的响应，提交订单
	 * */
	private void submitOrder(String agreementNo) {

		// Only codes statusCode0000, statusCode9999 and statusCode1111 cause any action; other
		// codes do nothing.
		String respCode = rechargeBean.getRespCode();
		if (respCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
			// 成功,也可能是响应成功,但是错误
			String orderInfo;

			try {
				// 获取提交的参数
				orderInfo = rechargeBean.getParamurl();
				OrderSubmitTask orderSubmit = new OrderSubmitTask(orderHandler,
						this);
				// The order parameters from the server must be a JSON object; "no_agree" is added
				// so the payment uses the tapped card.
				JSONObject orderJson = new JSONObject(orderInfo);
				orderJson.put("no_agree", agreementNo);
				orderInfo = orderJson.toString();
				orderSubmit.pay(orderInfo, false);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(hostActivity, "提交出现错误请稍后再试。。", Toast.LENGTH_SHORT).show();
			}
		} else if (respCode.equalsIgnoreCase(AppConfig.statusCode9999)) {
			// 失败，响应成功
			AppUtils.showConfirmDialog(hostActivity, rechargeBean.getRespMesg());
		}
		// Checked separately from the chain above; on session expiry the user sees the server
		// message and is sent to LoginUI with "lotterytype" set to DesktopUI.subModelKey.
		if (respCode.equalsIgnoreCase(AppConfig.statusCode1111)) {
			// session失效
			AppUtils.showToast(hostActivity, rechargeBean.getRespMesg());
			// 跳转到登陆界面
			AppUtils.startActivityWithExtra(ChargeCenterUI.this,
					DesktopUI.subModelKey,
					"lotterytype", LoginUI.class);

		}
	}

	/**
	 * 监听submitRequest请求的响应
	 * */
	Handler orderHandler = new ChargePayResultHandler(this);

}
