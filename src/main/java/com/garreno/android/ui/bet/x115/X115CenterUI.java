/*
 * Runs a play-selection screen for one lottery: it reads the lottery id, play code and preselected
 * balls from the launching intent, maps any variant play code to its base code and index, then
 * opens X115XingUI for that play through startSubActivity. Network calls for the current term, the
 * extended term and the extend-set link info go through requestQueue, and each response arrives at
 * one of the Handler fields built with this instance. parseTermData turns the term JSON into
 * per-play enabled flags and values. The title popup and popItemClick then use those flags and
 * values. Call order matters: applyIntent must run before resolveTitle, and resolveTitle sets the
 * index that prepareSpecialLayout and onActivityResult pass to popItemClick. The static methods
 * give outside code, such as the handlers, read and write access to the private fields.
 */
package com.garreno.android.ui.bet.x115;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garreno.android.data.BootConfigBean;
import com.garreno.android.data.bet.AllCurrentTermBean;
import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.PlayInfoUI;
import com.garreno.android.ui.control.CommonPopControl;
import com.garreno.android.ui.zx.WebviewUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.PopItemClickListener;
import unnamed.RedactListParser;
import unnamed.RequestParams;
import unnamed.ResponseParser;
import unnamed.X115CenterHandler;
import unnamed.X115NoteHandler;
import unnamed.X115ScrollHandler;
import unnamed.X115TermHandler;

/**
 * 基本選択UIを構成する
 */
public class X115CenterUI extends BetCenterUI implements PopItemClickListener {

	// 現在の彩券一覧
	public AllCurrentTermBean allCurrentTerm;
	
	// 各プレイ時間
	public HashMap<String, CurrentTermBean> currentTermMap;	

    // 表示用のプレイタイプ
    public String displayPlayType;
	
    // プレイタグ
    private String xingPlayTag="X115xing";
    // プレイ選択の名称
    private String[] optionNames = { "任选二", "任选三", "任选四", "任选五", "任选六",
            "任选七", "任选八", "前一", "前二","前三" };	

    // プレイ選択のCODE
    private String[] optionCodes = {
            LotteryCodes.PLAY_RX2,
            LotteryCodes.PLAY_RX3, LotteryCodes.PLAY_RX4, LotteryCodes.PLAY_RX5, LotteryCodes.PLAY_RX6,
            LotteryCodes.PLAY_RX7, LotteryCodes.PLAY_RX8, LotteryCodes.PLAY_Q1, LotteryCodes.PLAY_Q2,
            LotteryCodes.PLAY_Q3, LotteryCodes.PLAY_Q2_VARIANT, LotteryCodes.PLAY_Q3_VARIANT
            };
    
    // 当該彩券種類
    private String lotId;

    /**
     * Comes from the intent's "selBall" extra and is passed on to X115XingUI under the same key;
     * popItemClick sets it to null when the play actually switches, so a new play opens with no
     * balls preselected.
     */
    public String selBall = "";

    // 選択項目の状態を保存する配列
    private boolean[] optionEnabled = { false, false, false, false, false,
            false, false, false, false, false, false, false };
    /**
     * Parallel to optionCodes; parseTermData only ever fills the first ten slots.
     */
    private String[] optionValues = { "", "", "", "", "", "", "", "", "", "",
            "", "" };
    public boolean trendEnabled = true;

    /**
     * Set to true by parseTermData only when the response holds at least one play code;
     * onTermDataLoaded re-runs popItemClick only in that case.
     */
    public boolean hasTermData = false;

    /**
     * Set only by onActivityResult and consumed by the next popItemClick. For example, a returned
     * RX3 variant makes it true, so displayPlayType is reset to the base RX3 code; a returned Q2
     * variant makes it false, so displayPlayType keeps the variant.
     */
    private boolean playTypeChanged = false;

    /**
     * Non-null is the condition for sendRefreshMessage to post anything; it is set only through
     * setLotteryItems.
     */
    private String[] lotteryItems;

    /**
     * Like itemTypes and itemCodes, it is written and read only through the static accessors.
     */
    private String[] itemNames;

