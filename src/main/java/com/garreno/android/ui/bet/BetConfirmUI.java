/*
 * Builds and submits a lottery bet order from the rows in the shared static betList. Rows come
 * from the launching intent, from SzcJxUI.allBets, from BetRecordParser.resultRows or from random
 * picks. calcTotals walks the rows to sum bet count and amount and rebuilds betContent, the
 * serialized order that both the order URL and the group-buy parameters encode. The Bet button
 * validates input, then opens a detail popup; the popup requests gift coupons through
 * GiftDeductionManager and reports back via discountHandler. The popup's commit checks the balance
 * before submitting. betList is static, so rows survive across instances until clearBets empties
 * it.
 */
package com.garreno.android.ui.bet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.hm.HmStartUI;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.Base64Codec;
import unnamed.BetConfirmAdapter;
import unnamed.BetConfirmHandler;
import unnamed.BetRecordParser;
import unnamed.CurrentTermDetailHandler;
import unnamed.CurrentTermHandler;
import unnamed.GiftDeductionManager;
import unnamed.LotteryCodes;
import unnamed.NumberGenerator;
import unnamed.PlayTypeHelper;
import unnamed.RequestParams;

/**
 * 投注单确认页面（彩票投注确认界面）
 */
public class BetConfirmUI extends BaseBetUI {

    // 静态投注列表 —— 每项为 [彩种ID, 游戏代码, 玩法名, 注数, 金额, 号码...]
    public static ArrayList<ArrayList<String>> betList =
            new ArrayList<ArrayList<String>>();

    // UI 组件
    public BetCfmBottomControl bottomControl;   // 底部投注/合买控制栏
    public CenterTitleControl titleControl;      // 顶部标题栏
    public BetConfirmAdapter adapter;            // 列表适配器
    public ListView betListView;                 // 投注列表视图
    public Button shareButton;                   // 跳转到彩种选号页面的按钮
    public Button addBetButton;                  // 机选按钮
    public LayoutInflater inflater;              // 布局加载器

    // 投注内容及分隔符
    public String lotteryId;      // 当前彩种ID
    /**
     * Holds whatever the last calcTotals call built, with rows joined by ';'. It is only current
     * after calcTotals runs, which setupView and addBet both do.
     */
    public String betContent = ""; // 拼接后的投注内容字符串
    public String spaceSeparator = " ";     // 空格分隔符
    public String pipeSeparator = "|";      // 管道分隔符
    /**
     * Also joins the digits of a random 3D or Pick 3/5 bet in addBet. For codes 12, 22 and 18,
     * calcTotals later strips these spaces, leaving '|' between digits.
     */
    public String fieldSeparator = " | ";   // 字段分隔符
    public String hashSeparator = "#";      // 井号分隔符
    public String commaSeparator = ",";     // 逗号分隔符

    // 传入参数、号码生成器、抵扣券与详情弹窗
    public String intentLotId;    // Intent 中传入的彩种ID
    public NumberGenerator betGenerator = new NumberGenerator();  // 号码生成器
    /**
     * Added to the account balance in commit_click. It is reset to zero when the popup opens with
     * more than one chase issue, and is otherwise written only through setDiscountAmount.
     */
    private float discountAmount = 0.0F;   // 抵扣券金额（元）
    private String discountId = "";        // 抵扣券 ID
    /**
     * Passed to every GiftDeductionManager created here, so coupon results arrive through this one
     * handler.
     */
    private Handler discountHandler = new BetConfirmHandler(this); // 抵扣券查询结果 Handler
    private TextView discountText;                 // 抵扣券显示文本
    private GiftDeductionManager discountTask;     // 抵扣券管理任务
    private LinearLayout discountLayout;           // 抵扣券布局行
    private PopupWindow detailPopup;               // 投注详情弹窗
    private View detailView;                       // 投注详情视图
    private View detailBgView;                     // 投注详情背景视图
    /**
     * Passed into the RequestParams built by fetchIssue, which receives the current-issue result.
     */
    private Handler issueHandler = new CurrentTermHandler(this); // 当前期号 Handler

    /**
     * Static accessors for the private coupon state. Each setter returns the value it stores, so a
     * caller can assign and use the value in one expression.
     */
    public static float setDiscountAmount(BetConfirmUI ui, float amount) {
        ui.discountAmount = amount;
        return amount;
    }

    public static GiftDeductionManager getDiscountTask(BetConfirmUI ui) {
        return ui.discountTask;
    }

    public static String setDiscountId(BetConfirmUI ui, String id) {
        ui.discountId = id;
        return id;
    }

