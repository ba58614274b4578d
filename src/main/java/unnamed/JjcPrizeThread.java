/*
 * Computes the minimum and maximum prize for the checked parlay options on a worker thread. It
 * posts them as a two-element Vector<Float> [min, max] with what 10 to ui.listHandler. Group-three
 * play types feed each match's selected codes into OddsData and ask it for prizes per stage. Other
 * play types use PrizeRangeCalculator on vectors of per-match max and min odds. Another thread can
 * set running to false to stop the stage loop early and to suppress the final post.
 */
package unnamed;

import android.os.Message;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetConfirmJjcUI;
import com.garreno.android.ui.bet.BetSubJjcUI;

import java.util.HashMap;
import java.util.Vector;

/**
 * 竞技彩奖金范围计算线程，结果为最小奖金和最大奖金
 */
public class JjcPrizeThread extends Thread {
    /**
     * Volatile so a false written by another thread is seen inside run's loops.
     */
    public volatile boolean running = true;
    public BetConfirmJjcUI ui;
    public PrizeRangeCalculator oddsCalculator;
    public OddsData oddsData;

    public JjcPrizeThread(BetConfirmJjcUI ui) {
        this.ui = ui;
        this.oddsCalculator = new PrizeRangeCalculator();
        oddsData = new OddsData(this.ui.lotteryId);
    }