    private String[] itemTypes;

    private String[] itemCodes;

    /**
     * A new popup is built each time the title opens one, and the field is set back to null after
     * an item is chosen.
     */
    private CommonPopControl popControl;

    /**
     * Text for the popup's bottom info line; setupPopLink shows that line and makes it clickable
     * only when this is non-blank.
     */
    private String trendText = "";

    private String linkUrl = "";

    /**
     * When it is non-blank, a click on the info line goes here and linkUrl is ignored.
     */
    private String detailUrl = "";
    
    //リクエストを統計する
    private int requestCount = 0;

    /**
     * initTrendAuto posts what 0 after a 100 ms delay on the first run, and what 2 on every later
     * run.
     */
    private Handler uiHandler = new X115ScrollHandler(this);

    /**
     * Receives the requestExtendSet response, which is submitted with tag 1 and parsed by
     * RedactListParser.
     */
    private Handler extendSetHandler = new X115NoteHandler(this);

    /**
     * Receives the requestCurrentTerm response, which is submitted with tag 18.
     */
    private Handler currentTermHandler = new X115TermHandler(this);

    /**
     * Receives message 1002 from sendRefreshMessage and is also handed to gd11x5TermCtl by
     * bindExtendedTerm.
     */
    private Handler refreshHandler = new X115CenterHandler(this);

    // ハンドラから参照するアクセサ
    public static int getRequestCount(X115CenterUI ui) {
        return ui.requestCount;
    }

    public static int decreaseRequestCount(X115CenterUI ui, int count) {
        // The compound assignment returns the updated count, for example 3 minus 1 returns 2;
        // increaseRequestCount works the same way in the other direction.
        return ui.requestCount -= count;
    }

    /**
     * Like the other static setters, it returns the value it just stored, so a caller can assign
     * and use it in one expression.
     */
    public static String setTrendText(X115CenterUI ui, String text) {
        ui.trendText = text;
        return text;
    }

    public static void applyPopLink(X115CenterUI ui, CommonPopControl control, String linkUrl, String detailUrl) {
        // Lets outside code rebuild the popup's info line with the stored URLs while setupPopLink
        // stays private.
        ui.setupPopLink(control, linkUrl, detailUrl);
    }

    public static String[] setLotteryItems(X115CenterUI ui, String[] items) {
        ui.lotteryItems = items;
        return items;
    }

    public static int increaseRequestCount(X115CenterUI ui, int count) {
        return ui.requestCount += count;
    }

    public static Handler getUiHandler(X115CenterUI ui) {
        return ui.uiHandler;
    }

    public static String setLinkUrl(X115CenterUI ui, String url) {
        ui.linkUrl = url;
        return url;
    }

    public static String[] setItemNames(X115CenterUI ui, String[] names) {
        ui.itemNames = names;
        return names;
    }

    public static String getLotId(X115CenterUI ui) {
        return ui.lotId;
    }

    public static String setDetailUrl(X115CenterUI ui, String url) {
        ui.detailUrl = url;
        return url;
    }

    public static String[] setItemTypes(X115CenterUI ui, String[] types) {
        ui.itemTypes = types;
        return types;
    }

    public static CommonPopControl getPopControl(X115CenterUI ui) {
        return ui.popControl;
    }

    public static void handleTermData(X115CenterUI ui, String result) {
        // The only route into onTermDataLoaded, so the term response is parsed and the sub screen
        // is possibly relaunched from outside this class.
        ui.onTermDataLoaded(result);
    }

    public static String[] setItemCodes(X115CenterUI ui, String[] codes) {
        ui.itemCodes = codes;
        return codes;
    }

    public static String getLinkUrl(X115CenterUI ui) {
        return ui.linkUrl;
    }

    public static String getDetailUrl(X115CenterUI ui) {
        return ui.detailUrl;
    }

    public static String[] getLotteryItems(X115CenterUI ui) {
        return ui.lotteryItems;
    }

    public static String[] getItemNames(X115CenterUI ui) {
        return ui.itemNames;
    }