    public static TextView getDiscountText(BetConfirmUI ui) {
        return ui.discountText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Per Android's rule, requestWindowFeature must run before setContentView, or the window
        // feature call fails.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // 无标题栏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.aicai_lottery_bet_confirm);

        // 从 Intent 中获取传入的选号列表
        ArrayList<String> input = getIntent().getStringArrayListExtra("inputValues");
        // A non-empty input list must have at least two entries, because index 1 is read. Index 1
        // holds either a game code or the marker "jx".
        if (input != null && input.size() > 0) {
            lotteryId = input.get(0);
            // With "jx", the row itself is not added. Instead every row in SzcJxUI.allBets goes to
            // the front of betList, ahead of rows from earlier visits, since betList is static.
            if ("jx".equals(input.get(1))) {
                // jx：将 SzcJxUI 的静态列表整体加到列表首部
                BetConfirmUI.betList.addAll(0, SzcJxUI.allBets);
            } else {
                // 将当次选号加到列表首位
                BetConfirmUI.betList.add(0, input);
            }
        }

        // 传入彩种ID时：将已保存的投注记录加入列表
        intentLotId = getIntent().getStringExtra("lotId");
        // A non-blank lotId overrides any lottery id taken from inputValues. The saved record rows
        // are appended after existing rows, so new selections stay on top.
        if (AppUtils.isNonBlank(intentLotId)) {
            lotteryId = intentLotId;
            betList.addAll(BetRecordParser.resultRows);
        }

        // Everything below reads the lotteryId field, so the field must already be set here.
        setupView(lotteryId);
    }

     // 初始化所有 UI 控件和适配器
    public void setupView(String lotteryId) {
        setup();
        // 传入彩种ID时，异步查询当前期号
        if (AppUtils.isNonBlank(intentLotId)) {
            // The issue is only requested when lotId was passed. The Bet button refuses to
            // continue while CenterTermControl.periodicalNum is blank.
            fetchIssue();
        }
        titleControl = (CenterTitleControl) findViewById(R.id.titleCtl);
        titleControl.addTitleNoRight(
                LotteryCodes.PLAY_TYPE_NAMES.get(lotteryId) + "-投注列表", this);
        bottomControl = (BetCfmBottomControl) findViewById(R.id.cfmCtl);
        // 计算投注注数和总金额，分快速彩和普通彩两种方式
        if (AppUtils.isFastLottery(lotteryId)) {
            bottomControl.bindGpcLayout(lotteryId, calcTotals());
        } else {
            bottomControl.bindActivity(this, lotteryId, calcTotals());
        }
        shareButton = (Button) findViewById(R.id.sxBtn);
        addBetButton = (Button) findViewById(R.id.jxBtn);
        inflater = LayoutInflater.from(hostActivity);
        betListView = (ListView) findViewById(R.id.betlist);
        adapter = new BetConfirmAdapter(inflater, this);
        betListView.setAdapter(adapter);

        // Runs after the adapter exists, because it calls notifyDataSetChanged on it.
        updateItemAmounts();
        setListeners();
    }

