/*
 * Hosts the 时时彩 betting screen. It reads the lottery and play type from the launching intent,
 * embeds either the 大小单双 page or the star-digit page as a child activity, and drives the five play
 * tabs above it. The term control is bound with centerHandler and asked for the current term;
 * updateTermValues copies that term into numberValues and passes it on to the active child's
 * applyValues. A separate bonus request is answered through dataHandler, and applyTermDescription
 * stores per-play bonus text in selectedTexts and flags the tabs. updateSelectedHint shows the
 * text for the current playType, and tabClick keeps playType and the child page in step.
 */
package com.garreno.android.ui.bet.ssc;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.BetSubUI;
import com.garreno.android.ui.bet.PlayInfoUI;
import com.garreno.android.ui.control.Gd11x5TermControl;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.ResponseParser;
import unnamed.SscCenterHandler;
import unnamed.SscCurrentTermHandler;
import unnamed.TabAdapter;
import unnamed.TabClickListener;

/**
 * 时时彩的中心页面
 * 
 */
public class SscCenterUI extends BetCenterUI implements TabClickListener {
    /**
     * Created in prepareSpecialLayout and later given selectedFlags by applyTermDescription.
     */
    private TabAdapter tabAdapter;

    /**
     * Filled by updateTermValues. Slots 0 to 4 hold the cleaned 万, 千, 百, 十 and 个 values, and slot
     * 5 joins the 十 and 个 大小单双 values with a comma. SscDxdsUI.applyValues reads slot 5 and expects
     * eight comma-separated entries, one per 漏 label.
     */
    public String[] numberValues = new String[6];

    // 玩法标题
    private String[] tabNames = { "五星", "三星", "二星", "一星", "大小单双"};

    // 用于存放各玩法对应的加奖文字提示，以玩法为key
    public HashMap<String, String> selectedTexts = new HashMap<String, String>();

    /**
     * Passed to the term control in onCreate, so term replies go through SscCenterHandler with
     * this screen as its target.
     */
    private Handler centerHandler = new SscCenterHandler(this);

    /**
     * Given to the bonus request in requestBonusData, so its replies go through
     * SscCurrentTermHandler with this screen.
     */
    public Handler dataHandler = new SscCurrentTermHandler(this);

    @Override
    public void onCreate(Bundle bundle) {
            super.onCreate(bundle);

            // 取彩种
            this.lotteryType = getIntent().getStringExtra("lotId");
            // 取玩法
            String title = resolveTitle(null);
            // resolveTitle has already set playType, which the branch below needs. The title is
            // looked up with lotId exactly as passed, because the default lottery type is only
            // applied after initView.
            initView(this.lotteryType, title);

            // 未指定彩种时使用默认彩种
            if (!AppUtils.isNonBlank(this.lotteryType)) {
                    this.lotteryType = LotteryCodes.XIN_SHI_SHI_CAI;
            }
            String ballStr = getIntent().getStringExtra("selBall");
            // Only 大小单双 uses its own layout, and every other play shares SscXingUI. selBall is
            // forwarded so the child can restore earlier picks.
            if (playType.equals(LotteryCodes.PLAY_DXDS)) {

                    startSubActivity("sscDxds", SscDxdsUI.class, "selBall", ballStr);
            } else {

                    startSubActivity("sscXing", SscXingUI.class, "selBall", ballStr);
            }

            // 绑定或申请当前期号
            gd11x5TermCtl.bindBasicTerm(activity, centerHandler, lotteryType,
                            playType);

            // 获取当前期号
            gd11x5TermCtl.requestCurrentTerm(lotteryType, playType);
            // 获取当前奖金
            requestBonusData();

    }

    // 处理刷新
    @Override
    public void refreshContent() {
            // Rebinds the term timer before re-requesting the current term; unlike onCreate, bonus
            // data is not fetched again here.
            gd11x5TermCtl.bindTimer();

            // 获取当前期号
            gd11x5TermCtl.requestCurrentTerm(lotteryType, playType);
    }

