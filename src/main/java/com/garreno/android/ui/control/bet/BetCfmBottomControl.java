/*
 * Builds and runs the bottom bar of a bet confirmation screen. One of four bind methods inflates a
 * layout into this LinearLayout, stores its child views in fields, fills in the stake count and
 * amount, and wires up the multiplier inputs. Text watchers on the multiple and term edits parse
 * typed numbers into the static betMultiple and zhuiMultiple, clamp them to limits from getLimits,
 * and recompute totalMoney through updateTotal. Because those two multipliers are static, every
 * instance shares them until resetDefaults or reset sets them back to 1. A bind method must run
 * before updateAmounts, updateTotal or updatePrizeRange, since those use views that only the bind
 * methods look up.
 */
package com.garreno.android.ui.control.bet;

import android.text.InputType;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Vector;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.TrackAndAmountUtils;
import unnamed.BetCfmBottomClickListener;
import unnamed.LotteryCodes;
import unnamed.NumberKeyboard;

public class BetCfmBottomControl
extends LinearLayout {
    /**
     * Per-stake base amount, taken from betInfo[1]. updateTotal multiplies it by both static
     * multipliers.
     */
    public int baseUnit;
    public EditText multipleEdit;
    public TextView ggText;
    public TextView maxJiangText;
    public TextView betZhuText;
    public TextView jjyhText;
    public TextView dgjjText;
    public TextView betMoneyText;
    public TextView yueText;
    public EditText zhuiEdit;
    public View rootView;
    public View tingImg;
    public View zhuijiaImg;
    /**
     * Prize bounds: index 0 is the minimum and index 1 the maximum, as read by updatePrizeRange.
     * The multiple watcher passes this field back in so the range follows a new multiple.
     */
    public Vector<Float> prizeList;
    /**
     * Static, so shared by every instance. The multiple edit's watcher sets it, and both
     * resetDefaults and the static initializer set it to 1.
     */
    public static int betMultiple;
    /**
     * Static and shared like betMultiple. It also decides which rows show: any value above 1 shows
     * linearTingZhui in place of the balance row.
     */
    public static int zhuiMultiple;
    /**
     * These defaults hold only until setupInputs or setupTouchInputs replaces both limits with
     * getLimits(playType).
     */
    public int maxZhui = 100;
    public int maxMultiple = 99;
    public int betCount;
    public int totalMoney;
    /**
     * Only bindZhuiLayout sets this. When it is true, updateAmounts also multiplies by
     * zhuiMultiple.
     */
    public boolean zhuiMode = false;
    public static String defaultSentinel;
    public static String defaultZero;
    /**
     * Prefix written before totals, the balance and the prize range. updateAmounts writes its
     * amount without it.
     */
    public String currencySymbol = "\u00a5";
    /**
     * Set only by bindActivity. Without it setupKeyboard does nothing, so touched inputs never get
     * the NumberKeyboard.
     */
    private Activity activity;
    private Context context;
    /**
     * A single listener built around this control and attached to every clickable view that
     * bindClickListeners finds.
     */
    private View.OnClickListener clickListener = new BetCfmBottomClickListener(this);
    public View btnHm;
    private LinearLayout prizeLayout;
    private TextView prizeText;
    public View viewYue1;
    public View linearTingZhui;
    public View linearZhuiTerm;
    public View btnBet;
    public View viewGg;
    public String playType;
    private TextView monthMainTitle;
    private TextView monthSubTitle;
    private TextView quarterMainTitle;
    private TextView quarterSubTitle;
    private TextView yearMainTitle;
    private TextView yearSubTitle;
    /**
     * Holds the pool-based multiple from showPrizePool. It stays null unless that multiple was
     * above 1, and while null the prize row stays hidden when the multiple edit is touched.
     */
    private String multipleText;
    /**
     * These three texts default to "0" and are read and written only through the static accessors
     * near the end.
     */
    private String minPrizeText = "0";
    private String maxPrizeText = "0";
    private String ggPrizeText = "0";
    public View month13View;
    public View quarter39View;
    public View year154View;
    public View betPanel;
    /**
     * Null until an input is first touched with an activity bound. Each setupKeyboard call
     * replaces it with a new instance.
     */
    private NumberKeyboard keyboard;

    public BetCfmBottomControl(Context context) {
        super(context);
        this.context = context;
    }

    public BetCfmBottomControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Puts the shared statics back to the values the static initializer gives them. reset calls it
     * before recomputing amounts.
     */
    public static void resetDefaults() {
        betMultiple = 1;
        zhuiMultiple = 1;
        defaultSentinel = "-9";
        defaultZero = "0";
    }

    /**
     * With both multipliers at 1 and counts {1, 1}, the bar shows 1 stake and an amount of 1.
     */
    public void reset() {
        BetCfmBottomControl.resetDefaults();
        int[] counts = new int[]{1, 1};
        this.updateAmounts(counts);
    }

    /**
     * betInfo[0] is the stake count and betInfo[1] the base amount. A null array leaves everything
     * unchanged, and an array shorter than two throws. Example: {3, 6} with betMultiple 2 gives
     * 12, and in term mode with zhuiMultiple 5 gives 60.
     */
    public void updateAmounts(int[] betInfo) {
        if (betInfo != null) {
            this.betCount = betInfo[0];
            this.baseUnit = betInfo[1];
            this.totalMoney = betInfo[1] * betMultiple;
            if (this.zhuiMode) {
                this.totalMoney *= zhuiMultiple;
            }
            // Both text views must already have been looked up by a bind method before this runs.
            this.betMoneyText.setText(String.valueOf(this.totalMoney));
            this.betZhuText.setText(String.valueOf(this.betCount));
        }
    }

    /**
     * Binding with term controls: it inflates the term layout, sets zhuiMode and switches to
     * touch-driven inputs. The order matters: updateAmounts needs betMoneyText and betZhuText
     * found first, and setupTouchInputs needs playType and the stored views.
     */
    public void bindZhuiLayout(String playType, int[] betInfo) {
        this.playType = playType;
        this.zhuiMode = true;
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.aicai_lottery_bet_confirm_bottom, null);
        this.betMoneyText = (TextView)this.rootView.findViewById(R.id.betMoney);
        this.multipleEdit = (EditText)this.rootView.findViewById(R.id.beiEdit);
        this.zhuiEdit = (EditText)this.rootView.findViewById(R.id.zhuiEdit);
        this.viewYue1 = this.rootView.findViewById(R.id.viewYue1);
        this.linearTingZhui = this.rootView.findViewById(R.id.linear_tingZhui);
        this.linearZhuiTerm = this.rootView.findViewById(R.id.linear_zhui_term);
        this.prizeText = (TextView)this.rootView.findViewById(R.id.prize);
        this.prizeLayout = (LinearLayout)this.rootView.findViewById(R.id.linear_prize);
        this.monthMainTitle = (TextView)this.rootView.findViewById(R.id.month_main_title);
        this.monthSubTitle = (TextView)this.rootView.findViewById(R.id.month_sub_title);
        this.quarterMainTitle = (TextView)this.rootView.findViewById(R.id.quarter_main_title);
        this.quarterSubTitle = (TextView)this.rootView.findViewById(R.id.quarter_sub_title);
        this.yearMainTitle = (TextView)this.rootView.findViewById(R.id.year_main_title);
        this.yearSubTitle = (TextView)this.rootView.findViewById(R.id.year_sub_title);
        this.betPanel = this.rootView.findViewById(R.id.bet_panel);
        this.month13View = this.rootView.findViewById(R.id.month_13);
        this.quarter39View = this.rootView.findViewById(R.id.quarter_39);
        this.year154View = this.rootView.findViewById(R.id.year_154);
        this.tingImg = this.rootView.findViewById(R.id.tingImg);
        this.btnBet = this.rootView.findViewById(R.id.btnBet);
        this.btnHm = this.rootView.findViewById(R.id.btnHm);
        this.yueText = (TextView)this.rootView.findViewById(R.id.tvYue1);
        this.betZhuText = (TextView)this.rootView.findViewById(R.id.betZhu);
        // Only this play code gets the extra view and the 40 dp input widths. Otherwise zhuijiaImg
        // stays null, which bindClickListeners allows.
        if (playType.equals(LotteryCodes.DA_LE_TOU)) {
            this.rootView.findViewById(R.id.viewZhuijia).setVisibility(View.VISIBLE);
            this.zhuijiaImg = this.rootView.findViewById(R.id.zhuijiaImg);
            AppUtils.setViewWidth(this.multipleEdit, AppUtils.dpToPx(40));
            AppUtils.setViewWidth(this.zhuiEdit, AppUtils.dpToPx(40));
        }
        // The pool message is built only for the two codes that isZhuiPlay accepts.
        if (BetCfmBottomControl.isZhuiPlayFor(this, playType)) {
            this.showPrizePool();
        }
        this.addView(this.rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.updateAmounts(betInfo);
        this.setupTouchInputs();
    }

    /**
     * Stores the activity before binding so that setupKeyboard can later build the NumberKeyboard.
     */
    public void bindActivity(Activity activity, String playType, int[] betInfo) {
        this.activity = activity;
        this.bindZhuiLayout(playType, betInfo);
    }

    /**
     * Binding without term controls, using setupInputs and the system keyboard. zhuiEdit is not
     * looked up here, so term setup is skipped unless that field was already set.
     */
    public void bindGpcLayout(String playType, int[] betInfo) {
        this.playType = playType;
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.aicai_lottery_bet_confirm_bottom_gpc, null);
        this.betMoneyText = (TextView)this.rootView.findViewById(R.id.betMoney);
        this.betZhuText = (TextView)this.rootView.findViewById(R.id.betZhu);
        this.yueText = (TextView)this.rootView.findViewById(R.id.tvYue1);
        this.multipleEdit = (EditText)this.rootView.findViewById(R.id.beiEdit);
        this.btnBet = this.rootView.findViewById(R.id.btnBet);
        this.btnHm = this.rootView.findViewById(R.id.btnHm);
        // For codes that isSfcLottery accepts, the btnHm area gets another background and a fixed
        // label.
        if (AppUtils.isSfcLottery(playType)) {
            this.rootView.findViewById(R.id.tvHmImg).setBackgroundResource(R.drawable.aicai_lottery_cfm_hm);
            TextView hmTxt = (TextView)this.rootView.findViewById(R.id.tvHm);
            hmTxt.setText("\u53d1\u8d77\u5408\u4e70");
        }
        this.addView(this.rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.updateAmounts(betInfo);
        this.setupInputs();
        // For the same codes, the info row is made visible, after setupInputs has run.
        if (AppUtils.isSfcLottery(playType)) {
            this.rootView.findViewById(R.id.viewJjcInfo).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other binds, this takes no betInfo and never calls updateAmounts. The stake count
     * and amount keep the layout's own text until the caller supplies values.
     */
    public void bindGjtzLayout(String playType) {
        this.playType = playType;
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.aicai_lottery_bet_confirm_gjtz_bottom, null);
        this.betMoneyText = (TextView)this.rootView.findViewById(R.id.betMoney);
        this.betZhuText = (TextView)this.rootView.findViewById(R.id.betZhu);
        this.multipleEdit = (EditText)this.rootView.findViewById(R.id.beiEdit);
        this.maxJiangText = (TextView)this.rootView.findViewById(R.id.maxJiangTxt);
        this.btnBet = this.rootView.findViewById(R.id.btnBet);
        this.yueText = (TextView)this.rootView.findViewById(R.id.tvYue1);
        this.addView(this.rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setupInputs();
    }

    /**
     * Looks up the pass-type, prize and info views on top of the common set. ggText and
     * maxJiangText are the views that setGgText, resetGgText and updatePrizeRange write to.
     */
    public void bindJjcLayout(String playType, int[] betInfo) {
        this.playType = playType;
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.aicai_lottery_bet_confirm_jjc_bottom, null);
        this.betMoneyText = (TextView)this.rootView.findViewById(R.id.betMoney);
        this.betZhuText = (TextView)this.rootView.findViewById(R.id.betZhu);
        this.multipleEdit = (EditText)this.rootView.findViewById(R.id.beiEdit);
        this.ggText = (TextView)this.rootView.findViewById(R.id.tvGg);
        this.viewGg = this.rootView.findViewById(R.id.viewGg);
        this.maxJiangText = (TextView)this.rootView.findViewById(R.id.maxJiangTxt);
        this.jjyhText = (TextView)this.rootView.findViewById(R.id.tvJjyh);
        this.dgjjText = (TextView)this.rootView.findViewById(R.id.tvDgjj);
        this.btnBet = this.rootView.findViewById(R.id.btnBet);
        this.btnHm = this.rootView.findViewById(R.id.btnHm);
        this.yueText = (TextView)this.rootView.findViewById(R.id.tvYue1);
        this.addView(this.rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.updateAmounts(betInfo);
        this.setupInputs();
        // Tapping this text opens a message dialog 230 dp wide with fixed text.
        this.dgjjText.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                AppUtils.showMessageDialogWithType(BetCfmBottomControl.this.context, "\u5355\u5173\u5956\u91d1\u8ba1\u7b97", "\u5355\u5173\u73a9\u6cd5\u7684\u5956\u91d1\u4ee5\u5b98\u65b9\u6700\u7ec8\u516c\u5e03\u7684\u5956\u91d1\u4e3a\u51c6\n\uff08\u6ce8\uff1a\u4ec5\u5355\u5173\u5168\u573a\u6bd4\u5206\u4e3a\u56fa\u5b9a\u5956\u91d1\uff0c\u4ee5\u51fa\u7968\u65f6\u4e3a\u51c6\uff09\n\u5355\u5173\u5956\u91d1=\u5b98\u65b9\u6700\u7ec8\u516c\u5e03\u7684\u5355\u6ce8\u5956\u91d1\u00d7\u60a8\u6240\u6295\u6ce8\u7684\u500d\u6570\uff1b\n\n\u4f8b\u5982\uff1a\u897f\u73ed\u7259VS\u8377\u5170\uff0c\u5b98\u65b9\u6700\u7ec8\u516c\u5e03\u80dc\u5e73\u8d1f\u73a9\u6cd5\u201c\u4e3b\u8d1f\u201d\u7684\u5355\u6ce8\u5956\u91d1\u4e3a5.10\uff0c\u82e5\u60a8\u8d2d\u4e70\u4e8610\u5143 5\u500d\u201c\u4e3b\u8d1f\u201d\uff0c\u5219\u60a8\u6240\u83b7\u5f97\u5956\u91d1\u4e3a5.10\u00d75=25.50\u5143\u3002\n\u6700\u7ec8\u5f00\u5956\u53ef\u524d\u5f80\u5f00\u5956\u4fe1\u606f\u4e2d\u67e5\u8be2", AppUtils.dpToPx(230));
            }
        });
        // For these two codes the info row is hidden.
        if (LotteryCodes.LAN_CAI.equals(playType) || LotteryCodes.SHENG_FU_GUO_GUAN.equals(playType)) {
            this.rootView.findViewById(R.id.viewJjcInfo).setVisibility(View.GONE);
        }
    }

    /**
     * Multiplies by zhuiMultiple whatever zhuiMode is. Example: baseUnit 6, betMultiple 3 and
     * zhuiMultiple 2 give 36, shown with the currency prefix.
     */
    public void updateTotal() {
        this.totalMoney = this.baseUnit * betMultiple * zhuiMultiple;
        this.betMoneyText.setText(this.currencySymbol + this.totalMoney);
    }

    /**
     * Input setup used by the gpc, gjtz and jjc binds, which keep the system keyboard.
     */
    private void setupInputs() {
        // A tap on the bar outside the inputs hides the system keyboard.
        this.rootView.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                AppUtils.hideKeyboard(BetCfmBottomControl.this.context, v);
            }
        });
        this.bindClickListeners();
        // The limits must be set before the watchers are attached, because the watchers clamp
        // against these fields.
        int[] limits = BetCfmBottomControl.getLimits(this.playType);
        this.maxMultiple = limits[0];
        this.maxZhui = limits[1];
        this.multipleEdit.requestFocus();
        // setSelection(0, 1) throws when the field holds no character yet. The catch lets setup
        // continue.
        try {
            this.multipleEdit.setSelection(0, 1);
        }
        catch (Exception exception) {
            // empty catch block
        }
        // The text is written before watchMultiple attaches, so this first value does not run the
        // clamp and total logic.
        this.multipleEdit.setText(String.valueOf(betMultiple));
        this.watchMultiple();
        // zhuiEdit is looked up only by bindZhuiLayout, so the other layouts skip term setup.
        if (this.zhuiEdit != null) {
            try {
                // When the term edit exists, it requests focus after the multiple edit, so focus
                // ends on it.
                this.zhuiEdit.requestFocus();
                this.zhuiEdit.setSelection(0, 1);
            }
            catch (Exception exception) {
                // empty catch block
            }
            this.zhuiEdit.setText(String.valueOf(zhuiMultiple));
            this.watchZhui();
        }
        AppUtils.focusInput(this);
    }

    /**
     * Touch-driven setup used by bindZhuiLayout. Touching either edit opens the NumberKeyboard and
     * shows that edit's rows, and a tap elsewhere on the bar returns to the bet panel.
     */
    public void setupTouchInputs() {
        this.rootView.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                BetCfmBottomControl.this.showBetPanel();
            }
        });
        this.bindClickListeners();
        int[] limits = BetCfmBottomControl.getLimits(this.playType);
        this.maxMultiple = limits[0];
        this.maxZhui = limits[1];
        this.multipleEdit.setText(String.valueOf(betMultiple));
        // This listener runs for every motion event of a touch, not once per tap. It returns false
        // so the EditText still takes focus and places the cursor.
        this.multipleEdit.setOnTouchListener(new View.OnTouchListener(){

            public boolean onTouch(View v, MotionEvent event) {
                // Builds and shows a new NumberKeyboard aimed at this edit, but only when an
                // activity is bound.
                BetCfmBottomControl.this.setupKeyboard(BetCfmBottomControl.this.multipleEdit);
                // 输入框处理完这次触摸（已有焦点时会把光标移到触点）后再全选，按键才替换原值
                BetCfmBottomControl.this.multipleEdit.post(BetCfmBottomControl.this.multipleEdit::selectAll);
                // Select-all on focus is switched on for the touched edit and off for the other,
                // so only the active field selects its value when it gains focus.
                BetCfmBottomControl.this.multipleEdit.setSelectAllOnFocus(true);
                BetCfmBottomControl.this.zhuiEdit.setSelectAllOnFocus(false);
                BetCfmBottomControl.this.linearZhuiTerm.setVisibility(View.GONE);
                BetCfmBottomControl.this.viewYue1.setVisibility(View.VISIBLE);
                BetCfmBottomControl.this.betPanel.setVisibility(View.GONE);
                BetCfmBottomControl.this.linearTingZhui.setVisibility(View.GONE);
                // The prize row reappears only for term-capable codes whose pool message was
                // built, which is the case when multipleText is non-blank.
                if (BetCfmBottomControl.isZhuiPlayFor(BetCfmBottomControl.this, BetCfmBottomControl.this.playType) && AppUtils.isNonBlank(BetCfmBottomControl.multipleTextOf(BetCfmBottomControl.this))) {
                    BetCfmBottomControl.this.prizeLayout.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        this.watchMultiple();
        if (this.zhuiEdit != null) {
            this.zhuiEdit.setText(String.valueOf(zhuiMultiple));
            this.zhuiEdit.setOnTouchListener(new View.OnTouchListener(){

                public boolean onTouch(View v, MotionEvent event) {
                    BetCfmBottomControl.this.setupKeyboard(BetCfmBottomControl.this.zhuiEdit);
                    BetCfmBottomControl.this.zhuiEdit.post(BetCfmBottomControl.this.zhuiEdit::selectAll);
                    BetCfmBottomControl.this.zhuiEdit.setSelectAllOnFocus(true);
                    BetCfmBottomControl.this.multipleEdit.setSelectAllOnFocus(false);
                    BetCfmBottomControl.this.prizeLayout.setVisibility(View.GONE);
                    BetCfmBottomControl.this.betPanel.setVisibility(View.GONE);
                    // The term row shows only for the two codes that isZhuiPlay accepts.
                    if (BetCfmBottomControl.isZhuiPlayFor(BetCfmBottomControl.this, BetCfmBottomControl.this.playType)) {
                        BetCfmBottomControl.this.linearZhuiTerm.setVisibility(View.VISIBLE);
                    }
                    // Same rule as the term watcher: more than one term shows linearTingZhui and
                    // hides the balance row.
                    if (zhuiMultiple > 1) {
                        BetCfmBottomControl.this.linearTingZhui.setVisibility(View.VISIBLE);
                        BetCfmBottomControl.this.viewYue1.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            // Attached after the first setText so that this write does not fire the watcher.
            this.watchZhui();
        }
        AppUtils.focusInput(this);
    }

    /**
     * Does nothing until a touch has created the keyboard. After that it hides the keyboard,
     * clears both select-all flags, collapses the ting, prize and term rows, and shows the bet
     * panel. It uses views that only bindZhuiLayout looks up.
     */
    public void showBetPanel() {
        if (this.keyboard != null) {
            this.keyboard.hide();
            this.multipleEdit.setSelectAllOnFocus(false);
            this.zhuiEdit.setSelectAllOnFocus(false);
            this.linearTingZhui.setVisibility(View.GONE);
            this.prizeLayout.setVisibility(View.GONE);
            this.linearZhuiTerm.setVisibility(View.GONE);
            this.betPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false when no NumberKeyboard has been created yet.
     */
    public boolean isKeyboardShowing() {
        if (this.keyboard != null) {
            return this.keyboard.isShowing();
        }
        return false;
    }

    /**
     * Returns {max multiple, max terms}, starting from {99, 100}. Only isFc3dLottery codes change
     * the term limit, to 200. Branches are tested in order and the first match wins, so a code
     * that two checks accept gets the earlier limit.
     */
    public static int[] getLimits(String playType) {
        int[] result = new int[]{99, 100};
        if (AppUtils.isFc3dLottery(playType)) {
            result[0] = 500;
            result[1] = 200;
        } else if (LotteryCodes.SHI_SHI_CAI.equals(playType) || LotteryCodes.SHI_SSC.equals(playType) || LotteryCodes.AH_KUAI_3.equals(playType)) {
            result[0] = 1000;
        } else if (AppUtils.isK3Lottery(playType)) {
            result[0] = 500;
        } else if (LotteryCodes.XIN_11X5.equals(playType)) {
            result[0] = 99;
        } else if (LotteryCodes.LUCKY_CAR_RACE.equals(playType)) {
            result[0] = 2000;
        } else if (AppUtils.is115Lottery(playType)) {
            result[0] = 2000;
        } else if (LotteryCodes.JING_CAI_ZU_QIU.equals(playType) || LotteryCodes.LAN_CAI.equals(playType) || LotteryCodes.EURO_CHAMPION_BET.equals(playType) || LotteryCodes.WORLD_CUP_CHAMPION_BET.equals(playType) || LotteryCodes.BEIJING_SINGLE.equals(playType) || LotteryCodes.SHENG_FU_GUO_GUAN.equals(playType)) {
            result[0] = 999999;
        } else if (AppUtils.isSfcLottery(playType)) {
            result[0] = 9999;
        }
        return result;
    }

    /**
     * Any of these views may be null, depending on which layout was bound, so each is checked
     * before the shared clickListener is attached.
     */
    private void bindClickListeners() {
        if (this.tingImg != null) {
            this.tingImg.setOnClickListener(this.clickListener);
        }
        if (this.zhuijiaImg != null) {
            this.zhuijiaImg.setOnClickListener(this.clickListener);
        }
        if (this.prizeLayout != null) {
            this.prizeLayout.setOnClickListener(this.clickListener);
        }
        if (this.month13View != null) {
            this.month13View.setOnClickListener(this.clickListener);
        }
        if (this.quarter39View != null) {
            this.quarter39View.setOnClickListener(this.clickListener);
        }
        if (this.year154View != null) {
            this.year154View.setOnClickListener(this.clickListener);
        }
    }

    /**
     * A red frame and red titles mark the year154View option. dimYear restores the gray frame.
     */
    private void highlightYear() {
        this.year154View.setBackgroundResource(R.drawable.aicai_lottery_keyboard_red_kuang);
        this.yearMainTitle.setTextColor(this.getResources().getColor(R.color.aicai_lottery_n_bgred));
        this.yearSubTitle.setTextColor(this.getResources().getColor(R.color.aicai_lottery_n_bgred));
    }

    /**
     * Same red marking for the quarter39View option.
     */
    private void highlightQuarter() {
        this.quarter39View.setBackgroundResource(R.drawable.aicai_lottery_keyboard_red_kuang);
        this.quarterMainTitle.setTextColor(this.getResources().getColor(R.color.aicai_lottery_n_bgred));
        this.quarterSubTitle.setTextColor(this.getResources().getColor(R.color.aicai_lottery_n_bgred));
    }

    /**
     * Same red marking for the month13View option.
     */
    private void highlightMonth() {
        this.month13View.setBackgroundResource(R.drawable.aicai_lottery_keyboard_red_kuang);
        this.monthMainTitle.setTextColor(this.getResources().getColor(R.color.aicai_lottery_n_bgred));
        this.monthSubTitle.setTextColor(this.getResources().getColor(R.color.aicai_lottery_n_bgred));
    }

    /**
     * Gray frame, black main title and a lighter sub title. watchZhui calls all three dim methods
     * when the term count is none of 13, 39 or 154.
     */
    private void dimYear() {
        this.year154View.setBackgroundResource(R.drawable.aicai_lottery_keyboard_gray_kuang);
        this.yearMainTitle.setTextColor(this.getResources().getColor(R.color.aicai_lottery_black));
        this.yearSubTitle.setTextColor(this.getResources().getColor(R.color.aicai_lottery_weibohui));
    }

    /**
     * Same gray styling as dimYear, for the quarter39View option.
     */
    private void dimQuarter() {
        this.quarter39View.setBackgroundResource(R.drawable.aicai_lottery_keyboard_gray_kuang);
        this.quarterMainTitle.setTextColor(this.getResources().getColor(R.color.aicai_lottery_black));
        this.quarterSubTitle.setTextColor(this.getResources().getColor(R.color.aicai_lottery_weibohui));
    }

    /**
     * Same gray styling, for the month13View option.
     */
    private void dimMonth() {
        this.month13View.setBackgroundResource(R.drawable.aicai_lottery_keyboard_gray_kuang);
        this.monthMainTitle.setTextColor(this.getResources().getColor(R.color.aicai_lottery_black));
        this.monthSubTitle.setTextColor(this.getResources().getColor(R.color.aicai_lottery_weibohui));
    }

    /**
     * On API 10 or lower, TYPE_NULL stops the system keyboard from opening. On newer versions the
     * system keyboard is hidden and setShowSoftInputOnFocus(false) is called through reflection,
     * with any failure only printed. A new NumberKeyboard then replaces whatever the keyboard
     * field held.
     */
    private void setupKeyboard(EditText editText) {
        if (this.activity != null) {
            if (Build.VERSION.SDK_INT <= 10) {
                editText.setInputType(InputType.TYPE_NULL);
            } else {
                AppUtils.hideKeyboard(this.activity, (View)editText);
                try {
                    Method method = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
                    method.setAccessible(true);
                    method.invoke((Object)editText, false);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            this.keyboard = new NumberKeyboard(this.activity, this.context, editText);
            this.keyboard.show();
            // The listener routes the keyboard's onShown callback to showBetPanel.
            this.keyboard.setListener(new NumberKeyboard.KeyboardListener(){

                public void onShown() {
                    BetCfmBottomControl.this.showBetPanel();
                }
            });
        }
    }

    /**
     * After each change, parses the multiple edit into betMultiple and clamps it. It then
     * refreshes the total and, when maxJiangText exists, the prize range.
     */
    private void watchMultiple() {
        this.multipleEdit.addTextChangedListener(new TextWatcher(){

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    String multipleStr = BetCfmBottomControl.this.multipleEdit.getText().toString().trim();
                    // Blank input counts as 0, so clearing the field makes the amount 0.
                    if (!AppUtils.isNonBlank(multipleStr)) {
                        multipleStr = "0";
                    }
                    // Non-numeric text or a value beyond int range makes parseInt throw. The catch
                    // below then leaves betMultiple at its previous value and skips the refresh.
                    betMultiple = Integer.parseInt(multipleStr);
                    // Example: with maxMultiple 99, typing 150 sets betMultiple to 99, rewrites
                    // the field as "99" and shows a toast. The rewrite re-enters this watcher,
                    // which now finds 99 within range and only refreshes.
                    if (betMultiple > BetCfmBottomControl.this.maxMultiple) {
                        betMultiple = BetCfmBottomControl.this.maxMultiple;
                        BetCfmBottomControl.this.multipleEdit.setText("" + BetCfmBottomControl.this.maxMultiple);
                        AppUtils.showToast(BetCfmBottomControl.this.context, "\u6700\u5927\u500d\u6570\u4e3a" + BetCfmBottomControl.this.maxMultiple + "\u500d");
                    }
                    BetCfmBottomControl.this.updateTotal();
                    // maxJiangText is looked up only by the gjtz and jjc binds.
                    if (BetCfmBottomControl.this.maxJiangText != null) {
                        BetCfmBottomControl.this.updatePrizeRange(BetCfmBottomControl.this.prizeList);
                    }
                }
                catch (Exception e) {
                    // empty catch block
                }
            }
        });
    }

    /**
     * Applies the same parse, blank-as-0 and clamp steps as the multiple watcher, to zhuiMultiple
     * with maxZhui and its own toast.
     */
    private void watchZhui() {
        this.zhuiEdit.addTextChangedListener(new TextWatcher(){

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    String zhuiStr = BetCfmBottomControl.this.zhuiEdit.getText().toString().trim();
                    if (!AppUtils.isNonBlank(zhuiStr)) {
                        zhuiStr = "0";
                    }
                    zhuiMultiple = Integer.parseInt(zhuiStr);
                    if (zhuiMultiple > BetCfmBottomControl.this.maxZhui) {
                        zhuiMultiple = BetCfmBottomControl.this.maxZhui;
                        BetCfmBottomControl.this.zhuiEdit.setText("" + BetCfmBottomControl.this.maxZhui);
                        AppUtils.showToast(BetCfmBottomControl.this.context, BetCfmBottomControl.this.context.getString(R.string.aicai_lottery_maxzhui) + BetCfmBottomControl.this.maxZhui + BetCfmBottomControl.this.context.getString(R.string.aicai_lottery_qi));
                    }
                    BetCfmBottomControl.this.updateTotal();
                    // More than one term swaps the balance row for linearTingZhui. A count of 0 or
                    // 1 brings the balance row back.
                    if (zhuiMultiple > 1) {
                        BetCfmBottomControl.this.linearTingZhui.setVisibility(View.VISIBLE);
                        BetCfmBottomControl.this.viewYue1.setVisibility(View.GONE);
                    } else {
                        BetCfmBottomControl.this.linearTingZhui.setVisibility(View.GONE);
                        BetCfmBottomControl.this.viewYue1.setVisibility(View.VISIBLE);
                    }
                    // For term-capable codes, any count other than 13, 39 or 154 clears the red
                    // marking from all three options. Counts equal to one of those numbers leave
                    // the options as they are.
                    if (BetCfmBottomControl.isZhuiPlayFor(BetCfmBottomControl.this, BetCfmBottomControl.this.playType) && (zhuiMultiple != 13 && zhuiMultiple != 39 && zhuiMultiple != 154)) {
                        BetCfmBottomControl.dimMonthFor(BetCfmBottomControl.this);
                        BetCfmBottomControl.dimQuarterFor(BetCfmBottomControl.this);
                        BetCfmBottomControl.dimYearFor(BetCfmBottomControl.this);
                    }
                }
                catch (Exception e) {
                    // empty catch block
                }
            }
        });
    }

    /**
     * Shows the logged-in user's balance when AppUtils.isRespSuccess() returns true, and 0
     * otherwise, with the currency prefix.
     */
    public void updateBalance() {
        if (this.yueText != null) {
            String yuE = "0";
            if (AppUtils.isRespSuccess()) {
                yuE = AppState.loginUser.getYuE();
            }
            this.yueText.setText(this.currencySymbol + yuE);
        }
    }

    public void setGgText(String ggText) {
        if (this.ggText != null) {
            this.ggText.setText(ggText);
        }
    }

    /**
     * Restores the fixed label and clears the prize range. It writes to maxJiangText whenever
     * ggText exists, as both do in the jjc layout.
     */
    public void resetGgText() {
        if (this.ggText != null) {
            this.ggText.setText("\u8fc7\u5173\u65b9\u5f0f");
            this.maxJiangText.setText("");
        }
    }

    /**
     * Stores the list, then formats each bound to two decimals after TrackAndAmountUtils.unitAmout
     * combines it with betMultiple. Missing entries count as 0, so a one-element list passes 0 as
     * the maximum.
     */
    public void updatePrizeRange(Vector<Float> prizeList) {
        this.prizeList = prizeList;
        DecimalFormat df = new DecimalFormat("0.00");
        float minPrize = 0.0f;
        if (this.prizeList.size() > 0) {
            minPrize = this.prizeList.get(0).floatValue();
        }
        float maxPrize = 0.0f;
        if (this.prizeList.size() > 1) {
            maxPrize = this.prizeList.get(1).floatValue();
        }
        this.maxJiangText.setText(this.currencySymbol + df.format(TrackAndAmountUtils.unitAmout(minPrize, betMultiple)) + "~" + df.format(TrackAndAmountUtils.unitAmout(maxPrize, betMultiple)));
    }

    /**
     * Reads this play code's pool text from DesktopUI's data source, removes one fixed character,
     * and divides by 5000000, rounding up. Example: "12000000" gives 2.4, rounded up to 3. The
     * message is built only when the result is above 1.
     */
    private void showPrizePool() {
        if (DesktopUI.instance.desktopDataSource != null) {
            String poolMoney = DesktopUI.instance.desktopDataSource.lotteryItems.get(this.playType).prizePool;
            if (AppUtils.isNonBlank(poolMoney)) {
                poolMoney = poolMoney.replace("\u5143", "");
                int maxMultiple = 0;
                try {
                    // A value with a decimal point is parsed as a Double and a whole number as an
                    // Integer. A whole number above Integer.MAX_VALUE therefore fails to parse,
                    // leaving maxMultiple at 0 and showing nothing.
                    if (poolMoney.contains(".")) {
                        Double poolMoneyDou = Double.parseDouble(poolMoney);
                        maxMultiple = (int)Math.ceil(poolMoneyDou / 5000000.0);
                    } else {
                        Integer poolMoneyInt = Integer.parseInt(poolMoney);
                        maxMultiple = (int)Math.ceil(poolMoneyInt.doubleValue() / 5000000.0);
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                if (maxMultiple > 1) {
                    // Storing the count here is what later lets the multiple edit's touch listener
                    // show the prize row.
                    this.multipleText = String.valueOf(maxMultiple);
                    StringBuilder xmlText = new StringBuilder();
                    // Html.fromHtml renders the big and font tags, so the pool and the count
                    // appear larger and in red.
                    String poolMoneyStr = "<big><font color=\"#ff4444\">" + BetCfmBottomControl.this.formatThousands(poolMoney) + "</font></big>";
                    String maxMultipleStr = "<big><font color=\"#ff4444\">" + maxMultiple + "\u500d" + "</font></big>";
                    xmlText.append("\u5956\u6c60:").append(poolMoneyStr).append("\u5143,").append("\u6295\u6ce8").append(maxMultipleStr).append("\u53ef\u6e05\u7a7a");
                    this.prizeText.setText(Html.fromHtml(xmlText.toString()));
                }
            }
        }
    }

    private boolean isZhuiPlay(String playType) {
        if (LotteryCodes.DA_LE_TOU.equals(playType) || LotteryCodes.DOUBLE_COLOR_BALL.equals(playType)) {
            return true;
        }
        return false;
    }

    /**
     * Groups digits with commas and rounds away any fraction; for example, "1234567.8" gives
     * "1,234,568". Text that Double cannot parse is returned unchanged.
     */
    private String formatThousands(String val) {
        DecimalFormat thousandsFormat = new DecimalFormat("#,###");
        try {
            Double number = Double.parseDouble(val);
            val = thousandsFormat.format(number);
        }
        catch (Exception exception) {
            // empty catch block
        }
        return val;
    }

    // Static accessors to the control's private state and helpers
    public static Context contextOf(BetCfmBottomControl control) {
        return control.context;
    }

    /**
     * Ignores the control's own state and only forwards to isZhuiPlay, which checks the given
     * code.
     */
    public static boolean isZhuiPlayFor(BetCfmBottomControl control, String playType) {
        return control.isZhuiPlay(playType);
    }

    public static String multipleTextOf(BetCfmBottomControl control) {
        return control.multipleText;
    }

    /**
     * Returns the text it stored, so a caller can set and use the value in one expression. The
     * other set accessors work the same way.
     */
    public static String setMinPrizeText(BetCfmBottomControl control, String text) {
        control.minPrizeText = text;
        return text;
    }

    public static String setMaxPrizeText(BetCfmBottomControl control, String text) {
        control.maxPrizeText = text;
        return text;
    }

    public static String minPrizeTextOf(BetCfmBottomControl control) {
        return control.minPrizeText;
    }

    public static String setGgPrizeText(BetCfmBottomControl control, String text) {
        control.ggPrizeText = text;
        return text;
    }

    public static void dimMonthFor(BetCfmBottomControl control) {
        control.dimMonth();
    }

    public static void highlightMonthFor(BetCfmBottomControl control) {
        control.highlightMonth();
    }

    public static void dimQuarterFor(BetCfmBottomControl control) {
        control.dimQuarter();
    }

    public static void dimYearFor(BetCfmBottomControl control) {
        control.dimYear();
    }

    public static String maxPrizeTextOf(BetCfmBottomControl control) {
        return control.maxPrizeText;
    }

    public static void highlightQuarterFor(BetCfmBottomControl control) {
        control.highlightQuarter();
    }

    public static String ggPrizeTextOf(BetCfmBottomControl control) {
        return control.ggPrizeText;
    }

    public static void highlightYearFor(BetCfmBottomControl control) {
        control.highlightYear();
    }

    static {
        // Gives the shared statics the same defaults that resetDefaults sets. After class load
        // they persist across instances until reset.
        betMultiple = 1;
        zhuiMultiple = 1;
        defaultSentinel = "-9";
        defaultZero = "0";
    }

}
