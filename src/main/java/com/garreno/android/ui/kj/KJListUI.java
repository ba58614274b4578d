/*
 * Shows the latest draw results for a fixed set of lottery codes as a pull-to-refresh list, and
 * opens a detail screen for the tapped row. onCreate builds a dash-joined code string, attaches
 * ResultAdapter to the CustomListView and calls loadBulletin, which submits a network request
 * whose result is delivered to uiHandler; a pull-to-refresh repeats the same request.
 * ResultAdapter draws each entry of the public bulletins vector by branching on the entry's code.
 * While drawing football and basketball rows it stores their match time ranges in fields, and
 * openDetail later passes those times on. The back key opens the desktop screen instead of
 * finishing normally.
 */
package com.garreno.android.ui.kj;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.data.kj.BulletinListBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomListView;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import java.util.Vector;
import java.util.regex.Pattern;

import unnamed.ActivationManager;
import unnamed.AppUtils;
import unnamed.BulletinListHandler;
import unnamed.KjListCallback;
import unnamed.LotteryCodes;
import unnamed.RequestParams;

/**
 * 开奖公告（最新开奖）
 */
public class KJListUI extends BaseUI implements CustomListView.RefreshListener {

	/**
	 * Created in onCreate and used by the adapter to inflate every row and every ball, so it must
	 * be set before the list draws anything.
	 */
	private LayoutInflater inflater;

	private CustomListView listView;

	/**
	 * The list's adapter; it reads the bulletins vector directly, so that vector and this adapter
	 * together decide what the list shows.
	 */
	private BaseAdapter adapter;
	/**
	 * Intent extra keys shared by this screen and the detail screens that openDetail starts;
	 * changing a value breaks the matching read on the receiving side.
	 */
	public static String LOTTERY_EXTRA = "bulletin_lottery";
	public static String TERM_EXTRA = "bulletin_term";
	public static String START_MATCH_TIME_EXTRA = "startMatchTime";
	public static String END_MATCH_TIME_EXTRA = "endMatchTime";
	/** 进度条 */
	private ProgressDialog progressDialog;

	private String defaultLotteryType = "nba";

	/** 请求开奖公告的彩种编码，以 - 分隔 */
	public String lotteryCodes;
	/** 开奖信息 */
	private BulletinListBean bulletin;

	/** 开奖公告显示列表 */
	public Vector<BulletinListBean.BulletinItem> bulletins = new Vector<BulletinListBean.BulletinItem>();
	/**
	 * Lets loadBulletin show the progress dialog only for the first request, so pull-to-refresh
	 * reloads run without a blocking dialog.
	 */
	private boolean firstLoad = true;
	/**
	 * Start and end match times for the football row, copied from the item id in getView and read
	 * by openDetail; they stay null until such a row has been drawn.
	 */
	private String jczqStartMatchTime;
	private String jczqEndMatchTime;
	/**
	 * Same pair as the football fields, but for the basketball row.
	 */
	private String jclqStartMatchTime;
	private String jclqEndMatchTime;
	/** 处理开奖列表请求结果 */
	private Handler uiHandler = new KjListCallback(this, this);

	/**
	 * Static setters and getters give code outside this class access to the private dialog, bean,
	 * list view and adapter, and each setter returns the value it stored.
	 */
	public static ProgressDialog setProgressDialog(KJListUI ui,
			ProgressDialog progressDialog) {
		ui.progressDialog = progressDialog;
		return progressDialog;
	}

	public static BulletinListBean setBulletin(KJListUI ui,
			BulletinListBean bulletin) {
		ui.bulletin = bulletin;
		return bulletin;
	}

	public static CustomListView getListView(KJListUI ui) {
		return ui.listView;
	}

	public static ProgressDialog getProgressDialog(KJListUI ui) {
		return ui.progressDialog;
	}

	public static BulletinListBean getBulletin(KJListUI ui) {
		return ui.bulletin;
	}