    @Override
    public void run() {
        // ggOptions, ggChecked and ggCodeMap are read together by index, so ggChecked must have at
        // least as many entries as ggOptions.
        int selSize = this.ui.ggOptions.length;
        Vector<Float> result = new Vector<Float>();

        try {
            // 投注项
            Vector<Vector<Float>> codeVec;

            if (AppUtils.isGroupThreeLottery(this.ui.playType)) {
                int allSelectedMatchNum = BetSubJjcUI.selectedKeys.size();
                // 让球数
                float fConcedePoints = 0.0f;
                // Stays null until a match with selections is seen; the call below treats a null
                // value as not single.
                Boolean bSingled = null;
                for (int i = 0; i < allSelectedMatchNum; i++) {
                    // 某场所有选中赛果投注情况
                    Vector<Object> mSelectedInfo = BetSubJjcUI.selectedBets.get(BetSubJjcUI.selectedKeys.get(i));
                    HashMap<String, String> codes = (HashMap<String, String>) mSelectedInfo.get(0);
                    // A match with no selected codes still reaches recordBestCombination, using
                    // the single flag and concede points left over from the last match that had
                    // codes.
                    if (codes != null && !codes.isEmpty()) {
                        bSingled = (Boolean) mSelectedInfo.get(2);
                        // 取此场的让球数
                        JjcAgainstBean.Match match = (JjcAgainstBean.Match) mSelectedInfo.get(1);
                        // A concede value that fails to parse is swallowed, leaving fConcedePoints
                        // at its previous value.
                        try {
                            fConcedePoints = AppUtils.isNonBlank(match.getConcede()) ? Float.valueOf(match
                                    .getConcede()) : 0f;
                        } catch (Exception e) {
                        }

                        for (String wonCode : codes.keySet()) {
                            // 胜平负(4076)的选项是 3/1/0，OddsData 按 spf_ 前缀识别
                            oddsData.addSelection(true, LotteryCodes.JC_SHENG_PING_FU.equals(this.ui.playType) ? "spf_" + wonCode : wonCode, codes.get(wonCode));
                        }
                    }

                    oddsData.recordBestCombination(bSingled != null && bSingled.booleanValue(), fConcedePoints);
                }
                // The group-three path never reads codeVec.
                codeVec = null;
            } else {
                codeVec = oddsCalculator.collectMaxOdds(this.ui.playType, BetSubJjcUI.selectedBets, BetSubJjcUI.selectedKeys);
            }

            float maxPrize = 0.0f;
            int selectedMatchNum = 0;
            int iPreStage = 0;
            for (int i = 0; i < selSize; i++) {
                // 选中的场次
                if (!this.ui.ggChecked[i]) {
                    continue;
                }
                // Each option maps to a comma-separated list of stage numbers; for example "2,3"
                // adds the max prize for stage 2 and then stage 3.
                String[] selectCodes = this.ui.ggCodeMap.get(this.ui.ggOptions[i]).split(",");
                for (int j = 0; j < selectCodes.length; j++) {
                    // Checked once per stage code, so a stop request ends the thread without
                    // posting anything.
                    if (!running) {
                        return;
                    }
                    int stage = Integer.parseInt(selectCodes[j]);
                    if (AppUtils.isGroupThreeLottery(this.ui.playType)) {
                        maxPrize += oddsData.calculateMaxPrize(stage);
                    } else {
                        // Each stage's max odds product is multiplied by AppConfig.twoInt and
                        // rounded to the cent before it is summed.
                        maxPrize += TrackAndAmountUtils.roundToCent(oddsCalculator.maxPrize(codeVec, stage).floatValue()
                                * AppConfig.twoInt);
                    }
                }
                // 统计最小场次及其出现次数
                int iStageNum = Integer.parseInt(selectCodes[0]);
                // Only the first stage code of each checked option is counted, to find the
                // smallest one and how many options start with it. First codes 3, 2, 2 give
                // iPreStage 3 with count 1, then 2 with count reset to 1, then count 2. A larger
                // first code is ignored.
                if (iPreStage == 0) {
                    selectedMatchNum++;
                    iPreStage = iStageNum;
                } else if (iPreStage == iStageNum) {
                    selectedMatchNum++;
                } else if (iPreStage > iStageNum) {
                    // 出现更小的则从头计算
                    selectedMatchNum = 1;
                    iPreStage = iStageNum;
                }
            }

            // For these two lottery ids the summed max is scaled by AppConfig.facDouble here. The
            // min is scaled only when it is added to the result.
            if (LotteryCodes.BEIJING_SINGLE.equals(this.ui.lotteryId)
                    || LotteryCodes.SHENG_FU_GUO_GUAN.equals(ui.lotteryId)) {
                maxPrize = TrackAndAmountUtils.roundToCent(AppConfig.facDouble * maxPrize);
            }

            float minPrize;
            if (AppUtils.isGroupThreeLottery(this.ui.playType)) {
                // The minimum is the smallest-stage minimum times the number of options that start
                // with that stage. If nothing is checked, iPreStage stays 0 and the count stays 0.
                minPrize = TrackAndAmountUtils.roundToCent(oddsData.calculateMinPrize(iPreStage).floatValue() * selectedMatchNum);
            } else {
                Vector<Vector<Float>> minCodeVec = oddsCalculator.collectMinOdds(this.ui.playType, BetSubJjcUI.selectedBets,
                        BetSubJjcUI.selectedKeys);
                minPrize = TrackAndAmountUtils.roundToCent(oddsCalculator.minPrize(minCodeVec, iPreStage).floatValue()
                        * selectedMatchNum * AppConfig.twoInt);
            }

            // Result index 0 is the minimum and index 1 is the maximum.
            result.add(Float.valueOf(LotteryCodes.BEIJING_SINGLE.equals(this.ui.lotteryId)
                    || LotteryCodes.SHENG_FU_GUO_GUAN.equals(ui.lotteryId)
                    ? TrackAndAmountUtils.roundToCent(minPrize * AppConfig.facDouble) : minPrize));
            result.add(Float.valueOf(maxPrize));

            // A stop request made after the loops still suppresses the post.
            if (running) {
                Message msg = Message.obtain(this.ui.listHandler, 10);
                msg.obj = result;
                this.ui.listHandler.sendMessage(msg);
            }

        } catch (Exception e) {
            // Any failure only prints a trace, and no message is sent.
            e.printStackTrace();
        }
    }
}