    public static String[] getItemTypes(X115CenterUI ui) {
        return ui.itemTypes;
    }

    public static String[] getItemCodes(X115CenterUI ui) {
        return ui.itemCodes;
    }

    /**
     * 画面を初期化する
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first. initView and resolveTitle read lotId and playType, and resolveTitle
        // sets the selectedIndex that prepareSpecialLayout passes to popItemClick.
        applyIntent(getIntent());
        //タイトル設定
        initView(lotId, resolveTitle(playType));
        //特別なレイアウト設定
        prepareSpecialLayout();
        // リクエストの拡張を流す
        requestExtendSet();
        // トレンドの自動ドリルダウンの状況を記録
        initTrendAuto();
    }

    // ソフトウェアを初めて使う場合、自動的にトレンドをドリルダウン
    private void initTrendAuto() {
        // An empty stored value means the flag was never written; storing "1" makes the automatic
        // pull-down happen only once for as long as that preference is kept.
        if ("".equals(AppUtils.getTrackPref(this, "x115TrendAuto"))) {
            AppUtils.putTrackPref(this, "x115TrendAuto", "1");
            uiHandler.sendEmptyMessageDelayed(0, 100);
            trendPullDownView.resetToTwoPeriods();
        } else {
            uiHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both references are checked, and any open slide state is reset when the screen comes
        // back to the front.
        if (trendPullDownView != null && trendPullDownView.slideHelper != null) {
            trendPullDownView.slideHelper.reset();
        }
    }

    /**
     * 特別なレイアウト設定
     */
    @Override
    public void prepareSpecialLayout() {
    	
    	// Runs before any term data has arrived, so optionValues are still empty and popItemClick
    	// sets AppConfig.lastSelectedGame to "". onTermDataLoaded runs it again later with real
    	// values.
    	popItemClick(selectPlayTypePositon);
    	
        //現在時間
        requestCurrentTerm();
        //トレンドビュー
        trendPullDownView.setVisibility(View.VISIBLE);
        // The trend view shares this screen's request queue and body view.
        trendPullDownView.setup(requestQueue, bodyView);
        //ＣＮＴビュー
        gd11x5TermCtl.bindExtendedTerm(activity, refreshHandler, lotId, String.valueOf(playType));
        // The extended-term binding must come before this request so that its results reach
        // refreshHandler; the play code is passed as a string.
        gd11x5TermCtl.requestCurrentTerm(lotId, String.valueOf(playType));
    }

    /**
     * 初回データをフレームに設定
     * 
     * @param intent
     */
    private void applyIntent(Intent intent) {

        // getStringExtra yields null for a missing key, so lotId, playType and selBall can all be
        // null here; resolveTitle later fills a blank playType.
        lotId = intent.getStringExtra("lotId");
        playType = intent.getStringExtra("SUB_TYPE");
        selBall = intent.getStringExtra("selBall");

        AppUtils.logInfo("lotId==" + lotId+"....playType=="+playType+"....selBall=="+selBall);
    }

    // リンク情報の拡張設定をリクエストする
    public void requestExtendSet() {
        // The result is handled by extendSetHandler, which can then fill trendText and the link
        // URLs used by the popup.
        String url = BootConfigBean.getExtendSetUrl("29", lotId);
        RequestParams params = new RequestParams(this, url, new RedactListParser(), extendSetHandler, 1);
        requestQueue.submit(params);
    }
    
