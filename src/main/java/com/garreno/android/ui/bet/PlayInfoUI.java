/*
 * Shows a bundled HTML help page for one lottery in a WebView, under a title built from the
 * intent's "lotteryId" extra. onCreate first picks a title. It then fills helpFiles with one of
 * two id-to-file maps, chosen by whether a non-blank "gpcId" extra is present. Finally it loads
 * the asset file keyed by the chosen id. Only the branch taken is stored, so a lookup finds only
 * ids added in that branch, and clicked links keep loading inside the same WebView.
 */
package com.garreno.android.ui.bet;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

public class PlayInfoUI extends BaseUI {

	private HashMap<String, String> helpFiles = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_playinfo);

		// The id is dereferenced by equals below, so the intent must carry a lotteryId extra.
		String lId = getIntent().getStringExtra("lotteryId");
		String name = LotteryCodes.PLAY_TYPE_NAMES.get(lId) + "-玩法";

		String gpcId = getIntent().getStringExtra("gpcId");
		CenterTitleControl ctrl = (CenterTitleControl) findViewById(R.id.playinfo_title);

		// These four ids are not looked up in PLAY_TYPE_NAMES for their final title; each gets a
		// fixed one, and regxieyi takes it from string resources, while all four have their own
		// entries in the else-branch map below.
		if (lId.equals("jjyh")) {
			name = "奖金优化-玩法";
		} else if (lId.equals("hmgd")) {
			name = "合买跟单-玩法";
		} else if (lId.equals("dgxieyi")) {
			name = "用户合买代购协议";
		} else if (lId.equals("regxieyi")) {
			name = getString(R.string.aicai_lottery_xieyi_name);
		}

		// a high-frequency lottery id shows its number-limit page instead of the play help
		if (AppUtils.isNonBlank(gpcId)) {
			// Replacing lId with gpcId makes both the title and the file lookup at the end use the
			// gpcId code rather than the lotteryId extra.
			name = LotteryCodes.PLAY_TYPE_NAMES.get(gpcId) + "-动态限号管理";
			lId = gpcId;

			// This branch stores only "xh" pages for high-frequency codes; here ELEVEN_PICK_FIVE
			// and ZJ_11X5 share one file, while the else branch gives them separate pages.
			helpFiles.put(LotteryCodes.XIN_11X5,
					"aicai_lottery_xh_y11x5.html");
			helpFiles.put(LotteryCodes.YUN_DUO_JIN, "aicai_lottery_xh_11dj.html");
			helpFiles.put(LotteryCodes.ELEVEN_PICK_FIVE,
					"aicai_lottery_xh_n11x5.html");
			helpFiles.put(LotteryCodes.ZJ_11X5, "aicai_lottery_xh_n11x5.html");
			helpFiles.put(LotteryCodes.XIN_KUAI_3,
					"aicai_lottery_xh_k3.html");
			helpFiles.put(LotteryCodes.LAO_KUAI_3,
					"aicai_lottery_xh_jsk3.html");
			helpFiles.put(LotteryCodes.AH_KUAI_3,
					"aicai_lottery_xh_ahk3.html");
			helpFiles.put(LotteryCodes.KUAI_3, "aicai_lottery_xh_gxk3.html");
			helpFiles.put(LotteryCodes.HB_KUAI_3,
					"aicai_lottery_xh_hbk3.html");
			helpFiles.put(LotteryCodes.XIN_SHI_SHI_CAI,
					"aicai_lottery_xh_ssc.html");
			helpFiles.put(LotteryCodes.SHI_SHI_CAI,
					"aicai_lottery_xh_cqssc.html");
			helpFiles.put(LotteryCodes.GD_11X5, "aicai_lottery_xh_gd11x5.html");
			helpFiles.put(LotteryCodes.LN_11X5, "aicai_lottery_xh_qyc.html");
		} else {
			// Without a gpcId the play-help pages are used, covering lottery codes plus the four
			// special ids handled above.
			helpFiles.put(LotteryCodes.DOUBLE_COLOR_BALL,
					"aicai_lottery_help_ssq.html");
			helpFiles.put(LotteryCodes.DA_LE_TOU,
					"aicai_lottery_help_dlt.html");
			helpFiles.put(LotteryCodes.FC_3D, "aicai_lottery_help_fc3d.html");
			helpFiles.put(LotteryCodes.PAI_LIE_3,
					"aicai_lottery_help_pl3.html");
			helpFiles.put(LotteryCodes.PAI_LIE_5,
					"aicai_lottery_help_pl5.html");
			helpFiles.put(LotteryCodes.QI_LE_CAI,
					"aicai_lottery_help_qlc.html");
			helpFiles.put(LotteryCodes.QI_XING_CAI,
					"aicai_lottery_help_qxc.html");
			helpFiles.put(LotteryCodes.XIN_11X5,
					"aicai_lottery_help_y11x5.html");
			helpFiles.put(LotteryCodes.YUN_DUO_JIN,
					"aicai_lottery_help_11dj.html");
			helpFiles.put(LotteryCodes.ELEVEN_PICK_FIVE,
					"aicai_lottery_help_n11x5.html");
			helpFiles.put(LotteryCodes.ZJ_11X5,
					"aicai_lottery_help_ah11x5.html");
			helpFiles.put(LotteryCodes.XIN_KUAI_3,
					"aicai_lottery_help_k3.html");
			helpFiles.put(LotteryCodes.LAO_KUAI_3,
					"aicai_lottery_help_jsk3.html");
			helpFiles.put(LotteryCodes.AH_KUAI_3,
					"aicai_lottery_help_ahk3.html");
			helpFiles.put(LotteryCodes.KUAI_3, "aicai_lottery_help_gxk3.html");
			helpFiles.put(LotteryCodes.HB_KUAI_3,
					"aicai_lottery_help_hbk3.html");
			helpFiles.put(LotteryCodes.XIN_SHI_SHI_CAI,
					"aicai_lottery_help_ssc.html");
			helpFiles.put(LotteryCodes.SHI_SHI_CAI,
					"aicai_lottery_help_cqssc.html");
			helpFiles.put(LotteryCodes.GD_11X5,
					"aicai_lottery_help_gd11x5.html");
			helpFiles.put(LotteryCodes.LN_11X5, "aicai_lottery_help_qyc.html");
			helpFiles.put(LotteryCodes.JING_CAI_ZU_QIU,
					"aicai_lottery_help_jczq.html");
			helpFiles.put(LotteryCodes.LAN_CAI,
					"aicai_lottery_help_jclq.html");
			helpFiles.put(LotteryCodes.BEIJING_SINGLE,
					"aicai_lottery_help_bjdc.html");
			helpFiles.put(LotteryCodes.REN_XUAN_9,
					"aicai_lottery_help_rx9c.html");
			helpFiles.put(LotteryCodes.SHENG_FU_CAI,
					"aicai_lottery_help_14csfc.html");
			helpFiles.put(LotteryCodes.SHENG_FU_GUO_GUAN,
					"aicai_lottery_help_dcsf.html");
			helpFiles.put(LotteryCodes.EURO_CHAMPION_BET,
					"aicai_lottery_help_gjtz.html");
			helpFiles.put(LotteryCodes.WORLD_CUP_CHAMPION_BET,
					"aicai_lottery_help_gjtz.html");
			helpFiles.put("jjyh",
					"aicai_lottery_help_jjyh.html");
			helpFiles.put("hmgd",
					"aicai_lottery_help_hmgd.html");
			helpFiles.put("dgxieyi",
					"aicai_lottery_help_dgxieyi.html");
			helpFiles.put("regxieyi",
					"aicai_lottery_help_regxieyi.html");
			helpFiles.put(LotteryCodes.LUCKY_CAR_RACE,
					"aicai_lottery_help_xysc.html");
		}
		// The title is set only after both branches, so a gpcId override of name is what gets
		// shown.
		ctrl.addTitleNoRight(name, this);

		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/" + helpFiles.get(lId));
		// Returning true after loading the URL in the same view keeps links from the help page
		// inside this WebView instead of handing them to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

}
