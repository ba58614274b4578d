/*
 * Handles the current-term response (message 5) for Fc3dCenterUI. On a success code it reads the
 * term for the screen's lot id and parses its desc as JSON. It then marks each of three tabs whose
 * code has a non-blank value there. The flags go to the tab adapter, which is redrawn. Other
 * message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.AllCurrentTermBean;
import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.fc3d.Fc3dCenterUI;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Fc3dTermHandler extends Handler
{
    final Fc3dCenterUI ui;

    public Fc3dTermHandler(Fc3dCenterUI ui)
    {
        super();
        this.ui = ui;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        default:
            break;

        // msg.obj must be an AllCurrentTermBean; a malformed desc is only logged, and the tabs
        // keep their old flags.
        case 5:
            try
            {
                AllCurrentTermBean allCurrentTermBean = (AllCurrentTermBean)msg.obj;
                if (AppConfig.statusCode0000.equals(allCurrentTermBean.getRespCode()))
                {
                    CurrentTermBean currentTermBean = allCurrentTermBean.getAllTermInfo().get(Fc3dCenterUI.getLotId(ui));
                    // 加奖提示标在直选/组三/组六标签上；排列5（只有直选、机选）与机选页没有标签栏
                    if (currentTermBean != null && AppUtils.isNonBlank(currentTermBean.getDesc()) && Fc3dCenterUI.getTabAdapter(ui) != null)
                    {
                        JSONObject descJson = new JSONObject(currentTermBean.getDesc());
                        ArrayList tabCodes = new ArrayList(3);
                        // FC_3D uses codes 09 to 11 and every other lotteryType uses 19 to 21;
                        // list order must match tab order because flags are set by index.
                        if (LotteryCodes.FC_3D.equals(ui.lotteryType))
                        {
                            tabCodes.add(LotteryCodes.LOTTERY_CODE_09);
                            tabCodes.add(LotteryCodes.LOTTERY_CODE_10);
                            tabCodes.add(LotteryCodes.LOTTERY_CODE_11);
                        } else
                        {
                            tabCodes.add(LotteryCodes.LOTTERY_CODE_19);
                            tabCodes.add(LotteryCodes.LOTTERY_CODE_20);
                            tabCodes.add(LotteryCodes.LOTTERY_CODE_21);
                        }
                        boolean hintFlags[] = new boolean[3];
                        for (int i = 0; i < 3; i++)
                        {
                            // optString returns an empty string for a missing key, so that tab
                            // stays false.
                            if (AppUtils.isNonBlank(descJson.optString((String)tabCodes.get(i))))
                            {
                                hintFlags[i] = true;
                            }
                        }

                        // The whole array is replaced, so tabs without a value this time are
                        // cleared.
                        Fc3dCenterUI.getTabAdapter(ui).selectedFlags = hintFlags;
                        Fc3dCenterUI.getTabAdapter(ui).notifyDataSetChanged();
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            break;
        }
    }
}
