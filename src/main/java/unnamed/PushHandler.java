/*
 * Acts on a pending push saved in preferences when the desktop screen calls checkPush. When a
 * position code is stored it dispatches on that code, otherwise it routes by pushType and
 * stateType. Codes that need a login go through dispatchPush, which checks the current user's
 * session: a match opens the target screen, a mismatch clears the stored push, and no login posts
 * message 1 after 16 seconds, which PushMessageHandler handles by clearing the stored push.
 * clearPushState resets the flag so a handled push is not acted on again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.kj.JclqKjDetailUI;
import com.garreno.android.ui.kj.JczqKjDetailUI;
import com.garreno.android.ui.kj.KJListUI;
import com.garreno.android.ui.kj.SfcCurKjUI;
import com.garreno.android.ui.kj.SzcCurKjUI;
import com.garreno.android.ui.query.BetDetailDgJjcUI;
import com.garreno.android.ui.query.BetDetailUI;
import com.garreno.android.ui.query.ChaseDetailUI;
import com.garreno.android.ui.user.UserHuodongUI;
import com.garreno.android.ui.zx.NoticeUI;
import com.garreno.android.ui.zx.WebviewUI;

import java.util.ArrayList;

public class PushHandler {

    DesktopUI ui;
    /**
     * Messages posted here are handled by PushMessageHandler with this object as owner.
     */
    public Handler handler = new PushMessageHandler(this);

    public PushHandler(DesktopUI ui) {
        this.ui = ui;
    }

    /**
     * 检查是否有推送消息
     */
    public void checkPush() {
        try {
            String pushIsHas = AppUtils.getTrackPref(ui,
                    PushKeys.pushIsHasKey);//推送标识锁

            // Only the flag value 2 marks a push waiting to be handled; clearPushState writes 0
            // once it is handled.
            if ("2".equals(pushIsHas)) {
                String pushType = AppUtils.getTrackPref(ui,
                        PushKeys.pushTypeKey);//跳转类型
                String stateType = AppUtils.getTrackPref(ui,
                        PushKeys.stateTypeKey);//彩种标识
                String position = AppUtils.getTrackPref(ui,
                        PushKeys.positionKey);//推送方式
                String variable1 = AppUtils
                        .getTrackPref(ui, PushKeys.variable1Key);
                String variable2 = AppUtils
                        .getTrackPref(ui, PushKeys.variable2Key);
                String variable3 = AppUtils
                        .getTrackPref(ui, PushKeys.variable3Key);
                String variable4 = AppUtils
                        .getTrackPref(ui, PushKeys.variable4Key);

                // isPush is set to 0 before routing, whichever branch then runs.
                AppUtils.putTrackPref(ui, "isPush", "0");
                // Position-coded pushes clear their own state inside dispatchPushCode, and only in
                // branches that act; the pushType branch clears right after routing.
                if (AppUtils.isNonBlank(position)) {
                    dispatchPushCode(position, variable1, variable2, variable3,
                            variable4);
                } else {
                    handlePushType(pushType, stateType);
                    clearPushState(ui);
                }
            }
        } catch (Exception e) {
            Log.e("PushHandler", "checkPush failed", e);
        }
    }

    private void handlePushType(String pushType, String stateType) {

        // Blank or unknown pushType opens nothing; 0 opens notices, 1 opens the lottery named by
        // stateType when it is set, and 14 opens the user activity screen.
        if (AppUtils.isNonBlank(pushType)) {
            if (pushType.equals("0")) {
                AppUtils.putTrackPref(ui, "isPush", "0");
                AppUtils.startActivityByClass(ui, NoticeUI.class);
            } else if (pushType.equals("1")) {
                if (AppUtils.isNonBlank(stateType)) {
                    AppUtils.navigateToLottery(ui, stateType);
                }
            } else if (pushType.equals("14")) {
                // 跳转到用户活动界面
                AppUtils.startActivityByClass(ui, UserHuodongUI.class);
            }

        }

    }

    // 移除标识
    public static void clearPushState(Context con) {
        AppUtils.logInfo("/........clearPush.....");
        AppUtils.putTrackPref(con, PushKeys.pushIsHasKey, "0");
        AppUtils.putTrackPref(con, PushKeys.pushTypeKey, "");
        AppUtils.putTrackPref(con, PushKeys.stateTypeKey, "");
        AppUtils.putTrackPref(con, PushKeys.positionKey, "");
        AppUtils.putTrackPref(con, PushKeys.variable1Key, "");
        AppUtils.putTrackPref(con, PushKeys.variable2Key, "");
        AppUtils.putTrackPref(con, PushKeys.variable3Key, "");

    }

    // 分发推送方式
    private void dispatchPushCode(String code, String variable1,
                                  String variable2, String variable3, String variable4) {
        // Codes 0, 1, 5 and 6 do nothing and leave the stored push flagged, as do unknown codes
        // and codes 9 and 14 with a blank variable2.
        if ("0".equals(code) || "1".equals(code)) {
            return;
        }
        // Codes 2, 7, 8, 11, 10, 12 and 13 are session-checked through dispatchPush, with
        // variable4 as the session id; 8 and 11 route the same way as 7.
        if ("2".equals(code)) {
            dispatchPush(2, variable1, variable2, variable3, variable4);
        } else if ("3".equals(code)) {
            // Code 3 opens the activity page for the id in variable2, or the notice screen when it
            // is blank.
            openActivity(variable2);
            clearPushState(ui);
        } else if ("4".equals(code)) {
            // Code 4 opens results for the game code in variable1.
            openLotteryResult(variable1);
            clearPushState(ui);
        } else if ("5".equals(code) || "6".equals(code)) {

        } else if ("7".equals(code) || "8".equals(code) || "11".equals(code)) {
            dispatchPush(7, variable1, variable2, variable3, variable4);
        } else if ("9".equals(code)) {
            if (AppUtils.isNonBlank(variable2)) {
                AppUtils.navigateToLottery(ui, variable2);
                clearPushState(ui);
            }
        } else if ("10".equals(code)) {
            dispatchPush(10, variable1, variable2, variable3, variable4);
        } else if ("12".equals(code)) {
            dispatchPush(12, variable1, variable2, variable3, variable4);
        } else if ("13".equals(code)) {
            dispatchPush(13, variable1, variable2, variable3, variable4);
        } else if ("14".equals(code)) {
            if (AppUtils.isNonBlank(variable2)) {
                // 在内嵌Webview中打开
                AppUtils.startActivityWithExtra(ui, variable2,
                        "url", WebviewUI.class);
                clearPushState(ui);
            }
        }
    }

    /**
     * push events处理
     *
     * @param pushType
     * @param variable1
     * @param variable2
     * @param variable3
     * @param sessionId
     */
    public void dispatchPush(int pushType, String variable1, String variable2,
                             String variable3, String sessionId) {

        // Example: with no login checkSession gives -1 and message 1 is queued; a logged-in user
        // whose session suffix differs gives 1 and the push is dropped unopened.
        switch (checkSession(sessionId)) {
            case 0:
                routePush(pushType, variable1, variable2, variable3);
                clearPushState(ui);
                break;
            case 1:
                clearPushState(ui);
                break;
            case -1:
                // 16 * 1000 ms is 16 seconds; the push stays flagged until then, and message 1
                // clears it without routing.
                handler.sendEmptyMessageDelayed(1, 16 * 1000);
                break;
            default:
                break;
        }

    }

    // 分发push类型事件
    private void routePush(int pushType, String variable1, String variable2,
                           String variable3) {
        // Unknown types open nothing, but dispatchPush still clears the stored push afterwards.
        switch (pushType) {
            case 2: // 按订单号前缀跳转
                // variable1 feeds the game-code check, variable2 supplies the prefix character and
                // is passed on, and variable3 must be non-blank for D and H.
                routeByPrefix(variable1, variable2, variable3);
                break;
            case 7: // 系统公告
                openNoticeScreen();
                break;
            case 10: // 会员生日
                openWebview(AppConfig.sinaBaseUrl + "/v/vipCenter!privilegeView.do?view=birthdayGift&vt=5");
                break;
            case 12: // 投注明细
                openBetDetail(variable2, variable3);
                break;
            case 13: // 追号订单
                openChaseDetail(variable2);
                break;
            default:
                break;
        }
    }

    // 跳转到 系统公告模块
    private void openNoticeScreen() {
        Intent intent = new Intent(ui, NoticeUI.class);
        // NoticeUI receives selecttype 1 as an int extra.
        int selecttype = 1;
        intent.putExtra("selecttype", selecttype);
        ui.startActivity(intent);
    }

    /**
     * 按订单号前缀跳转：D、H 进入投注明细，Z 进入追号明细
     */
    private void routeByPrefix(String gameCode, String orderPrefix,
                               String issue) {

        if (AppUtils.isNonBlank(orderPrefix)) {
            // Only the first character picks the screen, in either case: D opens bet detail chosen
            // by game code, H opens plain bet detail, Z opens chase detail, anything else nothing.
            // Example: D123 with a game code starting with LotteryCodes.JING_CAI_ZU_QIU opens
            // BetDetailDgJjcUI.
            switch (orderPrefix.charAt(0)) {
                case 'd':
                case 'D':
                    if (AppUtils.isNonBlank(issue)) {
                        openBetDetailByType(gameCode, orderPrefix, issue);
                    }
                    break;
                case 'h':
                case 'H':
                    if (AppUtils.isNonBlank(issue)) {
                        openBetDetail(orderPrefix, issue);
                    }
                    break;
                case 'z':
                case 'Z':
                    openChaseDetail(orderPrefix);
                    break;
            }
        }
    }

    /**
     * 在Webview中打开
     *
     * @param url
     */
    private void openWebview(String url) {
        AppUtils.startActivityWithExtra(ui, url, "url",
                WebviewUI.class);
    }

    // 进入投注明细
    private void openBetDetail(String planNo, String orderNo) {
        // Skipped only when both values are blank; the screen gets a four-item list under
        // UserBetting: a fixed success message, planNo, orderNo and flag 1.
        if (AppUtils.isNonBlank(planNo) || AppUtils.isNonBlank(orderNo)) {

            ArrayList<String> ids = new ArrayList<String>();
            ids.add("出票已成功");
            ids.add(planNo);
            ids.add(orderNo);
            ids.add("1");

            AppUtils.startActivityWithStringList(ui, BetDetailUI.class,
                    "UserBetting", ids);
        }
    }

    // 投注明细,根据gameCode区jjc和dgjjc
    private void openBetDetailByType(String odId, String issue, String from) {
        // Same list shape as openBetDetail but ending in flag 0, with issue and from in slots two
        // and three.
        ArrayList<String> ids = new ArrayList<String>();
        ids.add("出票已成功");
        ids.add(issue);
        ids.add(from);
        ids.add("0");
        // Game codes starting with the JING_CAI_ZU_QIU, BEIJING_SINGLE or LAN_CAI codes open
        // BetDetailDgJjcUI; all others, a blank code included, open BetDetailUI.
        if (AppUtils.isNonBlank(odId)
                && (odId.startsWith(LotteryCodes.JING_CAI_ZU_QIU)
                || odId.startsWith(LotteryCodes.BEIJING_SINGLE) || odId
                .startsWith(LotteryCodes.LAN_CAI))) {
            AppUtils.startActivityWithStringList(ui, BetDetailDgJjcUI.class,
                    "UserBetting", ids);
        } else {
            AppUtils.startActivityWithStringList(ui, BetDetailUI.class,
                    "UserBetting", ids);
        }
    }

    // 进入追号明细
    private void openChaseDetail(String odId) {

        // The list is the order id then flag 0, passed under ChasePlanNo; a blank id still opens
        // the screen.
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(odId);
        ids.add("0");

        AppUtils.startActivityWithStringList(ui, ChaseDetailUI.class,
                "ChasePlanNo", ids);
    }

    private int checkSession(String sessionId) {

        // 需要登录
        if (!AppUtils.isRespSuccess() || AppState.loginUser == null) {
            return -1;
        }

        // 不是当前会话发生的消息
        if (AppState.loginUser != null && AppUtils.isNonBlank(AppState.loginUser.getSessionId()) && AppUtils.isNonBlank(sessionId)) {
            String sessionId_user = AppState.loginUser.getSessionId();

            // Only the text after the last hyphen of the user's session id is compared. Example:
            // abc-42 becomes 42; with no hyphen lastIndexOf is -1, the offset becomes 0 and the
            // whole id is kept.
            sessionId_user = sessionId_user.substring(sessionId_user
                    .lastIndexOf("-") + 1 > 0 ? sessionId_user.lastIndexOf("-") + 1 : 0);

            if (!sessionId.equals(sessionId_user)) {
                return 1;
            }
        } else {
            return 1;
        }

        return 0;
    }

    private void openLotteryResult(String gameCode) {
        // Blank, BEIJING_SINGLE and SHENG_FU_GUO_GUAN codes open the general result list; other
        // codes pick a result screen, compared ignoring case.
        if (AppUtils.isNonBlank(gameCode)
                && !LotteryCodes.BEIJING_SINGLE.equals(gameCode)
                && !LotteryCodes.SHENG_FU_GUO_GUAN.equals(gameCode)) {
            if (LotteryCodes.JING_CAI_ZU_QIU.equalsIgnoreCase(gameCode)) {
                AppUtils.startActivityByClass(ui, JczqKjDetailUI.class);
            } else if (LotteryCodes.LAN_CAI.equalsIgnoreCase(gameCode)) {
                AppUtils.startActivityByClass(ui, JclqKjDetailUI.class);
            } else if (LotteryCodes.SHENG_FU_CAI.equalsIgnoreCase(gameCode)) {
                AppUtils.startActivityWithExtra(ui, gameCode,
                        KJListUI.LOTTERY_EXTRA, SfcCurKjUI.class);
            } else {
                AppUtils.startActivityWithExtra(ui, gameCode,
                        KJListUI.LOTTERY_EXTRA, SzcCurKjUI.class);
            }
        } else {
            AppUtils.startActivityByClass(ui, KJListUI.class);
        }
    }

    /**
     * 跳转
     *
     * @param activityId
     */
    private void openActivity(String activityId) {
        if (AppUtils.isNonBlank(activityId)) {
            // The id is appended to the cmsInfo path with type=1 and the page opens in WebviewUI.
            openWebview(AppConfig.openBaseUrl + "/transfer/cmsInfo.do?type=1&activityId=" + activityId);
        } else {
            AppUtils.startActivityByClass(ui, NoticeUI.class);
        }
    }
}
