/*
 * Turns the "rewardMap" JSON inside a prize-comparison response into a sorted map, caches it on
 * the UI by type and date, and passes it to parseResult. accessApplyData runs after every success,
 * even when nothing was parsed.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.bet.luckycar.prizecmp.PrizeCmpUI;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.TreeMap;

public class PrizeCmpCallback extends BaseResponseHandler
{
	final PrizeCmpUI prizeUi;

	public PrizeCmpCallback(PrizeCmpUI ui, Context context)
	{
		super(context);
		prizeUi = ui;
	}

	@Override
	public void onStart()
	{
		PrizeCmpUI.accessProgressBar(prizeUi).setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int id, BaseBean baseBean)
	{
		String jsonStr = baseBean.getRespMesg();
		if (AppUtils.isNonBlank(jsonStr))
		{
			com.alibaba.fastjson.JSONObject json = JSON.parseObject(jsonStr);
			String countJson = json.getString("rewardMap");
			if (AppUtils.isNonBlank(countJson))
			{
				// TreeMap keeps its keys in String order, so "10" sorts before "2".
				TypeReference<TreeMap<String, String>> tempRef = new TypeReference<TreeMap<String, String>>()
				{
				};
				TreeMap<String, String> countMap = JSON.parseObject(countJson, tempRef);
				// The cache is an array indexed by the UI's type; each slot's map is created on
				// first use and keyed by the current date text, so a repeat for the same date
				// replaces the older map.
				if (PrizeCmpUI.accessTrendCache(prizeUi)[PrizeCmpUI.accessType(prizeUi)] == null)
				{
					PrizeCmpUI.accessTrendCache(prizeUi)[PrizeCmpUI.accessType(prizeUi)] = new HashMap<String, TreeMap<String, String>>();
				}
				PrizeCmpUI.accessTrendCache(prizeUi)[PrizeCmpUI.accessType(prizeUi)].put(PrizeCmpUI.accessDateText(prizeUi), countMap);
				prizeUi.parseResult(countMap);
			}
		}
		PrizeCmpUI.accessApplyData(prizeUi);
	}

}
