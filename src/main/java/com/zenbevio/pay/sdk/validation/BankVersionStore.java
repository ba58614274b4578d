/*
 * Caches each partner's bank list as raw JSON in private SharedPreferences, keyed by partner id.
 * getVersion reads the cached bank_version so it can be sent to the server. save then stores a
 * newly delivered list, or falls back to the cached one, and in both cases fills the credit and
 * debit lists of the given BasicInfo.
 */
package com.zenbevio.pay.sdk.validation;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbevio.pay.sdk.model.BankItem;
import com.zenbevio.pay.sdk.model.BasicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支持银行列表的本地缓存 <br>
 * <br>
 * 初始化时上送缓存的 bank_version；服务端有新列表时在 bank_list 里下发
 * {"bank_version":"…","credits":[{bankcode,bankname,cardtype,state,bankpara}],"debits":[…]}，
 * 没有新列表（bank_list 为空）时用缓存的那一份
 */
public class BankVersionStore {

	private static final String PREFS = "ll_pay_bank_list";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getVersion(Context context, String oidPartner) {
		String cached = prefs(context).getString(oidPartner, null);
		// No cached list gives an empty version; an unparsable cached value is handled the same
		// way below.
		if (cached == null)
			return "";
		try {
			return new JSONObject(cached).optString("bank_version", "");
		} catch (Exception e) {
			return "";
		}
	}

	public static void save(Context context, String oidTraderno, BasicInfo info, JSONObject bankList) {
		JSONObject list = bankList;
		if (list != null) {
			// commit writes synchronously, so the new list is stored before the lists are filled
			// from it.
			prefs(context).edit().putString(oidTraderno, list.toString()).commit();
		} else {
			String cached = prefs(context).getString(oidTraderno, null);
			try {
				list = cached == null ? null : new JSONObject(cached);
			} catch (Exception e) {
				list = null;
			}
		}
		// Both lists are always replaced. With no new list and no readable cache, they end up as
		// empty lists rather than null.
		info.credits = readItems(list == null ? null : list.optJSONArray("credits"), "1");
		info.debits = readItems(list == null ? null : list.optJSONArray("debits"), "0");
	}

	private static List<BankItem> readItems(JSONArray array, String defaultCardType) {
		List<BankItem> items = new ArrayList<BankItem>();
		if (array == null)
			return items;
		for (int i = 0; i < array.length(); i++) {
			JSONObject itemJson = array.optJSONObject(i);
			// Array entries that are not JSON objects are skipped.
			if (itemJson == null)
				continue;
			BankItem item = new BankItem();
			item.bankcode = itemJson.optString("bankcode", "");
			item.bankname = itemJson.optString("bankname", "");
			// Missing fields get defaults: cardtype becomes "1" for credit entries and "0" for
			// debit entries, and state becomes BankItem.STATE_NORMAL.
			item.cardtype = itemJson.optString("cardtype", defaultCardType);
			item.state = itemJson.optString("state", BankItem.STATE_NORMAL);
			item.bankpara = itemJson.optString("bankpara", "");
			items.add(item);
		}
		return items;
	}
}