    // 当当前期号获取成功时的处理
    public void updateTermValues() {
            // Reads the shared static term last stored by the term control; nothing is updated
            // while it is still null.
            CurrentTermBean term = Gd11x5TermControl.currentTerm;

            if (term != null) {

                    numberValues[0] = stripBrackets(term.getWan());
                    numberValues[1] = stripBrackets(term.getQian());
                    numberValues[2] = stripBrackets(term.getBai());
                    numberValues[3] = stripBrackets(term.getShi());
                    numberValues[4] = stripBrackets(term.getGe());
                    // Example: dxshi ["3","0","5","1"] and dxge ["2","4","0","7"] become
                    // "3,0,5,1,2,4,0,7", the eight values SscDxdsUI shows as 漏 counts.
                    numberValues[5] = stripBrackets(term.getDxshi()) + ","
                                    + stripBrackets(term.getDxge());

                    // Whichever child page is active, SscXingUI or SscDxdsUI, is handled as a
                    // BetSubUI and gets the new values.
                    BetSubUI subUi = (BetSubUI) getLocalActivityManager()
                                    .getCurrentActivity();
                    subUi.applyValues(null);
            }
    }

    // 去除值中的[]和引号
    public String stripBrackets(String input) {
            if (AppUtils.isNonBlank(input)) {
                    // Turns an array-like string such as ["1","2"] into 1,2. Blank input yields an
                    // empty string, so slot 5 still gets a plain comma join.
                    return input.replace("[", "").replace("]", "").replace("\"",
                                    "");
            }
            return "";
    }

    // 对设置tab的设置
    @Override
    public void prepareSpecialLayout() {

            // 对选择tab的设置
            gridView = (GridView) findViewById(R.id.tabGridView);
            gridView.setVisibility(View.VISIBLE);
            // One column per tab, so all five play names sit in one row.
            gridView.setNumColumns(tabNames.length);

            tabAdapter = new TabAdapter(activity, layoutInflater, tabNames,
                            gridView, this);

            // Highlights the tab matching the incoming playType. The indexes follow tabNames order
            // and agree with tabClick. 五星 sets no index here, so it relies on TabAdapter's own
            // initial value.
            if (playType.equals(LotteryCodes.PLAY_SANXING)) {
                    tabAdapter.selectedIndex = 1;
            } else if (playType.equals(LotteryCodes.PLAY_ERXING)) {
                    tabAdapter.selectedIndex = 2;
            } else if (playType.equals(LotteryCodes.PLAY_YIXING)) {
                    tabAdapter.selectedIndex = 3;
            } else if (playType.equals(LotteryCodes.PLAY_DXDS)) {
                    tabAdapter.selectedIndex = 4;
            }

            gridView.setAdapter(tabAdapter);

    }

    /**
     * Sets playType as a side effect: the argument wins, then the SUB_TYPE intent extra, then 五星.
     * The returned title depends only on lotteryType, not on the play.
     */
    @Override
    public String resolveTitle(String subType) {

            // 取得玩法
            playType = subType;
            if (!AppUtils.isNonBlank(playType)) {
                    playType = getIntent().getStringExtra("SUB_TYPE");
            }

            if (!AppUtils.isNonBlank(playType)) {
                    playType = LotteryCodes.PLAY_WUXING;
            }
            return LotteryCodes.PLAY_TYPE_NAMES.get(lotteryType);
    }

    /*
     * 下部的右边的按钮操作
     * @see com.garreno.android.ui.bet.BetCenterUI#buildRightListData()
     */
    @Override
    public List<HashMap<String, Object>> buildRightListData() {

            List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

            // A single right-hand button labelled 玩法介绍 that points at PlayInfoUI, stored under the
            // keys txtName and toCalss.
            HashMap<String, Object> itemRight = new HashMap<String, Object>();
            itemRight = new HashMap<String, Object>();
            itemRight.put("txtName", "玩法\n" + "介绍");
            itemRight.put("toCalss", PlayInfoUI.class);
            data.add(itemRight);

            return data;

    }

    // 针对玩法的选择，切换对应的选号页面
    @Override
    public boolean tabClick(int tabIndex, int index) {
            // 重置
            if (index == 4) {
                    playType = LotteryCodes.PLAY_DXDS;
                    // 因为大小单双布局，五星和其它的是不相同的，所以要单独处理
                    startSubActivity("sscDxds", SscDxdsUI.class, null, null);
            } else {
                    // Tabs 0 to 3 all reuse SscXingUI. An index outside 0 to 4 keeps the old
                    // playType but still restarts that page. Child pages are started without
                    // selBall, so earlier picks are not carried across tabs.
                    if (index == 0) {
                            playType = LotteryCodes.PLAY_WUXING;
                    } else {
                            if (index == 1) {
                                    playType = LotteryCodes.PLAY_SANXING;
                            } else if (index == 2) {
                                    playType = LotteryCodes.PLAY_ERXING;
                            } else if (index == 3) {
                                    playType = LotteryCodes.PLAY_YIXING;
                            }
                    }
                    startSubActivity("sscXing", SscXingUI.class, null, null);
            }
            // Runs after the child page is started because the bonus hint is written into that
            // child.
            updateSelectedHint();
            showDisableNotice();
            return true;
    }

