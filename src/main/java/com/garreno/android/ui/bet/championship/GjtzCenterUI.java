/*
 * Entry screen for champion betting. onCreate takes the lottery id from the lotId intent extra,
 * falling back to the World Cup code, and passes it with a matching title to the inherited
 * initView. When the selection changes, playType is set from lotteryType and GjtzUI starts as the
 * gjtz sub-activity. The side list offers a single play-introduction entry.
 */
package com.garreno.android.ui.bet.championship;

import android.os.Bundle;

import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.PlayInfoUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * 功能说明：冠军投注投注中心
 *
 */
public class GjtzCenterUI extends BetCenterUI {

    public String lotId; // 所选彩种编号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lotId = getIntent().getStringExtra("lotId");
        if (!AppUtils.isNonBlank(lotId))
            lotId = LotteryCodes.WORLD_CUP_CHAMPION_BET;
        initView(lotId, resolveTitle(null));
    }

    /**
     * 根据所选彩种设置玩法并启动冠军投注界面
     */
    @Override
    public void onSelectionChanged() {
        // Only the two champion codes set playType; any other lotteryType leaves playType
        // unchanged before GjtzUI starts.
        if (lotteryType.equals(LotteryCodes.WORLD_CUP_CHAMPION_BET)) {
            playType = LotteryCodes.WORLD_CUP_CHAMPION_BET;
        } else if (lotteryType.equals(LotteryCodes.EURO_CHAMPION_BET)) {
            playType = LotteryCodes.EURO_CHAMPION_BET;
        }
        // 启动相应玩法的UI
        startSubActivity("gjtz", GjtzUI.class, null, null);
    }

    @Override
    public String resolveTitle(String selType) {
        // The title follows the selected lottery id; selType is not used.
        if (LotteryCodes.EURO_CHAMPION_BET.equals(lotId))
            return "冠军投注-" + "欧冠杯";
        return "冠军投注-" + "世界杯";
    }

    @Override
    public List<HashMap<String, Object>> buildRightListData() {
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("txtName", "玩法\n介绍");
        map.put("toCalss", PlayInfoUI.class);
        items.add(map);
        return items;
    }

}