	public static BaseAdapter getAdapter(KJListUI ui) {
		return ui.adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested after super.onCreate but before setContentView,
		// because Android does not accept window features once content has been set.
		super.onCreate(savedInstanceState);
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.aicai_lottery_kj_main);
		setup();
		new ActivationManager(this).activate();
		inflater = LayoutInflater.from(KJListUI.this);
		CenterTitleControl titleControl = (CenterTitleControl) this
				.findViewById(R.id.title_kaijiang);
		// Builds the centered title with the results caption; its right-hand view opens the
		// ranking list screen.
		titleControl.addKjListTitle(getString(R.string.aicai_lottery_kaijianginfo), this);
		titleControl.rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppUtils.startActivityByClass(KJListUI.this,
						RankingListUI.class);
			}
		});
		// Must be assigned before loadBulletin runs below, because the request URL is built from
		// this dash-separated list of codes.
		lotteryCodes = LotteryCodes.DOUBLE_COLOR_BALL + "-"
				+ LotteryCodes.DA_LE_TOU + "-"
				+ LotteryCodes.LAO_KUAI_3 + "-"
				+ LotteryCodes.GD_11X5 + "-"
				+ LotteryCodes.LUCKY_CAR_RACE + "-"
				+ LotteryCodes.AH_KUAI_3 + "-"
				+ LotteryCodes.YUN_DUO_JIN + "-"
				+ LotteryCodes.ELEVEN_PICK_FIVE + "-"
				+ LotteryCodes.LN_11X5 + "-"
				+ LotteryCodes.XIN_SHI_SHI_CAI + "-"
				+ LotteryCodes.SHI_SHI_CAI + "-"
				+ LotteryCodes.XIN_KUAI_3 + "-"
				+ LotteryCodes.KUAI_3 + "-"
				+ LotteryCodes.HB_KUAI_3 + "-"
				+ LotteryCodes.FC_3D + "-"
				+ LotteryCodes.PAI_LIE_3 + "-"
				+ LotteryCodes.PAI_LIE_5 + "-"
				+ LotteryCodes.QI_LE_CAI + "-"
				+ LotteryCodes.QI_XING_CAI + "-"
				+ LotteryCodes.LAN_CAI + "-" + LotteryCodes.SHENG_FU_CAI + "-"
				+ LotteryCodes.SHENG_FU_CAI + "-"
				+ LotteryCodes.SHENG_FU_GUO_GUAN + "-"
				+ LotteryCodes.BEIJING_SINGLE + "-"
				+ LotteryCodes.JING_CAI_ZU_QIU;
		// The adapter and the refresh listener are attached before the first load, so the result
		// can fill an already wired list.
		adapter = new ResultAdapter();
		listView = (CustomListView) this.findViewById(R.id.lvKJ);
		listView.setAdapterWithUpdateTime(adapter);
		listView.setRefreshListener(this);
		// 获得开奖公告的列表
		loadBulletin();
	}

	/**
	 * 打开不同彩种的开奖详细
	 * 
	 * @param gameCode
	 * @param issue
	 * @param position
	 */
	private void openDetail(String gameCode, String issue, int position) {
		// Chooses the detail screen by code, ignoring case. Single-match and win-lose-pass rows
		// pass only the issue. Football and basketball pass the stored start and end match times
		// instead of the issue. Any code that matches no branch goes to SzcCurKjUI with both code
		// and issue.
		if (LotteryCodes.BEIJING_SINGLE.equalsIgnoreCase(gameCode)) {// 北京单场
			AppUtils.startActivityWithExtra(this, issue, TERM_EXTRA,
					BjdcKjDetailUI.class);
		} else if (LotteryCodes.JING_CAI_ZU_QIU.equalsIgnoreCase(gameCode)) {// 足球
			AppUtils.startActivityWithTwoExtras(this, jczqStartMatchTime,
					START_MATCH_TIME_EXTRA, jczqEndMatchTime,
					END_MATCH_TIME_EXTRA, JczqKjDetailUI.class);
		} else if (LotteryCodes.SHENG_FU_GUO_GUAN.equalsIgnoreCase(gameCode)) {// 胜负过关
			AppUtils.startActivityWithExtra(this, issue, TERM_EXTRA,
					DcsfKjDetailUI.class);
		} else if (LotteryCodes.LAN_CAI.equalsIgnoreCase(gameCode)) {// 篮彩
			AppUtils.startActivityWithTwoExtras(this, jclqStartMatchTime,
					START_MATCH_TIME_EXTRA, jclqEndMatchTime,
					END_MATCH_TIME_EXTRA, JclqKjDetailUI.class);
		} else if (LotteryCodes.SHENG_FU_CAI.equalsIgnoreCase(gameCode)
				|| LotteryCodes.REN_XUAN_9.equalsIgnoreCase(gameCode)) {// 胜负彩
			// The lottery extra depends on the row index. A row at position 9 sends its own
			// gameCode, and a row at any other position sends REN_XUAN_9. For example, a
			// SHENG_FU_CAI row at position 3 opens SfcKjCenterUI with REN_XUAN_9 and the row's
			// issue.
			AppUtils
					.startActivityWithTwoExtras(
							this,
							position == 9 ? gameCode
									: LotteryCodes.REN_XUAN_9, LOTTERY_EXTRA,
							issue, TERM_EXTRA, SfcKjCenterUI.class);
		} else {// 其他
			AppUtils.startActivityWithTwoExtras(this, gameCode, LOTTERY_EXTRA,
					issue, TERM_EXTRA, SzcCurKjUI.class);
		}
	}

	/**
	 * Pull-to-refresh reuses the same request path as the first load; firstLoad is already false
	 * by then, so no dialog appears.
	 */
	@Override
	public void onRefresh() {
		this.loadBulletin();
	}

	/**
	 * 获得开奖列表
	 */
	private void loadBulletin() {
		// The URL is derived from lotteryCodes alone, so every load asks for the same set of
		// lotteries.
		String strURL = BulletinListBean.getBulletinURL(lotteryCodes);
		BulletinListHandler handler = new BulletinListHandler();
		// BulletinListHandler is given to the request together with uiHandler, which receives the
		// outcome on the UI thread's handler.
		netClient.submit(new RequestParams(this, strURL, handler,
				uiHandler, 7));
		if (firstLoad) {
			// The dialog is indeterminate and cancelable, and it is stored in progressDialog so it
			// can be reached later through getProgressDialog.
			this.progressDialog = ProgressDialog.show(this, "",
					this.getString(R.string.aicai_lottery_connection), true,
					true);
			firstLoad = false;
		}
	}

	/**
	 * 处理键盘按下
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens DesktopUI, calls cleanup and returns true, which consumes the event so the
		// default back handling never runs; all other keys go to the superclass.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 进入主页
			AppUtils.startActivityByClass(this, DesktopUI.class);
			this.cleanup();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * Builds one row per entry in bulletins. The row layout, icon, name and ball count are chosen
	 * by the entry's code, and a click listener routes the row to openDetail.
	 */
	class ResultAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count tracks the bulletins vector directly, so the list shows whatever that
			// vector holds when it is next laid out.
			return bulletins.size();
		}

		@Override
		public Object getItem(int pos) {
			// Rows read bulletins by position themselves, so no item object is exposed here.
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int pos, View v, ViewGroup parent) {
			// A new row is inflated on every call, and the passed view v is not reused, so each
			// draw starts from a clean layout.
			View view = inflater.inflate(R.layout.aicai_lottery_kj_main_item,
					null);// 加载布局
			LinearLayout ll = (LinearLayout) view
					.findViewById(R.id.horScrollLinear);// 存放球的容器
			TextView Term = null;
			final String result[];
			// Splits on runs of commas or pipes. For example, "01,05,12|07" gives four parts,
			// "01", "05", "12" and "07", and each part becomes the text of one ball.
			Pattern pattern = Pattern.compile("[,|]+");
			final BulletinListBean.BulletinItem bulletinItem = bulletins.get(pos);
			result = pattern.split(bulletinItem.getId());
			// The code is taken from getOpenTime. A null becomes the empty string, so the equals
			// chain below can run without a null check; an empty code matches no branch, and the
			// row keeps its default layout.
			String gameCode = bulletinItem.getOpenTime() != null ? bulletinItem
					.getOpenTime() : "";
			if (gameCode.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_ssq);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_Ssq));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				// Draws seven balls here. The text is filled only when the split gave more than
				// two parts, so a short or empty number string produces blank balls.
				for (int i = 0; i < 7; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					// The seventh ball, index 6, gets the blue background. For example, with parts
					// "01…06,09" only "09" is shown on blue.
					if (i == 6) {
						Ball.findViewById(R.id.tvKJBall)
								.setBackgroundResource(
										R.drawable.aicai_lottery_trend_blueboll_down);
					}
					ll.addView(Ball);
				}
				// A non-blank getIssue value reveals the extra lucky-ball line, which stays hidden
				// otherwise.
				if (AppUtils.isNonBlank(bulletinItem.getIssue())) {
					view.findViewById(R.id.linear_luck_blue_ball)
							.setVisibility(View.VISIBLE);
					((TextView) view.findViewById(R.id.tv_luck_blue_ball))
							.setText(bulletinItem.getIssue());
				}
			} else if (gameCode.equals(LotteryCodes.YUN_DUO_JIN)) {// 11运夺金
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_11ydj);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_X115));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				// Unlike the fixed-count branches, this one draws exactly as many balls as the
				// split produced.
				for (int i = 0; i < result.length; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
				}
			} else if (gameCode.equals(LotteryCodes.ELEVEN_PICK_FIVE)) {// 11选5
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_n11x5);
				((TextView) view.findViewById(R.id.tvKJCZ)).setText("11选5");
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				for (int i = 0; i < 5; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
				}
			} else if (gameCode.equals(LotteryCodes.GD_11X5)) {// 广东11选5
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_11x5);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_GDX115));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				for (int i = 0; i < 5; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
				}
			} else if (gameCode.equals(LotteryCodes.XIN_11X5)) {
				// 该彩种不显示开奖号码
			} else if (gameCode.equals(LotteryCodes.LN_11X5)) {
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_qyc11x5);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_QYCX115));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				for (int i = 0; i < 5; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
				}
			} else if (gameCode.equals(LotteryCodes.XIN_SHI_SHI_CAI)) {
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_xssc);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_SSC));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				for (int i = 0; i < 5; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
				}
			} else if (gameCode.equals(LotteryCodes.SHI_SHI_CAI)) {
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_xssc);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_CQSSC));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				for (int i = 0; i < 5; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
				}
			} else if (AppUtils.isK3Lottery(gameCode)
					|| LotteryCodes.LUCKY_CAR_RACE.equals(gameCode)) {
				View viewAd = null;
				// The race code and the codes accepted by isK3Lottery share this branch. They
				// differ only in icon, and the displayed name comes from PLAY_TYPE_NAMES for
				// either kind.
				if (LotteryCodes.LUCKY_CAR_RACE.equals(gameCode)) {
					view.findViewById(R.id.ivKJCZ).setBackgroundResource(
							R.drawable.aicai_lottery_n_czlist_xysc);
				} else {
					viewAd = view.findViewById(R.id.ivKJCZ);
					viewAd.setBackgroundResource(
							R.drawable.aicai_lottery_n_czlist_k3);
				}
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(LotteryCodes.PLAY_TYPE_NAMES.get(gameCode));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				// Three balls are drawn for both the race and the K3 codes.
				for (int i = 0; i < 3; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
				}
			} else if (gameCode.equals(LotteryCodes.FC_3D)) {
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_fc3d);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_Fc3d));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				for (int i = 0; i < 3; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
				}
			} else if (gameCode.equals(LotteryCodes.DA_LE_TOU)) {// 大乐透
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_dlt);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_Dlt));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				for (int i = 0; i < 7; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
					// Indexes 5 and 6, the last two of the seven balls, get the blue background.
					// The background is set after the ball has been added, which still takes
					// effect on the attached view.
					if (i == 5 || i == 6) {
						Ball.findViewById(R.id.tvKJBall).setBackgroundResource(
								R.drawable.aicai_lottery_n_blueball_sel);
					}
				}
			} else if (gameCode.equals(LotteryCodes.PAI_LIE_3)) {

				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_pl3);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_Pl3));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				for (int i = 0; i < 3; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
				}
			} else if (gameCode.equals(LotteryCodes.PAI_LIE_5)) {
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_pl5);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_Pl5));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				for (int i = 0; i < 5; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
				}
			} else if (gameCode.equals(LotteryCodes.SHENG_FU_CAI)) {
				// The label depends on the row index, matching openDetail: position 9 shows the
				// 14-match name, and any other position shows the choose-nine name.
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_14sf);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(pos == 9 ? getString(R.string.aicai_lottery_Sfc14)
								: getString(R.string.aicai_lottery_rx9chang));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				// Fourteen entries use a separate small-ball layout and text id, one per match
				// result part.
				for (int i = 0; i < 14; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_cur14_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvCur14KJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
				}
			} else if (gameCode.equals(LotteryCodes.BEIJING_SINGLE)) {
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_bd);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_BJDC));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				// Match-based lotteries show a "view match results" text instead of balls; the
				// actual results open through openDetail.
				TextView tv = new TextView(KJListUI.this);
				tv.setText("查看比赛结果");
				tv.setTextColor(getResources().getColor(
						R.color.aicai_lottery_desktopfont));
				ll.addView(tv);
			} else if (gameCode.equals(LotteryCodes.JING_CAI_ZU_QIU)) {
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_jczq);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_JCZQ));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				TextView tv = new TextView(KJListUI.this);
				tv.setText("查看比赛结果");
				tv.setTextColor(getResources().getColor(
						R.color.aicai_lottery_desktopfont));
				ll.addView(tv);
				// The football and basketball rows also hide tv1 and tv2, which the other rows
				// keep.
				view.findViewById(R.id.tv1).setVisibility(View.GONE);
				view.findViewById(R.id.tv2).setVisibility(View.GONE);
			} else if (gameCode.equals(LotteryCodes.LAN_CAI)) {// 篮球比赛结果
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_jclq);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_JCLQ));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				TextView tv = new TextView(KJListUI.this);
				tv.setText("查看比赛结果");
				tv.setTextColor(getResources().getColor(
						R.color.aicai_lottery_desktopfont));
				ll.addView(tv);
				view.findViewById(R.id.tv1).setVisibility(View.GONE);
				view.findViewById(R.id.tv2).setVisibility(View.GONE);
			} else if (gameCode.equals(LotteryCodes.SHENG_FU_GUO_GUAN)) {// 胜负过关
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_bd);
				((TextView) view.findViewById(R.id.tvKJCZ)).setText("胜负过关");
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				TextView tv = new TextView(KJListUI.this);
				tv.setText("查看比赛结果");
				tv.setTextColor(getResources().getColor(
						R.color.aicai_lottery_desktopfont));
				ll.addView(tv);
			} else if (gameCode.equals(LotteryCodes.QI_XING_CAI)) {
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_qxc);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_QXC));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				for (int i = 0; i < 7; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					ll.addView(Ball);
				}
			} else if (gameCode.equals(LotteryCodes.QI_LE_CAI)) {
				view.findViewById(R.id.ivKJCZ).setBackgroundResource(
						R.drawable.aicai_lottery_n_czlist_qlc);
				((TextView) view.findViewById(R.id.tvKJCZ))
						.setText(getString(R.string.aicai_lottery_QLC));
				Term = (TextView) view.findViewById(R.id.tvKJTerm);
				Term.setText(bulletinItem.getLuckyBlueBall());
				for (int i = 0; i < 8; i++) {
					LinearLayout Ball = (LinearLayout) inflater.inflate(
							R.layout.aicai_lottery_kj_main_ball, null);
					if (result != null && result.length > 2) {
						((TextView) Ball.findViewById(R.id.tvKJBall))
								.setText(result[i]);
					}
					if (i == 7) {
						Ball.findViewById(R.id.tvKJBall).setBackgroundResource(
								R.drawable.aicai_lottery_n_blueball_sel);
					}
					ll.addView(Ball);
				}
			}
			// 竞彩的开始和结束比赛时间以 _ 分隔
			if (AppUtils.isNonBlank(bulletinItem.getId())) {
				// The same id that holds the ball numbers is split on underscores here. For a
				// football or basketball row, an id like "A_B" stores "A" as the start time and
				// "B" as the end time, and the last such row drawn decides what openDetail sends.
				String startEndTime[] = bulletinItem.getId().split("_");
				if (LotteryCodes.JING_CAI_ZU_QIU.equalsIgnoreCase(gameCode)) {// 足球
					jczqStartMatchTime = startEndTime[0];
					jczqEndMatchTime = startEndTime[1];
				} else if (LotteryCodes.LAN_CAI.equalsIgnoreCase(gameCode)) {// 篮彩
					jclqStartMatchTime = startEndTime[0];
					jclqEndMatchTime = startEndTime[1];
				}
			}
			// Copied into a final local so the anonymous listener can capture it along with
			// bulletinItem and pos.
			final String clickCode = gameCode;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// getLuckyBlueBall, the same value shown as the term, is passed as the issue
					// argument; pos is passed through for the index-9 rule.
					openDetail(clickCode, bulletinItem.getLuckyBlueBall(), pos);
				}
			});
			return view;
		}

	}

}