    //リストの最後のお知らせ
    private void setupPopLink(CommonPopControl popControl, final String linkUrl,
            final String detailUrl) {
        // Nothing is shown or wired unless trendText is non-blank.
        if (popControl != null && popControl.infoView != null
                && AppUtils.isNonBlank(trendText)) {
            // The info view's parent is cast to LinearLayout; that parent is made visible and
            // becomes the click target.
            popControl.infoView.setText(trendText);
            ((LinearLayout) popControl.infoView.getParent()).setVisibility(View.VISIBLE);
            ((LinearLayout) popControl.infoView.getParent())
                    .setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            // detailUrl wins. With detailUrl blank and linkUrl set, a WebviewUI
                            // opens with the link under "url"; if both are blank, the click does
                            // nothing.
                            if (AppUtils.isNonBlank(detailUrl)) {
                                AppUtils.navigateToLottery(activity, detailUrl);
                            } else if (AppUtils.isNonBlank(linkUrl)) {
                                Intent intent = new Intent();
                                intent.putExtra("url", linkUrl);
                                AppUtils.startActivityWithIntent(activity,
                                        intent, WebviewUI.class);
                            }
                        }

                    });
        }
    }

    /**
     * プレイタイプのインデックスを取得する
     * 
     * @param playTypeCode
     */
    private int indexOfPlayType(String playTypeCode) {
        // A linear search over all twelve codes. For example, PLAY_Q1 matches at index 7, which
        // popItemClick then maps back to PLAY_Q1.
        for (int i = 0; i < optionCodes.length; i++) {
            // The blank check comes first, so a null code never reaches equals and falls through
            // to the default below.
            if (AppUtils.isNonBlank(playTypeCode) && playTypeCode.equals(optionCodes[i])) {
                return i;
            }
        }
        // Side effect: an unknown or blank code resets playType to optionCodes[0] (PLAY_RX2)
        // and selects index 0. Because resolveTitle maps the Q2 and Q3 variants to their base
        // codes first, this never returns 10 or 11 from there.
        this.playType = optionCodes[0];
        return 0;
    }

    /**
     * ビューを押し下げるイベントをリスニング
     * 
     * @param event
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // タッチイベントをトレンドビューへ渡す
        trendPullDownView.slideHelper.onTouch(contentContainer, event);
        // Every touch is first given to the trend slide helper, using contentContainer, and is
        // then dispatched normally.
        return super.dispatchTouchEvent(event);
    }
    
    /**
     * クリックリスナーの設置
     */
    @Override
    public void setupClickListeners(){
        super.setupClickListeners();
        //タイトル効力イメージ
        titleControl.jianImage.setImageResource(R.drawable.aicai_lottery_x115trend_title_down);
        //タイトルクリックリスナーの追加
        titleControl.titleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // This flag keeps a second popup from opening while one is showing; onDismiss
                // clears it.
                if (!isPlayTypePopViewOpen) {
                    isPlayTypePopViewOpen = true;
                    // タイトル効力イメージ処理、左ボタンのイメージを切り替える
                    titleControl.jianImage.setImageResource(R.drawable.aicai_lottery_x115trend_title_black_up);
                    popControl = new CommonPopControl(activity);
                    popControl.popStyle = 1;
                    // The popup receives the optionEnabled flags as parseTermData last left them,
                    // plus the current play index.
                    popControl.showX115Popup(optionEnabled, 3,
                            selectPlayTypePositon, lotteryType);
                    // The text is set without any condition here; setupPopLink then reveals and
                    // wires the info line only when trendText is non-blank.
                    popControl.infoView.setText(trendText);
                    setupPopLink(popControl, linkUrl, detailUrl);
                    
                    //プルダウンを１列に表示する
                    int[] location = new int[2];
                    (((LinearLayout)v.getParent())).getLocationInWindow(location);
                                      
                    // The popup is anchored under the title's parent layout, not under the tapped
                    // view itself.
                    popControl.showAsDropDown((((LinearLayout)v.getParent())));
                    popControl.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss(){
                            isPlayTypePopViewOpen=false;
                            titleControl.jianImage
                                    .setImageResource(R.drawable.aicai_lottery_x115trend_title_black_down);
                        }
                    });
                    popControl
                            .setItemSelectedListener(new CommonPopControl.ItemSelectedListener() {

                                public void onItemSelected(int itemIndex,
                                        String itemCode) {

                                    // The new index is stored before popItemClick, so later calls,
                                    // such as onTermDataLoaded, reuse the chosen play.
                                    selectPlayTypePositon = itemIndex;
                                    // 選択イベント処理によってインテントを生成、プレイタイトル表示効果を設定
                                    
                                    popItemClick(selectPlayTypePositon);
                                    // Dismissing fires the OnDismissListener, which clears
                                    // isPlayTypePopViewOpen and restores the down arrow.
                                    popControl.dismiss();
                                    popControl=null;
                                }

                            });
                }
            }
        });
    }
    
    public void requestCurrentTerm() {
        
        String crtTermURL = CurrentTermBean.getjiajiangURL(lotId);
        
        AppUtils.logInfo("crtTermURL======" + crtTermURL);
        
        // Parsed by ResponseParser, delivered to currentTermHandler with tag 18, and then passed
        // to handleTermData.
        RequestParams params = new RequestParams(activity, crtTermURL, new ResponseParser(),
                currentTermHandler, 18);

        requestQueue.submit(params);
    }

    // リクエスト結果を処理
    private void onTermDataLoaded(String result) {

        // This also runs on a blank result. Parsing then fails inside the try block, hasTermData
        // stays false, and nothing is relaunched.
        parseTermData(result);
        // プレイ時間に元づいて
        if (AppUtils.isNonBlank(result)) {
            // Re-running the selection lets AppConfig.lastSelectedGame pick up the value just
            // parsed for the current play, and it reopens the sub screen.
            if (hasTermData) {
                popItemClick(selectPlayTypePositon);
            }
        }
    }
    /**
     * 期データを解析し、選択可能なプレイを記録する
     * 
     * @param curTermString
     */
    private void parseTermData(String curTermString) {

        // Only this flag is reset. optionEnabled and optionValues keep anything set by earlier
        // responses, because keys are only ever added, never removed.
        hasTermData = false;

        try {
            // A top-level value that is not a JSON object makes the cast throw, and the catch
            // below handles it.
            JSONObject jsonDatas = (JSONObject) new JSONTokener(curTermString)
                    .nextValue();
            // リクエスト結果を記録
            for (int i = 0; i < optionCodes.length; i++) {
                // Slots 0–9 map one to one. The Q2 and Q3 variant codes at 10 and 11 have no slot
                // of their own, so they enable slots 8 and 9; for example, a key for
                // PLAY_Q3_VARIANT gives 11 − 2 = 9.
                if (i < 10) {
                    if (jsonDatas.has(optionCodes[i])) {
                        optionEnabled[i] = true;
                        hasTermData = true;
                        // PRC選択を取得
                        optionValues[i] = jsonDatas.getString(optionCodes[i]);
                    }
                } else if (jsonDatas.has(optionCodes[i])) {
                    // 派生プレイは対応する前二・前三の選択を有効にする
                    optionEnabled[i - 2] = true;
                    hasTermData = true;
                }
                // プレイタイプと時間の選択をグローバルに記録
                if (jsonDatas.has(optionCodes[10])) {
                    // Stored with a "+" prefix; a value of "5" becomes "+5". Since this sits
                    // inside the loop, it is rewritten on each pass with the same value.
                    AppConfig.lastSelectedType = "+" + jsonDatas.getString(optionCodes[10]);
                }
                if (jsonDatas.has(optionCodes[11])) {
                    AppConfig.lastSelectedIssue = "+" + jsonDatas.getString(optionCodes[11]);
                }
                AppUtils.logInfo(i + ":............" + optionEnabled[i] + ".........." + optionCodes[i]);
            }
        } catch (Exception e) {
            // Keys handled before the failure keep their new flags and values; the rest are left
            // unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void refreshContent() {
        // Restarts the countdown threads (stopped in onPause) before asking again for the current term.
        gd11x5TermCtl.bindTimer();
        // The code sent is the base play code that resolveTitle or popItemClick last set.
        gd11x5TermCtl.requestCurrentTerm(lotId, String.valueOf(playType));
    }    
    

    /**
     * タイトル設定
     * 
     */
    @Override
    public String resolveTitle(String playType) {

        // The fallback order is the argument, then the intent's SUB_TYPE, then PLAY_RX2, so
        // playType is never blank past this point.
        this.playType = playType;
        if (!AppUtils.isNonBlank(this.playType)) {
            this.playType = getIntent().getStringExtra("SUB_TYPE");
        }
        if (!AppUtils.isNonBlank(this.playType)) {
            this.playType = LotteryCodes.PLAY_RX2;
        }

        this.displayPlayType = this.playType;

        // Each variant is stored as its base play in playType, which drives the index and the
        // requests, while displayPlayType keeps the variant. The RX variants are not in
        // optionCodes, so without this mapping they would fall back to index 0.
        if (this.playType.equals(LotteryCodes.PLAY_RX3_VARIANT)) {
            this.playType = LotteryCodes.PLAY_RX3;
            this.displayPlayType = LotteryCodes.PLAY_RX3_VARIANT;
        } else if (this.playType.equals(LotteryCodes.PLAY_RX2_VARIANT)) {
            this.playType = LotteryCodes.PLAY_RX2;
            this.displayPlayType = LotteryCodes.PLAY_RX2_VARIANT;
        } else if (this.playType.equals(LotteryCodes.PLAY_RX4_VARIANT)) {
            this.playType = LotteryCodes.PLAY_RX4;
            this.displayPlayType = LotteryCodes.PLAY_RX4_VARIANT;
        } else if (this.playType.equals(LotteryCodes.PLAY_RX5_VARIANT)) {
            this.playType = LotteryCodes.PLAY_RX5;
            this.displayPlayType = LotteryCodes.PLAY_RX5_VARIANT;
        } else if (this.playType.equals(LotteryCodes.PLAY_RX6_VARIANT)) {
            this.playType = LotteryCodes.PLAY_RX6;
            this.displayPlayType = LotteryCodes.PLAY_RX6_VARIANT;
        } else if (this.playType.equals(LotteryCodes.PLAY_RX7_VARIANT)) {
            this.playType = LotteryCodes.PLAY_RX7;
            this.displayPlayType = LotteryCodes.PLAY_RX7_VARIANT;
        } else if (this.playType.equals(LotteryCodes.PLAY_RX8_VARIANT)) {
            this.playType = LotteryCodes.PLAY_RX8;
            this.displayPlayType = LotteryCodes.PLAY_RX8_VARIANT;
        } else if (this.playType.equals(LotteryCodes.PLAY_Q2_VARIANT)) {
            this.playType = LotteryCodes.PLAY_Q2;
            this.displayPlayType = LotteryCodes.PLAY_Q2_VARIANT;
        } else if (this.playType.equals(LotteryCodes.PLAY_Q3_VARIANT)) {
            this.playType = LotteryCodes.PLAY_Q3;
            this.displayPlayType = LotteryCodes.PLAY_Q3_VARIANT;
        }

        // indexOfPlayType may overwrite playType with PLAY_RX2 when the code is unknown, for
        // example a code for a different lottery.
        selectPlayTypePositon = indexOfPlayType(this.playType);

        String title = LotteryCodes.PLAY_TYPE_NAMES.get(lotId);
        return title;
    }

    /**
     * 右側アイコン詳細設定
     */
    @Override
    public List<HashMap<String, Object>> buildRightListData() {

        List<HashMap<String, Object>> lstRight = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> hmRight = new HashMap<String, Object>();
        hmRight = new HashMap<String, Object>();
        // The list has one entry: a label under "txtName" and the PlayInfoUI class under
        // "toCalss".
        hmRight.put("txtName", "玩法\n介绍");
        hmRight.put("toCalss", PlayInfoUI.class);
        lstRight.add(hmRight);
        return lstRight;
    }
    
    /**
     * スタイルクリックリスニングイベント
     * 
     * @param selectedIndex
     */
    @Override
    public void popItemClick(int selectedIndex) {

        // タイトル表示効果を設定
        titleControl.titleText.setText(LotteryCodes.PLAY_TYPE_NAMES.get(lotId) + "-"
                + optionNames[selectedIndex]);

        // プレイ時間選択を記録
        if (optionValues[selectedIndex].length() > 0) {
            // The value is prefixed with "+", like the other AppConfig fields; an empty value
            // clears the field instead. selectedIndex must be 0–9, because optionNames has only
            // ten entries.
            AppConfig.lastSelectedGame = "+"
                    + optionValues[selectedIndex];
        } else {
            AppConfig.lastSelectedGame = "";
        }
        // イベント処理によってインテントを生成
        String preType = this.playType;

        // An index outside 0–9 leaves playType as it was.
        switch (selectedIndex) {
            case 0:
                this.playType = LotteryCodes.PLAY_RX2;
                break;
            case 1:
                this.playType = LotteryCodes.PLAY_RX3;
                break;
            case 2:
                this.playType = LotteryCodes.PLAY_RX4;
                break;
            case 3:
                this.playType = LotteryCodes.PLAY_RX5;
                break;
            case 4:
                this.playType = LotteryCodes.PLAY_RX6;
                break;
            case 5:
                this.playType = LotteryCodes.PLAY_RX7;
                break;
            case 6:
                this.playType = LotteryCodes.PLAY_RX8;
                break;
            case 7:
                this.playType = LotteryCodes.PLAY_Q1;
                break;
            case 8:
                this.playType = LotteryCodes.PLAY_Q2;
                break;	
            case 9:
                this.playType = LotteryCodes.PLAY_Q3;
                break;	
        }

        // 根据选择器项目绑定接口切换成对应的CNT属性
        sendRefreshMessage();

        // After a return from the sub screen, the returned play counts as the previous play, so
        // the check below sees no switch and keeps the returned selBall.
        if (playTypeChanged) {
            preType = this.playType;
            playTypeChanged = false;
            this.displayPlayType = this.playType;
        }

        // スタイル変更リクナストする
        if (!preType.equals(this.playType)) {
        	// A real switch, for example from RX2 at index 0 to Q1 at index 7, drops any variant
        	// display and the preselected balls before relaunching.
        	this.displayPlayType = this.playType;
            this.selBall = null;
        }
        
        // The trend view is reset only when its state is not 0.
        if (trendPullDownView != null && trendPullDownView.slideHelper != null && trendPullDownView.state != 0) {
            trendPullDownView.slideHelper.reset();
        }
        
        //画面へ渡す
        startSubActivity(xingPlayTag, X115XingUI.class,"selBall", selBall);
    }

    public void sendRefreshMessage() {
        // Nothing is posted until lotteryItems has been set, so an early call from popItemClick in
        // onCreate sends no 1002 message.
        if (lotteryItems != null) {
            Message msg = new Message();
            msg.what = 1002;
            refreshHandler.sendMessage(msg);
        }
    }

    /**
     * 彩券種類一覧に対応した各プレイ時間
     */
    @Override
    public void onDisableConfigLoaded() {
        // Each base play code gets a code string; Q2 and Q3 each get two codes joined with "_".
        disableMap.put(LotteryCodes.PLAY_RX2, "202");
        disableMap.put(LotteryCodes.PLAY_RX3, "203");
        disableMap.put(LotteryCodes.PLAY_RX4, "204");
        disableMap.put(LotteryCodes.PLAY_RX5, "205");
        disableMap.put(LotteryCodes.PLAY_RX6, "206");
        disableMap.put(LotteryCodes.PLAY_RX7, "207");
        disableMap.put(LotteryCodes.PLAY_RX8, "208");
        disableMap.put(LotteryCodes.PLAY_Q1, "201");
        disableMap.put(LotteryCodes.PLAY_Q2, "209"+"_"+"211");
        disableMap.put(LotteryCodes.PLAY_Q3, "210"+"_"+"212");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 0 that carry data are handled; anything else leaves the
        // screen as it is.
        if (requestCode == 0) {
            if (data != null) {
                applyIntent(data);
                // Computed from the raw returned code, before resolveTitle maps variants to their
                // base codes.
                playTypeChanged = !(playType.equalsIgnoreCase(LotteryCodes.PLAY_Q2_VARIANT) || playType
                        .equalsIgnoreCase(LotteryCodes.PLAY_Q3_VARIANT));
                // This recomputes selectPlayTypePositon from the returned play, so the
                // popItemClick call after it reopens the sub screen on that play.
                resolveTitle(this.playType);
                popItemClick(selectPlayTypePositon);
            }
        }
    }
}
