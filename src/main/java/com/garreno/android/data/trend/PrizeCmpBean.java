/*
 * Builds the prize-comparison request URL and holds the returned rewards as a string map, which
 * stays null until something assigns it.
 */
package com.garreno.android.data.trend;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class PrizeCmpBean extends BaseBean {

    public HashMap<String, String> rewardMap;

    /**
     * URL
     */
    public static String getPrizeCmpListUrl(String typeId, String gameId, String number, String maxNumber) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(AppConfig.openBaseUrl);
        stringBuffer.append(AppConfig.xyscRewardPath);// 奖金对比接口
        // 彩种ID
        stringBuffer.append(AppConfig.gameIdParam);
        // typeId fills the game-id parameter and gameId fills the play-type one, so callers must
        // pass them in that crosswise order.
        stringBuffer.append(typeId);
        // 玩法ID
        stringBuffer.append(AppConfig.playTypeParam);
        stringBuffer.append(gameId);
        // 输入内容
        stringBuffer.append("&date=");
        stringBuffer.append(number);
        // nextDay is added only for a non-blank maxNumber, so number 5 with a blank maxNumber ends
        // the query at "&date=5".
        if (AppUtils.isNonBlank(maxNumber)){
            stringBuffer.append("&nextDay="+maxNumber);
        }
        // This builder passes 3, not AppConfig.zeroValue, as the second buildRequestUrl argument.
        return AppUtils.buildRequestUrl(stringBuffer.toString(),
                3);
    }
}