    // 请求当前的加奖信息
    public void requestBonusData() {
            // The request is queued rather than run inline, and its reply arrives later through
            // dataHandler.
            String url = CurrentTermBean.getjiajiangURL(this.lotteryType);

            RequestParams requestParams = new RequestParams(activity, url,
                            new ResponseParser(), dataHandler, 5);
            requestQueue.submit(requestParams);

    }

    // 当奖金获取获来之后，显示出来玩法对应的奖金
    public void applyTermDescription(CurrentTermBean term) {
            JSONObject jsonobject = null;
            // Only a non-blank description is parsed; otherwise the flags and texts stay as they
            // were.
            if ((term != null) && AppUtils.isNonBlank(term.getDesc())) {
                    try {
                            jsonobject = new JSONObject(term.getDesc());
                            // The order of this list matches tabNames, so selected[i] lines up
                            // with tab i.
                            List<String> list = new ArrayList<String>(5);

                            list.add(LotteryCodes.PLAY_WUXING);
                            list.add(LotteryCodes.PLAY_SANXING);
                            list.add(LotteryCodes.PLAY_ERXING);
                            list.add(LotteryCodes.PLAY_YIXING);
                            list.add(LotteryCodes.PLAY_DXDS);

                            // 根据奖金的对应关系，成功获得到数据的标志位
                            boolean[] selected = new boolean[5];

                            for (int i = 0; i < 5; i++) {

                                    // 根据json的key获取到对应的奖金
                                    String price = jsonobject.optString(list.get(i));
                                    // Example: if only the 三星 key holds "2", selected becomes
                                    // {false, true, false, false, false} and "2" is stored for 三星,
                                    // shown as +2 when that tab is active. Entries for plays whose
                                    // price is blank are not removed from selectedTexts.
                                    if (AppUtils.isNonBlank(price)) {
                                            selected[i] = true;
                                            selectedTexts.put(list.get(i), price);
                                    }
                            }

                            // 更改图标的增加是否可点的标志
                            tabAdapter.selectedFlags = selected;
                            tabAdapter.notifyDataSetChanged();

                            updateSelectedHint();
                    } catch (JSONException e) {
                            // A malformed description leaves the tab flags and the hint untouched.
                            e.printStackTrace();
                    }
            }
    }

    // 执行变化操作
    public void updateSelectedHint() {
            String str = selectedTexts.get(playType);
            // 大小单双 is skipped because its child is SscDxdsUI, which the cast to SscXingUI below
            // could not handle. A play with no stored text leaves the label as it is.
            if ((str != null) && !LotteryCodes.PLAY_DXDS.equals(playType)) {
                    // 设置对应的值
                    ((SscXingUI)localActivityManager.getCurrentActivity()).addPrizeText.setText("+" + str);
            }
    }

    // 初始化显示状态
    @Override
    public void initPlayTypes() {
            // Fills disableMap, keyed by play type, with a per-lottery code for each of the five
            // plays. Lottery types other than these two add nothing.
            if(LotteryCodes.SHI_SHI_CAI.equals(this.lotteryType)){
                    // 五星直选
                    disableMap.put(LotteryCodes.PLAY_WUXING, "301");
                    // 三星直选
                    disableMap.put(LotteryCodes.PLAY_SANXING, "303");
                    // 二星直选
                    disableMap.put(LotteryCodes.PLAY_ERXING, "307");
                    // 一星直选
                    disableMap.put(LotteryCodes.PLAY_YIXING, "310");
                    // 大小单双
                    disableMap.put(LotteryCodes.PLAY_DXDS, "311");
            }else if(LotteryCodes.XIN_SHI_SHI_CAI.equals(this.lotteryType)){
                    disableMap.put(LotteryCodes.PLAY_WUXING, "601");
                    // 三星直选
                    disableMap.put(LotteryCodes.PLAY_SANXING, "603");
                    // 二星直选
                    disableMap.put(LotteryCodes.PLAY_ERXING, "604");
                    // 一星直选
                    disableMap.put(LotteryCodes.PLAY_YIXING, "605");
                    // 大小单双
                    disableMap.put(LotteryCodes.PLAY_DXDS, "606");
            }
    }

}
