/*
 * Supplies rows for the bet center's right-hand menu from a list of maps. Each row shows its
 * "txtName" text, plus a 限号 badge when that text contains 限号. A click on a row with a "playType"
 * switches the play inside BetCenterUI: it sets the title, configures the bottom control, clears
 * or keeps earlier selections and starts the sub activity named by "actName" with the class under
 * "toCalss". A row without "playType" instead launches "toCalss" as its own activity, passing the
 * lottery type or the restriction bean as an extra. Either path then hides the menu after a 200 ms
 * delay.
 */
package unnamed;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.bet.BetSubUI;
import com.garreno.android.ui.bet.PlayInfoUI;
import com.garreno.android.ui.bet.XianHaoUI;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.garreno.android.ui.hm.HMListUI;
import com.toucai.main.R;

import java.util.HashMap;
import java.util.List;

/**
 * 投注中心-右侧玩法列表适配器
 */
public class BetRightListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Each map must hold a String under "txtName", or getView throws on contains; rows with a
     * non-null "playType" also need a non-null "actName".
     */
    public List<HashMap<String, Object>> items;
    private BetCenterUI betCenter;

    public BetRightListAdapter(BetCenterUI betCenter, LayoutInflater inflater, List<HashMap<String, Object>> items){
        this.inflater = inflater;
        this.betCenter = betCenter;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HashMap<String, Object> item = this.items.get(position);
        // A new row is inflated on every call and convertView is not reused, so each bind creates
        // fresh views and a fresh click listener.
        convertView = inflater.inflate(R.layout.aicai_lottery_bet_right_item, null);
        String txtName = (String) item.get("txtName");
        TextView tv = (TextView) convertView.findViewById(R.id.txtItem);
        tv.setText(txtName);
        if(txtName.contains("限号"))
            convertView.findViewById(R.id.tvXianHao).setVisibility(View.VISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Handler is created inside the click callback, so it binds to the UI thread's
                // looper and the delayed hide runs there.
                Handler handler = new Handler();
                // 获取子活动
                Class<?> toCalss = (Class<?>)item.get("toCalss");
                String playType = (String)item.get("playType");
                // 如果是玩法子活动
                if (playType != null) {
                    String actName = (String)item.get("actName");

                    // 切换彩种,彩种名称
                    betCenter.titleControl.setTitle(betCenter.resolveTitle(playType));

                    betCenter.listAdapter = null;
                    // An actName containing "Bz" calls initYao(true). Every other name calls
                    // initYao(false), and names containing ssqJx or dltJx also make the bottom
                    // control visible.
                    if (actName.contains("Bz")) {
                        betCenter.bottomControl.initYao(true);
                    } else {
                        if (actName.contains("ssqJx") || actName.contains("dltJx")) {
                            // 双色球机选，大乐透机选显示底部机选插件
                            betCenter.bottomControl.setVisibility(View.VISIBLE);
                        }
                        betCenter.bottomControl.initYao(false);
                    }

                    // Only the 3D and Pai Lie 3 lotteries get the special layout prepared before
                    // the sub activity changes.
                    if (betCenter.lotteryType.equals(LotteryCodes.FC_3D) || betCenter.lotteryType.equals(LotteryCodes.PAI_LIE_3)) {
                        betCenter.prepareSpecialLayout();
                    }

                    // For sports lotteries the static selection list and map in BetSubJjcUI are
                    // emptied, and the confirmation list adapter reads from those same structures.
                    if (betCenter.isSportsLottery()) {
                        // 竞彩：清空已选的下注数据
                        BetSubJjcUI.selectedKeys.clear();
                        BetSubJjcUI.selectedBets.clear();
                    } else {
                        // The current sub activity must be a BetSubUI, since it is cast before
                        // resetSelection. Position 2 of the double color ball and DLT lotteries
                        // keeps its picks.
                        if ((betCenter.lotteryType.equals(LotteryCodes.DOUBLE_COLOR_BALL) && betCenter.selectPlayTypePositon == 2)
                                || (betCenter.lotteryType.equals(LotteryCodes.DA_LE_TOU) && betCenter.selectPlayTypePositon == 2)) {
                            // 双色球或大乐透在 selectedIndex 为 2 时不重置选号
                        } else {
                            ((BetSubUI)betCenter.localActivityManager.getCurrentActivity()).resetSelection();
                        }

                    }

                    // 启动玩法子活动
                    betCenter.startSubActivity(actName, (Class<?>)item.get("toCalss"), null, null);

                } else {
                    // 点击功能子活动
                    if (toCalss == PlayInfoUI.class) {
                        // The lottery type goes out under the key "lotteryId" for PlayInfoUI, and
                        // under HMListUI.extraFrom for HMListUI.
                        AppUtils.startActivityWithExtra(betCenter, betCenter.lotteryType, "lotteryId", toCalss);
                    } else if (toCalss == HMListUI.class) {
                        AppUtils.startActivityWithExtra(betCenter, betCenter.lotteryType, HMListUI.extraFrom, toCalss);
                    } else if (toCalss == XianHaoUI.class) { // 限号，需要传入限号信息
                        // The restriction bean takes the current term number from
                        // CenterTermControl's static periodicalNum before it is serialized into
                        // the intent.
                        betCenter.disableConBean.term = CenterTermControl.periodicalNum;
                        AppUtils.startActivityWithSerializable(betCenter, toCalss, "disableBean", betCenter.disableConBean);
                    } else {
                        AppUtils.startActivityByClass(betCenter, toCalss);
                    }
                }

                // 延时200毫秒隐藏右侧列表
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 200 ms after the click, once the title change and the activity
                        // start have been requested.
                        betCenter.hideRightList();
                    }
                }, 200);
            }
        });
        return convertView;
    }
}
