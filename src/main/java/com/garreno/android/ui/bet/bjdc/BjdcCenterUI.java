/*
 * Hosts the Beijing single-match betting screens. It resolves the play code into a title, builds
 * the shared content view, and starts the sub screen that matches the current play type. The built
 * view is published in a static field for other screens, and each instance clears that field on
 * destroy only if it still holds the view this instance set.
 */
package com.garreno.android.ui.bet.bjdc;

import android.os.Bundle;
import android.view.View;

import com.garreno.android.ui.bet.BetCenterUI;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * 彩种足彩投注中间页面
 */
public class BjdcCenterUI extends BetCenterUI {
    /**
     * Shared across instances. It is null until the first onCreate and again after its owner is
     * destroyed.
     */
    public static View bjdcContentView = null;

    /** The view this instance set into bjdcContentView. */
    private View ownContentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resolveTitle runs before initView. Given null, it takes the play code from the intent's
        // SUB_TYPE extra, so playType is already set when the view is built.
        bjdcContentView = initView(LotteryCodes.BEIJING_SINGLE, resolveTitle((String) null));
        ownContentView = bjdcContentView;
    }

    @Override
    public void onDestroy() {
        // Clearing only when the field still holds this instance's view stops an older instance's
        // destroy from wiping a newer instance's view.
        if (bjdcContentView == ownContentView) {
            bjdcContentView = null;
        }
        ownContentView = null;
        super.onDestroy();
    }

    @Override
    public void onSelectionChanged() {
        if (playType.equals(LotteryCodes.BJ_RANG_QIU_SPF)) {
            startSubActivity("bjdcSpf", BjdcSpfUI.class, null, null);
        } else if (playType.equals(LotteryCodes.BJ_QUAN_CHANG_BI_FEN)) {
            startSubActivity("bjdcQc", BjdcQcbfUI.class, null, null);
        } else if (playType.equals(LotteryCodes.BJ_ZONG_JIN)) {
            startSubActivity("bjdcZjc", BjdcZjqUI.class, null, null);
        } else if (playType.equals(LotteryCodes.BJ_SHANG_XIA_DAN_SHUANG)) {
            startSubActivity("bjdcSxds", BjdcSxdsUI.class, null, null);
        } else if (playType.equals(LotteryCodes.LOTTERY_CODE_02)) {
            startSubActivity("bjdcBqc", BjdcBqc.class, null, null);
        }
    }

    /** 根据玩法编码设置playType，并返回对应的标题 */
    @Override
    public String resolveTitle(String code) {
        // A code that is not blank but not known keeps this default title, while playType holds
        // the code as given.
        String title = "让球胜平负";
        playType = code;
        if (!AppUtils.isNonBlank(playType)) {
            playType = getIntent().getStringExtra("SUB_TYPE");
        }
        if (AppUtils.isNonBlank(playType)) {
            if (playType.equals(LotteryCodes.BJ_QUAN_CHANG_BI_FEN)) {
                title = "全场比分";
            } else if (playType.equals(LotteryCodes.BJ_ZONG_JIN)) {
                title = "总进球数";
            } else if (playType.equals(LotteryCodes.BJ_SHANG_XIA_DAN_SHUANG)) {
                title = "上下单双";
            } else if (playType.equals(LotteryCodes.LOTTERY_CODE_02)) {
                title = "半全场";
            }
        } else {
            playType = LotteryCodes.BJ_RANG_QIU_SPF; // 若无参数传递进来，默认为第一个玩法
        }
        return title;
    }
}