     // 注册各按钮点击监听
    public void setListeners() {
        // 机选按钮 → 随机追加一注
        addBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBet();
            }
        });
        // 选号按钮 → 导航到对应彩种页面
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.navigateToLottery(hostActivity, lotteryId);
            }
        });
        // 返回按钮 → 检查列表后退出
        titleControl.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExit();
            }
        });
        // 投注按钮 → 校验后打开投注确认详情弹窗
        bottomControl.btnBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty list, then a missing issue number, then the amount
                // limit (isOverLimit shows its own toast), then blank or non-positive multiple and
                // issue-count fields. The first failure stops the click.
                if (betList.isEmpty()) {
                    AppUtils.showToast(hostActivity, "请选择一注");
                } else if (!AppUtils.isNonBlank(CenterTermControl.periodicalNum)) {
                    AppUtils.showToast(hostActivity, "当前彩期尚未获取");
                } else if (!isOverLimit()) {
                    try {
                        String multStr = bottomControl.multipleEdit.getText().toString().trim();
                        String qiStr = bottomControl.zhuiEdit.getText().toString().trim();
                        if (!AppUtils.isNonBlank(multStr) || !AppUtils.isNonBlank(qiStr)) {
                            AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beinotnull));
                            return;
                        }
                        if (Integer.parseInt(multStr) <= 0 || Integer.parseInt(qiStr) <= 0) {
                            AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beinotzero));
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                    // When AppUtils.isRespSuccess() is false, LoginUI is started for a result
                    // instead. onActivityResult reopens this popup when result code 2 comes back.
                    if (AppUtils.isRespSuccess()) {
                        showDetailPopup();
                    } else {
                        // 需要登录：跳转登录页，重新打开确认弹窗
                        AppUtils.startActivityForResultWithExtra(hostActivity, "1", "LOGIN_BET",
                                LoginUI.class, 2);
                    }
                }
            }
        });
        // 发起合买按钮 → 校验后跳转到合买页面
        bottomControl.btnHm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (betList.isEmpty()) {
                    AppUtils.showToast(hostActivity, "请选择一注");
                } else if (!isOverLimit()) {
                    // Fast lotteries skip the issue check and the field checks. They go straight
                    // to BetZhuihaoUI, and result code 3 later clears the list through
                    // onActivityResult.
                    if (AppUtils.isFastLottery(lotteryId)) {
                        // 快速彩走追号流程
                        AppUtils.startActivityForResultWithExtra(hostActivity, lotteryId, "lotId",
                                BetZhuihaoUI.class, 3);
                    } else if (!AppUtils.isNonBlank(CenterTermControl.periodicalNum)) {
                        AppUtils.showToast(hostActivity, "当前彩期尚未获取");
                    } else {
                        try {
                            String multStr = bottomControl.multipleEdit.getText().toString().trim();
                            String qiStr = bottomControl.zhuiEdit.getText().toString().trim();
                            if (!AppUtils.isNonBlank(multStr) || !AppUtils.isNonBlank(qiStr)) {
                                AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beinotnull));
                                return;
                            }
                            if (Integer.parseInt(multStr) <= 0 || Integer.parseInt(qiStr) <= 0) {
                                AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_beinotzero));
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                        // 合买不允许追号多期
                        if (BetCfmBottomControl.zhuiMultiple > 1) {
                            AppUtils.showToast(hostActivity, "您发起合买只能投注当前期");
                        }
                        // 构建合买参数传给合买页面
                        ArrayList<String> hmParams = new ArrayList<>();
                        hmParams.add("0");
                        hmParams.add(String.valueOf(bottomControl.baseUnit * BetCfmBottomControl.betMultiple));
                        hmParams.add(String.valueOf(bottomControl.betCount));
                        hmParams.add(String.valueOf(BetCfmBottomControl.betMultiple));
                        hmParams.add(lotteryId);
                        // betContent is Base64-encoded from its platform-default-charset bytes and
                        // then passed through AppUtils.toUrlSafe, the same encoding
                        // buildOrderParams uses.
                        hmParams.add(AppUtils.toUrlSafe(Base64Codec.encodeBase64String(betContent.getBytes())));
                        hmParams.add(CenterTermControl.periodicalNum);
                        hmParams.add(BetCfmBottomControl.defaultZero);
                        AppUtils.startActivityForResultWithStringList(hostActivity,
                                HmStartUI.class, "paramList", hmParams, 3);
                    }
                }
            }
        });
    }

     // 检查投注金额是否超限，如果超限弹出Toast提示并拒绝投注
    public boolean isOverLimit() {
        // The cap applies only to fast lotteries, 3D, Pick 3 and Pick 5. For example, baseUnit
        // 4000 × multiple 6 = 24000 exceeds 20000, so the toast shows and true is returned. Other
        // lotteries always return false.
        if ((AppUtils.isFastLottery(lotteryId) || LotteryCodes.FC_3D.equals(lotteryId) || LotteryCodes.PAI_LIE_3.equals(lotteryId)
                || LotteryCodes.PAI_LIE_5.equals(lotteryId))
                && (bottomControl.baseUnit * BetCfmBottomControl.betMultiple) > 20000) {
            AppUtils.showToast(hostActivity, "您好，单方案金额不能超过20000");
            return true;
        }
        return false;
    }

     // 子Activity返回结果时的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode. A child returning 2 reopens the detail popup, 3
        // clears the list and finishes, and any other code is ignored.
        if (resultCode == 2) {
            // 登录成功后返回来的，重新打开确认弹窗
            showDetailPopup();
        } else if (resultCode == 3) {
            // 清理列表并退出页面
            onBetFinished();
        }
    }

     // 显示投注确认详情弹窗：展示方案信息、抵扣券、协议，引导用户确认支付
    public void showDetailPopup() {
        // Clearing the task first means coupon-text clicks do nothing until a new manager is
        // created below.
        discountTask = null;  // 重置抵扣券任务
        // Dismisses any popup already showing, so at most one detail popup is open.
        onBetStart();

        // The dismiss listener below sets detailView to null, so the views and the coupon click
        // listener are inflated again after each dismissal.
        if (detailView == null) {
            // 视图为空时：初始化弹窗视图
            detailView = inflater.inflate(R.layout.aicai_lottery_bet_confirm_detail, null);
            detailBgView = inflater.inflate(R.layout.aicai_lottery_bet_detail_bg, null);
            // 设置半透明背景色
            detailBgView.setBackgroundColor(BetConfirmUI.this.getResources().getColor(R.color.aicai_lottery_bantouming3));
            // 显示抵扣券行
            discountLayout = (LinearLayout) detailView.findViewById(R.id.dikouquanLayout);
            discountLayout.setVisibility(View.VISIBLE);
            discountText = (TextView) detailView.findViewById(R.id.dikouquanTV);
            discountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击抵扣券文本 → 如果有抵扣券则显示选择弹窗，加载状态为 1 时重新请求
                    if (discountTask != null) {
                        if (discountTask.hasDeductions()) {
                            discountTask.showChoiceDialog();
                        } else if (discountTask.getLoadState() == 1) {
                            discountTask = new GiftDeductionManager(BetConfirmUI.this, discountHandler, lotteryId, bottomControl.totalMoney);
                        }
                    }
                }
            });
        }
        // 获取可用抵扣券列表（仅追号期数为 1 时才请求）
        if (BetCfmBottomControl.zhuiMultiple == 1) {
            discountTask = new GiftDeductionManager(this, discountHandler, lotteryId, bottomControl.totalMoney);
        } else {
            discountText.setText("没有适用的抵扣券");
            discountAmount = 0;
            discountId = "";
        }
        // 创建并配置弹窗
        detailPopup = new PopupWindow(detailView, -1, -1);
        // A tap on the root view, outside any child that handles its own clicks, closes the popup.
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPopup.dismiss();
            }
        });
        detailPopup.setFocusable(true);
        detailPopup.setBackgroundDrawable(new BitmapDrawable());
        // Centers a 380dp block vertically. For example, if dpToPx(380) returns 1140 and
        // screenHeight is 1920, the top offset is (1920 − 1140) / 2 = 390.
        int topOffset = (AppConfig.screenHeight - AppUtils.dpToPx(380)) / 2;
        // 51 is Gravity.TOP | Gravity.LEFT, so the offset is measured from the top-left corner.
        // titleControl is used only as the anchor view passed to showAtLocation.
        detailPopup.showAtLocation(titleControl, 51, 0, topOffset);
        detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing both references makes the next showDetailPopup rebuild from scratch,
                // and lets onBetStart treat a null detailPopup as "nothing showing".
                detailPopup = null;
                detailView = null;
            }
        });

        // 构建投注内容文本
        TextView contentView = (TextView) detailView.findViewById(R.id.detailTxt);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        StringBuffer sb = new StringBuffer();
        String detailA = "";   // #号分隔的附加信息
        String detailB = "";   // | 分隔的附加信息
        String detailC = "";
        // lotteryId is fixed for the whole loop, so each row takes the same branch, and that
        // branch reassigns its own parts. For fast or special lotteries none is set, so each line
        // is just "play name: index 5".
        for (ArrayList<String> bet : betList) {
            if (LotteryCodes.FC_3D.equals(lotteryId) || LotteryCodes.PAI_LIE_3.equals(lotteryId)) {
                // 排列3/3D：在号码后追加第6、7项
                detailB = (bet.size() > 6 ? fieldSeparator + bet.get(6) : "")
                        + (bet.size() > 7 ? fieldSeparator + bet.get(7) : "");
            } else if (LotteryCodes.PAI_LIE_5.equals(lotteryId)) {
                // 排列5：根据字段数决定显示哪些信息
                if (bet.size() > 9) {
                    // The size checks here always pass because size > 9. The display order is
                    // index 8, 5, 6, 7, each prefixed by " | ", and the numbers come from index 9.
                    detailB = (bet.size() > 8 ? fieldSeparator + bet.get(8) : "")
                            + (bet.size() > 5 ? fieldSeparator + bet.get(5) : "")
                            + (bet.size() > 6 ? fieldSeparator + bet.get(6) : "")
                            + (bet.size() > 7 ? fieldSeparator + bet.get(7) : "");
                } else {
                    // Rows with nine or fewer fields have no index 9. The bare index 5 becomes
                    // detailB, and the line reads "name: " followed by it.
                    detailB = bet.size() > 5 ? bet.get(5) : "";
                }
            } else if (!AppUtils.isFastLottery(lotteryId) && !isSpecialType()) {
                // 其他彩种（非快速彩、非特殊彩种）：追加第6~8项
                detailB = bet.size() > 6 ? fieldSeparator + bet.get(6) : "";
                detailA = bet.size() > 7 ? hashSeparator + bet.get(7) : "";
                detailC = bet.size() > 8 ? hashSeparator + bet.get(8) : "";
            }
            // 拼接：玩法名: 号码 + detailA + detailB + detailC
            if (LotteryCodes.PAI_LIE_5.equals(lotteryId)) {
                sb.append((bet.get(2)) + ": " +
                        (bet.size() > 9 ? bet.get(9) : "") + detailA + detailB + detailC + "\n");
            } else {
                // Requires index 5. Parts are appended as A (#7), B ( | 6), C (#8), so index 7
                // appears before index 6.
                sb.append((bet.get(2)) + ": " + (bet.get(5)) + detailA + detailB + detailC + "\n");
            }
        }
        // 列表不足5行时用空行填充（让文本区域固定高度）
        int lineCount = betList.size();
        // Pads the text to five lines. For example, with 2 rows the text "a\nb\n" gets 3 more
        // newlines; deleting the final one below leaves exactly five lines.
        if (lineCount < 5) {
            for (int i = 0; i < 5 - lineCount; i++) {
                sb.append("\n");
            }
        }
        // There is always a trailing newline to remove, since each row and each pad adds one and
        // at least five are written when the list is empty.
        sb.deleteCharAt(sb.length() - 1);  // 删除最后一个换行符
        contentView.setText(sb.toString());

        // 设置各项数值文本
        ((TextView) detailView.findViewById(R.id.detailBeiTxt)).setText("" + BetCfmBottomControl.betMultiple);
        ((TextView) detailView.findViewById(R.id.detailQiTxt)).setText("" + BetCfmBottomControl.zhuiMultiple);
        ((TextView) detailView.findViewById(R.id.detailZhuTxt)).setText("" + bottomControl.betCount);
        ((TextView) detailView.findViewById(R.id.detailMoneyTxt)).setText("¥" + bottomControl.totalMoney);
        ((TextView) detailView.findViewById(R.id.detailZtTxt)).setText(
                BetCfmBottomControl.defaultSentinel.equals("0") ? "永追" : "中奖追停");

        // 设置协议点击事件
        setXieyiClick(detailView.findViewById(R.id.ivXieyiCheck), detailView.findViewById(R.id.tvXieyi));

        // 快速彩增加高频协议显示
        highFreqLimit = AppUtils.isFastLottery(lotteryId);
        if (highFreqLimit) {
            detailView.findViewById(R.id.tvXieyiGpc).setVisibility(View.VISIBLE);
            setXieyiGpcClick(detailView.findViewById(R.id.tvXieyiGpc), lotteryId);
        }
    }

     // 更新投注金额：某些彩种（如大乐透追加投注）每注金额与普通不同
    public void updateItemAmounts() {
        // Only Super Lotto (大乐透) rows are rewritten. Index 4 becomes count × AppConfig.threeInt
        // when defaultZero is "1", otherwise count × AppConfig.twoInt. Rows with a blank count are
        // left as they are.
        if (LotteryCodes.DA_LE_TOU.equals(lotteryId) && betList.size() > 0) {
            for (ArrayList<String> item : betList) {
                String baseCount = item.get(3);   // 注数
                String baseAmount = item.get(4);  // 原金额
                if (AppUtils.isNonBlank(baseCount)) {
                    // 追加投注与普通投注按不同单价计算
                    String perBetAmount;
                    if ("1".equals(BetCfmBottomControl.defaultZero)) {
                        perBetAmount = String.valueOf(Integer.parseInt(baseCount) * AppConfig.threeInt);
                    } else {
                        perBetAmount = String.valueOf(Integer.parseInt(baseCount) * AppConfig.twoInt);
                    }
                    item.set(4, perBetAmount);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 关闭投注确认详情弹窗（即取消投注回到编辑页）
     */
    public void closeDetail_click(View view) {
        // Closing only dismisses the popup; betList and the totals are left unchanged.
        onBetStart();
    }

     // 投注确认点击 → 校验通过后检查余额，足够则提交投注
    public void commit_click(View view) {
        // Submits only when balance plus coupon covers the total. For example, balance "15.5" plus
        // coupon 5 makes 20.5, which is at least 20, so the bet is sent.
        if (checkAgreement()) {
            // 校验余额：余额+抵扣券金额 >= 总金额才能投注
            String balance = AppState.loginUser.getYuE();
            if (AppUtils.isNonBlank(balance)) {
                try {
                    float total = Float.parseFloat(balance) + discountAmount;
                    if (total >= bottomControl.totalMoney) {
                        String requestUrl = buildOrderParams();
                        submitBet(requestUrl);
                        return;
                    }
                } catch (Exception ignored) {
                }
            }
            // Reached when the balance is blank, cannot be parsed, or is short of the total.
            showBetResultDialog(1, "马上充值", "您的余额不足,请及时充值!");
        }
    }

     // 构建投注请求URL：按照协议格式拼接所有投注参数
    public String buildOrderParams() {
        // Parameters are appended in a fixed order. The multiples value is "issue-multiple": an
        // issue number N with multiple 3 gives "N-3". The content is the encoded betContent from
        // the last calcTotals call.
        StringBuffer url = new StringBuffer();
        url.append(AppConfig.openBaseUrl
                        + AppConfig.betPlanPath
                        + AppConfig.gameIdParam + lotteryId
                        + AppConfig.amountParam2 + bottomControl.totalMoney).append(
                AppConfig.contentParam
                        + AppUtils.toUrlSafe(Base64Codec.encodeBase64String(betContent.getBytes())))
                .append(AppConfig.multiplesParam + CenterTermControl.periodicalNum + "-" + BetCfmBottomControl.betMultiple
                        + AppConfig.extendInfoParam + BetCfmBottomControl.defaultZero)
                .append(AppConfig.issueCountParam + BetCfmBottomControl.zhuiMultiple
                        + AppConfig.stopPrizeLevelParam + BetCfmBottomControl.defaultSentinel);
        // 如果有抵扣券则追加抵扣券参数
        if (AppUtils.isNonBlank(discountId)) {
            // Added only when a coupon id was chosen. A blank id leaves the URL without a gift
            // parameter.
            url.append(AppConfig.giftIdParam + discountId);
        }

        // The assembled string goes through AppUtils.buildRequestUrl before use, as fetchIssue
        // does with its own URL.
        return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
    }

    @Override
    public void onBetStart() {
        // The null check makes repeated calls harmless. This method is also used by
        // closeDetail_click and at the start of showDetailPopup.
        if (detailPopup != null) {
            detailPopup.dismiss();
            detailPopup = null;
        }
    }

     // 计算所有投注行的总注数和总金额，同时构建投注内容字符串
    public int[] calcTotals() {
        // Rows are read as count = index 3 and amount = index 4. For Super Lotto with defaultZero
        // "1", the amount is count × threeInt instead. A missing field or a non-numeric count
        // throws, ends the loop, and leaves the totals and betContent at what was built so far.
        int[] result = new int[2];  // [0]=总注数, [1]=总金额
        betContent = ""; // 重置投注内容
        boolean betsEmpty = betList.isEmpty();
        try {
            if (!betsEmpty) {
                for (ArrayList<String> b : betList) {
                    int betCount = Integer.parseInt(b.get(3));  // 注数
                    result[0] += betCount;   // 累加注数

                    if (LotteryCodes.DA_LE_TOU.equals(lotteryId) && "1".equals(BetCfmBottomControl.defaultZero)) {
                        result[1] += betCount * AppConfig.threeInt;
                    } else {
                        // 否则使用第4项的金额
                        result[1] += Integer.parseInt(b.get(4));
                    }

                    // Fast and special rows contribute index 6 as-is. For the special types,
                    // addBet's index 6 is already "code%numbers;", so the pieces join directly.
                    if (AppUtils.isFastLottery(lotteryId) || isSpecialType()) {
                        // 快速彩/特殊彩种：内容直接取第6项
                        betContent = betContent + b.get(6);
                    } else {
                        // 普通彩种：构建 游戏代码%号码|玩法|倍数 格式
                        String gameCode = b.get(1);
                        String numbersPart;
                        String playPartRight = "";
                        String playPartLeft = "";
                        String playPartTail = "";

                        // 替换空格为逗号
                        numbersPart = b.get(5).replace(spaceSeparator, commaSeparator);
                        // 排列3/3D：追加第6、7项
                        if (LotteryCodes.FC_3D.equals(lotteryId) || LotteryCodes.PAI_LIE_3.equals(lotteryId)) {
                            // Codes 12 and 22 remove the spaces instead of turning them into
                            // commas. For example, addBet's "1 | 2 | 3" becomes "1|2|3".
                            if (b.get(1).equals(LotteryCodes.LOTTERY_CODE_12) || b.get(1).equals(LotteryCodes.LOTTERY_CODE_22)) {
                                numbersPart = b.get(5).replace(spaceSeparator, "");
                            } else {
                                playPartLeft = (b.size() > 6 ? pipeSeparator + b.get(6).replace(spaceSeparator, commaSeparator) : "")
                                        + (b.size() > 7 ? pipeSeparator + b.get(7).replace(spaceSeparator, commaSeparator) : "");
                            }
                        } else if (LotteryCodes.PAI_LIE_5.equals(lotteryId)) {
                            // 排列5
                            if (b.get(1).equals(LotteryCodes.LOTTERY_CODE_18)) {
                                numbersPart = b.get(5).replace(spaceSeparator, "");
                            } else {
                                // Non-18 Pick 5 rows need at least ten fields. The content is the
                                // numbers from index 9, then '|' plus index 8, 5, 6 and 7, each
                                // with spaces turned into commas.
                                numbersPart = b.get(9).replace(spaceSeparator, commaSeparator);
                                playPartLeft = (b.size() > 8 ? pipeSeparator + b.get(8).replace(spaceSeparator, commaSeparator) : "")
                                        + (b.size() > 5 ? pipeSeparator + b.get(5).replace(spaceSeparator, commaSeparator) : "")
                                        + (b.size() > 6 ? pipeSeparator + b.get(6).replace(spaceSeparator, commaSeparator) : "")
                                        + (b.size() > 7 ? pipeSeparator + b.get(7).replace(spaceSeparator, commaSeparator) : "");
                            }
                        } else {
                            // 其他彩种（如大乐透），追加尾部信息
                            playPartRight = b.size() > 7 ? hashSeparator +
                                    b.get(7).replace(spaceSeparator, commaSeparator) : "";
                            playPartLeft = b.size() > 6 ? pipeSeparator +
                                    b.get(6).replace(spaceSeparator, commaSeparator) : "";
                            playPartTail = b.size() > 8 ? hashSeparator +
                                    b.get(8).replace(spaceSeparator, commaSeparator) : "";
                        }
                        // The suffix order is #index7, then |index6, then #index8. For example,
                        // code C, numbers "01 02" and index 6 "03" give "C%01,02|03;".
                        betContent = betContent + gameCode + "%" + numbersPart + playPartRight + playPartLeft + playPartTail + ";";
                    }
                }
                // Drops the final ';'. For example, "A%1;B%2;" becomes "A%1;B%2".
                betContent = betContent.substring(0, betContent.length() - 1);
                AppUtils.logInfo("lotteryId = " + lotteryId + "  betContent = " + betContent);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

     // 判断是否为七乐彩系列特殊彩种
    public boolean isSpecialType() {
        // These two lottery ids mark the special rows whose index 6 already holds ready-made order
        // content.
        return LotteryCodes.QI_LE_CAI.equals(lotteryId) || LotteryCodes.QI_LE_CAI_SPECIAL.equals(lotteryId);
    }

     // 使用机选随机号码追加一注投注（根据彩种类型分别走不同生成逻辑）
    public void addBet() {
        // Builds a row shaped [lotteryId, gameCode, playName, "1", amount, numbers, optional
        // extra]. This matches the index layout that calcTotals and the popup read.
        ArrayList<String> bet = new ArrayList<String>();
        String gamecdde = "";    // 游戏代码
        String playtype = "";    // 随机玩法
        String randomCode = "";  // 随机号码内容
        String stateCode = null; // 附加信息

        if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL) || lotteryId.equals(LotteryCodes.DA_LE_TOU)) {
            // 双色球/大乐透：生成一注号码
            Vector<String> results = betGenerator.generateSelections(lotteryId, 0, 0, 0, 1, "00");
            // The generated string must contain '|'. The part before it holds the main numbers and
            // the part after it becomes the extra field, with commas turned to spaces in both.
            int separatorIndex = results.get(0).indexOf(pipeSeparator);
            randomCode = results.get(0).substring(0, separatorIndex).replace(commaSeparator, spaceSeparator);
            stateCode = results.get(0).substring(separatorIndex + 1).replace(commaSeparator, spaceSeparator);
            if (lotteryId.equals(LotteryCodes.DOUBLE_COLOR_BALL)) {
                gamecdde = LotteryCodes.LOTTERY_CODE_07;
            } else {
                gamecdde = LotteryCodes.LOTTERY_CODE_15;
            }
            playtype = "单式投注(机选)";
        } else if (lotteryId.equals(LotteryCodes.FC_3D) || lotteryId.equals(LotteryCodes.PAI_LIE_3) || lotteryId.equals(LotteryCodes.PAI_LIE_5)) {
            // 3D/排列3/排列5：生成一注号码
            Vector<String> results = betGenerator.generateSelections(lotteryId, 0, 0, 0, 1, "0");
            // Commas become " | ", so a pick shows as "1 | 2 | 3". calcTotals then strips the
            // spaces for codes 12, 22 and 18.
            randomCode = results.get(0).replace(commaSeparator, fieldSeparator);
            if (lotteryId.equals(LotteryCodes.FC_3D)) {
                gamecdde = LotteryCodes.LOTTERY_CODE_12;
                playtype = "单式投注(机选)";
            } else if (lotteryId.equals(LotteryCodes.PAI_LIE_5)) {
                gamecdde = LotteryCodes.LOTTERY_CODE_18;
                playtype = "单式投注(机选)";
            } else {
                gamecdde = LotteryCodes.LOTTERY_CODE_22;
                playtype = "单式投注(机选)";
            }
        } else if (AppUtils.isFastLottery(lotteryId)) {
            // 快速彩：使用玩法生成器
            PlayTypeHelper fastPlayType = new PlayTypeHelper();
            ArrayList<String> result = fastPlayType.generateResult(lotteryId);
            gamecdde = result.get(0);   // 游戏代码
            playtype = result.get(1);   // 玩法名称
            randomCode = result.get(2); // 号码内容
            stateCode = result.get(3);  // 附加信息
        } else if (isSpecialType()) {
            // 特殊彩种（七乐彩等）
            if (lotteryId.equals(LotteryCodes.QI_LE_CAI)) {
                gamecdde = LotteryCodes.LOTTERY_CODE_56;
                Vector<String> results = betGenerator.generateSelections(lotteryId, 0, 0, 0, 1, "00");
                randomCode = results.get(0).replace(commaSeparator, spaceSeparator);
                // The extra field is the complete order entry, ending with ';', and calcTotals
                // copies it verbatim.
                stateCode = gamecdde + "%" + results.get(0) + ";";
                playtype = "单式投注(机选)";
            } else {
                gamecdde = LotteryCodes.LOTTERY_CODE_49;
                Vector<String> results = betGenerator.generateSelections(lotteryId, 0, 0, 0, 1, "0");
                // Here the numbers use '|' between digits, and the same string is wrapped as
                // "code%numbers;".
                randomCode = results.get(0).replace(commaSeparator, pipeSeparator);
                stateCode = gamecdde + "%" + randomCode + ";";
                playtype = "单式投注(机选)";
            }
        } else {
            // Other lotteries get only a play name, with a null game code and no extra field.
            playtype = "单式投注(机选)";
            stateCode = null;
            gamecdde = null;
        }

        // 构建投注行数据并插入列表首位
        bet.add(lotteryId);            // 彩种ID
        bet.add(gamecdde);             // 游戏代码
        bet.add(playtype);             // 玩法名
        bet.add(String.valueOf(1));    // 注数：1
        // The amount matches the rule in calcTotals: threeInt for Super Lotto with defaultZero
        // "1", otherwise 2 per bet.
        if (lotteryId.equals(LotteryCodes.DA_LE_TOU) && "1".equals(BetCfmBottomControl.defaultZero)) {
            bet.add(String.valueOf(AppConfig.threeInt));
        } else {
            bet.add(String.valueOf(2));
        }
        bet.add(randomCode);           // 号码
        if (stateCode != null) {
            bet.add(stateCode);        // 附加信息
        }
        // The new row goes on top. The totals are recomputed, which also rebuilds betContent for
        // the next order.
        betList.add(0, bet);
        adapter.notifyDataSetChanged();
        bottomControl.updateAmounts(calcTotals());
    }

     // 请求当前期号信息（异步回调 CurrentTermHandler 处理结果）
    public void fetchIssue() {
        StringBuffer queryUrl = new StringBuffer();
        // The query asks for issue data for this lottery with a list size of "0". The result is
        // parsed by CurrentTermDetailHandler and delivered to issueHandler.
        queryUrl.append(AppConfig.openBaseUrl + "/support/gameissue.do" + AppConfig.gameIdParam + lotteryId
                + AppConfig.listSizeParam + "0");
        String finalUrl = AppUtils.buildRequestUrl(queryUrl.toString(), AppConfig.zeroValue);
        RequestParams reqParams = new RequestParams(hostActivity, finalUrl,
                new CurrentTermDetailHandler(), issueHandler, 18);
        netClient.submit(reqParams);
    }

     // 处理返回按钮逻辑：列表非空时弹退出提示，空时直接退出
    public void handleExit() {
        // A non-empty list asks for confirmation first, because leaving this screen empties the
        // shared list.
        if (!betList.isEmpty()) {
            showExitDialog();
        } else {
            exitActivity();
        }
    }

     // 弹出退出确认对话框：告知用户已选投注将被清空
    public void showExitDialog() {
        final CustomDialog dialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
        dialog.showTitleAndMessage("提示", getString(R.string.aicai_lottery_exitXH_alert));
        // Cancel only closes the dialog; confirm goes through onBetFinished, which clears betList
        // and finishes.
        dialog.setLeftButton(getString(R.string.aicai_lottery_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getString(R.string.aicai_lottery_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onBetFinished();
            }
        });
        dialog.show();
    }

     // 投注完成后的回调：清空投注记录，退出页面
    @Override
    public void onBetFinished() {
        // Clearing must come first. betList is static, so without it the rows would reappear when
        // this screen is opened again.
        clearBets();
        exitActivity();
    }

     // 清空全部投注列表数据并重置底部控制栏
    public void clearBets() {
        // This empties the static list for every user of betList, including rows that came from
        // SzcJxUI or BetRecordParser.
        betList.clear();
        adapter.notifyDataSetChanged();
        bottomControl.reset();
    }

     // 页面 onResume 时的兜底处理：若列表为空则通知适配器刷新
    @Override
    public void onResume() {
        super.onResume();
        // The adapter check guards against a resume before setupView has created the adapter.
        if (betList.isEmpty() && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

     // 刷新底部控制栏的余额显示
    @Override
    public void onPageResumed() {
        // bottomControl exists only after setupView, so the null check covers an earlier callback.
        if (bottomControl != null) {
            bottomControl.updateBalance();
        }
    }

     // 关闭界面并清理资源
    public void exitActivity() {
        // Finishes the host activity first, then runs the inherited cleanup.
        hostActivity.finish();
        cleanup();
    }

     // 按键处理：物理返回按钮优先关闭键盘，其次退出页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the keyboard is open, Back returns to the bet panel. Otherwise it follows the
            // same exit path as the title-bar back button, and the key event is consumed either
            // way.
            if (bottomControl != null && bottomControl.isKeyboardShowing()) {
                // 键盘显示中：返回到投注面板而非退出
                bottomControl.showBetPanel();
            } else {
                handleExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);  // 交给父类处理
    }
}
