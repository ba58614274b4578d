/*
 * Static helpers for an Android lottery client: they start activities with extras and launch
 * flags, build and sign request URLs, keep small values in a private preference file, show
 * dialogs, toasts and popups, and sort lottery codes into families. Request URLs flow from
 * buildRequestUrl through buildQueryParams, which takes values from buildCommonParams, and end in
 * signUrl, which appends a signature. Much state is shared through AppConfig and AppState statics:
 * saveScreenMetrics or loadScreenMetrics fill the screen fields that dpToPx, showGuideDialogOnce
 * and showBetDetailPopup read, so one of them has to run first. AppState.activities collects
 * activities that finishAllActivities later closes together.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.fc3d.Fc3dCenterUI;
import com.garreno.android.ui.bet.k3.K3CenterUI;
import com.garreno.android.ui.bet.sfc.SfcCenterUI;
import com.garreno.android.ui.bet.ssc.SscCenterUI;
import com.garreno.android.ui.bet.x115.X115CenterUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.GuideImgDialog;
import com.garreno.android.ui.hm.HMListUI;
import com.toucai.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppUtils {

    /**
     * Time in epoch milliseconds of the last call to shouldThrottle that was let through; it
     * starts at 0, so the first call is always allowed.
     */
    private static long lastThrottleTime;

    /**
     * Writes to logcat under the tag "System.out", and only while AppConfig.isDebug is set, so
     * release builds log nothing here.
     */
    public static void logInfo(String msg) {
        if (AppConfig.isDebug) {
            Log.i("System.out", msg);
        }
    }

    /**
     * Treats null, whitespace-only text and the literal word "null" (after trimming) as blank, so
     * " null " gives false; the other string helpers build on this test.
     */
    public static boolean isNonBlank(String value) {
        return !(value == null || "".equals(value.trim()) || "null".equals(value.trim()));
    }

    /**
     * Gives the trimmed value, or "" whenever isNonBlank rejects it, so "null" also becomes "".
     */
    public static String trimOrEmpty(String value) {
        return isNonBlank(value) ? value.trim() : "";
    }

    /**
     * Same as trimOrEmpty, but the caller picks the value returned for blank or "null" input.
     */
    public static String trimOrDefault(String value, String fallback) {
        return isNonBlank(value) ? value.trim() : fallback;
    }

    /**
     * Makes the view focusable in both touch and non-touch mode before asking for focus, because
     * requestFocus has no effect on a view that is not focusable.
     */
    public static void focusInput(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
    }

    /**
     * Closes the soft keyboard for the window that holds anchor; anchor must be attached, since
     * its window token picks the window.
     */
    public static void hideKeyboard(Context ctx, View anchor) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
    }

    /**
     * Form-encodes with UTF-8, so a space becomes "+" and "/" becomes "%2F"; the catch can only
     * return null if the charset is missing, which UTF-8, a standard charset, never is.
     */
    public static String urlEncode(String value) {
        String encoded = null;
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * Converts dp to pixels as dp * density / 160, with the density taken from
     * AppConfig.lowScreenWidth, where saveScreenMetrics stores densityDpi; for example 10 dp at
     * 240 dpi gives 2400 / 160 = 15 px. Integer division drops fractions.
     */
    public static int dpToPx(int dp) {
        return AppConfig.lowScreenWidth * dp / 160;
    }

    /**
     * Float version of dpToPx that keeps fractions: 3 dp at 240 dpi gives 4.5 px.
     */
    public static float dpToPxFloat(float dp) {
        return (AppConfig.lowScreenWidth * dp) / 160f;
    }

    /**
     * Only DesktopUI gets SINGLE_TOP and CLEAR_TOP, so going back to it reuses the existing
     * instance and finishes the activities above it in the task; other targets are launched as
     * ordinary new activities.
     */
    public static void addLaunchFlags(Class<?> targetClass, Intent intent) {
        if (targetClass == DesktopUI.class) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * Plain launch with no extras; the launch flags still come from addLaunchFlags.
     */
    public static void startActivityByClass(Activity from, Class<?> to) {
        Intent intent = new Intent(from, to);
        addLaunchFlags(to, intent);
        from.startActivity(intent);
    }

    /**
     * The extra is added only when both key and data are non-null, so a null value leaves the
     * target with no extra at all rather than a null string.
     */
    public static void startActivityWithExtra(Activity from, String data,
                                              String key, Class<?> to) {
        Intent intent = new Intent(from, to);
        if (key != null && data != null) {
            intent.putExtra(key, data);
        }
        addLaunchFlags(to, intent);
        from.startActivity(intent);
    }

    /**
     * Unlike startActivityWithExtra, this one puts both pairs without null checks, so a null value
     * is stored as a null extra.
     */
    public static void startActivityWithTwoExtras(Activity from, String data1,
                                                  String key1, String data2, String key2, Class<?> to) {
        Intent intent = new Intent();
        addLaunchFlags(to, intent);
        intent.setClass(from, to);
        intent.putExtra(key1, data1);
        intent.putExtra(key2, data2);
        from.startActivity(intent);
    }

    /**
     * Three-pair version of startActivityWithTwoExtras, with the same lack of null checks.
     */
    public static void startActivityWithThreeExtras(Activity from, String data1,
                                                    String key1, String data2, String key2, String data3, String key3, Class<?> to) {
        Intent intent = new Intent();
        addLaunchFlags(to, intent);
        intent.setClass(from, to);
        intent.putExtra(key1, data1);
        intent.putExtra(key2, data2);
        intent.putExtra(key3, data3);
        from.startActivity(intent);
    }

    /**
     * Four-pair version of the same pattern.
     */
    public static void startActivityWithFourExtras(Activity from, String data1,
                                                   String key1, String data2, String key2, String data3, String key3,
                                                   String data4, String key4, Class<?> to) {
        Intent intent = new Intent();
        addLaunchFlags(to, intent);
        intent.setClass(from, to);
        intent.putExtra(key1, data1);
        intent.putExtra(key2, data2);
        intent.putExtra(key3, data3);
        intent.putExtra(key4, data4);
        from.startActivity(intent);
    }

    /**
     * Does nothing when from or to is null. A DesktopUI target gets the clear-top flags; any other
     * target instead records the calling activity in AppState.activities, so a later
     * finishAllActivities can close it. The boolean goes in under flagKey next to the three string
     * extras.
     */
    public static void startActivityForResultWithFlagExtras(Activity from,
                                                            String data1, String key1, String data2, String key2, String data3,
                                                            String key3, boolean flag, String flagKey, Class<?> to, int requestCode) {
        if (from != null && to != null) {
            Intent intent = new Intent();
            if (to == DesktopUI.class) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                AppState.activities.add(from);
            }
            intent.setClass(from, to);
            intent.putExtra(key1, data1);
            intent.putExtra(key2, data2);
            intent.putExtra(key3, data3);
            intent.putExtra(flagKey, flag);
            from.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Lets the caller fill the intent with any extras first; only the target class and the launch
     * flags are set here.
     */
    public static void startActivityWithIntent(Activity from, Intent intent,
                                               Class<?> to) {
        addLaunchFlags(to, intent);
        intent.setClass(from, to);
        from.startActivity(intent);
    }

    /**
     * Sends the list as a string ArrayList extra, so the target has to read it back with
     * getStringArrayListExtra under the same key.
     */
    public static void startActivityWithStringList(Activity from, Class<?> to,
                                                   String key, ArrayList<String> values) {
        Intent intent = new Intent(from, to);
        intent.putStringArrayListExtra(key, values);
        addLaunchFlags(to, intent);
        from.startActivity(intent);
    }

    /**
     * Result-returning version of startActivityWithStringList; the reply comes to the caller's
     * onActivityResult with requestCode.
     */
    public static void startActivityForResultWithStringList(Activity from,
                                                            Class<?> to, String key, ArrayList<String> values, int requestCode) {
        Intent intent = new Intent(from, to);
        intent.putStringArrayListExtra(key, values);
        addLaunchFlags(to, intent);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Result-returning version of startActivityWithExtra with the same rule: the extra is only
     * added when key and data are both non-null.
     */
    public static void startActivityForResultWithExtra(Activity from,
                                                       String data, String key, Class<?> to, int requestCode) {
        Intent intent = new Intent(from, to);
        if (key != null && data != null) {
            intent.putExtra(key, data);
        }
        addLaunchFlags(to, intent);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * The value travels as a Serializable extra, so its class and all its fields must be
     * serializable.
     */
    public static void startActivityWithSerializable(Activity from,
                                                     Class<?> to, String key, Serializable value) {
        Intent intent = new Intent(from, to);
        intent.putExtra(key, value);
        addLaunchFlags(to, intent);
        from.startActivity(intent);
    }

    /**
     * Finishes every non-null recorded activity and then empties the list, so each recorded
     * activity is finished at most once per call.
     */
    public static void finishAllActivities() {
        for (int i = 0; i < AppState.activities.size(); i++) {
            if (AppState.activities.get(i) != null) {
                AppState.activities.get(i).finish();
            }
        }
        AppState.activities.clear();
    }

    /**
     * Needs the whole input to match: with regex "\\d+", "123" gives true and "a123" false. The
     * pattern is compiled on every call.
     */
    public static boolean fullMatchesRegex(String regex, String input) {
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(regex);
        return p.matcher(input).matches();
    }

    /**
     * Needs only a match somewhere in the input, so "\\d+" also gives true for "a123"; this
     * behaves the same as findRegex.
     */
    public static boolean containsRegex(String regex, String input) {
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(regex);
        return p.matcher(input).find();
    }

    /**
     * Sets the background from a resource id; ctx is not read.
     */
    public static void setViewBackgroundRes(View view, int resId, Context ctx) {
        view.setBackgroundResource(resId);
    }

    /**
     * Casts view to TextView, so any other view type throws ClassCastException; it sets the
     * background drawable and the text color from resources of ctx.
     */
    public static void setTextViewStyle(View view, int bgRes, int colorRes,
                                        Context ctx) {
        ((TextView) view).setBackgroundDrawable(ctx.getResources().getDrawable(
                bgRes));
        ((TextView) view).setTextColor(ctx.getResources().getColor(colorRes));
    }

    /**
     * A null textView is skipped quietly; ctx must be non-null because the color is looked up
     * through it.
     */
    public static void setTextColorRes(TextView textView, int colorRes,
                                       Context ctx) {
        if (textView != null) {
            textView.setTextColor(ctx.getResources().getColor(colorRes));
        }
    }

    /**
     * Loads the drawable through ctx and sets it as the background.
     */
    public static void setViewBackgroundDrawable(View view, int drawableRes,
                                                 Context ctx) {
        view.setBackgroundDrawable(ctx.getResources().getDrawable(drawableRes));
    }

    /**
     * Looks up a two-element array by key: element 0 is the mode and element 1 the message. Only
     * modes "1" and "2" with a non-blank message show a dialog that cannot be cancelled; in mode
     * "2", pressing confirm also finishes the activity. A missing key, a wrong length or any other
     * mode shows nothing.
     */
    public static void showAlertAndMaybeFinish(final Activity activity, String key) {
        final String[] info = AppConfig.cachedNumbersMap.get(key);
        if (info != null && info.length == 2) {
            if (TrackAndAmountUtils.isNotBlank(info[0]) && TrackAndAmountUtils.isNotBlank(info[1])
                    && ("1".equals(info[0]) || "2".equals(info[0]))) {
                final CustomDialog dialog = new CustomDialog(activity,
                        R.style.aicai_lottery_custom_dialog);
                dialog.showMessage(info[1]);
                dialog.setCancelable(false);
                dialog.setLeftButton(activity
                        .getString(R.string.aicai_lottery_confirm),
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                                if ("2".equals(info[0])) {
                                    activity.finish();
                                }
                            }
                        });
                dialog.show();
            }
        }
    }

    /**
     * signMode 2 adds "&datatype=json" and 3 adds "&format=json"; any other mode adds no format
     * tag. A non-blank clientVersion also adds "&keyWordId=". Both go at the very end, after the
     * common parameters, and then the whole string is signed.
     */
    public static String buildRequestUrl(String baseUrl, int signMode) {
        StringBuffer url = new StringBuffer(baseUrl);
        String typeTag = "";
        String keyword = "";
        if (isNonBlank(AppConfig.clientVersion)) {
            keyword = "&keyWordId=" + AppConfig.clientVersion;
        }
        if (signMode == 2) {
            typeTag = "&datatype=json";
        } else if (signMode == 3) {
            typeTag = "&format=json";
        }
        // Branches on where '?' sits. With no '?', the common parameters are inserted before the
        // first '&' if there is one after index 0, otherwise appended; buildQueryParams then
        // starts them with '?'. With a '?', hasQuery tells buildQueryParams not to add another
        // one.
        if (!findRegex("\\?", baseUrl)) {
            if (url.indexOf("&") > 0) {
                url.insert(url.indexOf("&"),
                        buildQueryParams(AppConfig.signedParamNames, baseUrl, false, signMode));
            } else {
                url.append(buildQueryParams(AppConfig.signedParamNames, baseUrl,
                        false, signMode));
            }
        } else if (baseUrl.endsWith("?")) {
            url.append(buildQueryParams(AppConfig.signedParamNames, baseUrl,
                    true, signMode));
        } else if (!baseUrl.endsWith("?")
                && !baseUrl
                .substring(baseUrl.indexOf("?") + 1,
                        baseUrl.indexOf("?") + 2)
                .equalsIgnoreCase("&")) {
            url.append(buildQueryParams(AppConfig.signedParamNames, baseUrl,
                    true, signMode));
        } else {
            // What is left is "?&...": the parameters are inserted right after '?', before the
            // existing '&', so the URL does not end up with "?&&".
            url.insert(url.indexOf("?") + 1, buildQueryParams(
                    AppConfig.signedParamNames, baseUrl, true, signMode));
        }
        return signUrl(url.toString() + typeTag + keyword);
    }

    // Appends the signature of the raw URL to a copy whose URL syntax characters are decoded again.
    public static String signUrl(String rawUrl) {
        // The signature is computed over the raw, unencoded URL together with AppConfig.deviceId,
        // before any encoding is done below.
        String signature = SignedResponseCodec.verifySignedUrl(rawUrl,
                AppConfig.deviceId);
        // Encodes the whole URL and then turns '?', '+', '&', '=', ':', '!' and '/' back into
        // literal characters, so the URL keeps its structure; other characters, such as non-ASCII
        // text, stay percent-encoded, and a space stays as the "+" that form-encoding produced.
        String body = urlEncode(rawUrl);
        String cleaned = body.replaceAll("%3F", "?").replace("%2B", "+")
                .replaceAll("%26", "&").replaceAll("%3D", "=")
                .replaceAll("%3A", ":").replaceAll("%21", "!")
                .replaceAll("%2F", "/").replaceAll("%2F%2F", "//")
                .replaceAll("", "");
        StringBuffer result = new StringBuffer(cleaned);
        // The signature goes last, after AppConfig.signParam, so it is always the final query
        // value.
        result.append(AppConfig.signParam);
        result.append(signature);
        return result.toString();
    }

    // Builds the common query parameters that the URL does not contain yet.
    public static String buildQueryParams(String[] paramNames,
                                          String baseUrl, boolean hasQuery, int signMode) {
        StringBuffer query = new StringBuffer();
        // The values come from a new map built on each call, so the time tag in it is the time of
        // this call.
        Map<String, String> common = buildCommonParams();
        // Loops over AppConfig.signedParamNames, not over the paramNames argument, and looks up
        // each value by the same name in the common map.
        for (int i = 0; i < AppConfig.signedParamNames.length; i++) {
            // In signMode 1, names listed in AppConfig.paramKeySet are left out.
            if (signMode == 1
                    && AppConfig.paramKeySet
                    .contains(AppConfig.signedParamNames[i])) {
                continue;
            }
            // A name already present in baseUrl is skipped, so the URL's own value wins. The name
            // is used as a regular expression, so any regex characters in it are read as regex
            // syntax.
            if (findRegex(AppConfig.signedParamNames[i], baseUrl)) {
                continue;
            }
            // Only the first name gets separator handling; every later name is appended as it is,
            // name then value, with no separator added here.
            if (i == 0) {
                if (hasQuery) {
                    // With a query already present and a name without '&', '&' is put in front
                    // unless the URL ends in '?' or has '&' right after '?'; in those cases the
                    // name follows directly.
                    if (!findRegex("&", AppConfig.signedParamNames[i])) {
                        if (!baseUrl.endsWith("?")
                                && !baseUrl
                                .substring(
                                        baseUrl.indexOf("?") + 1,
                                        baseUrl.indexOf("?") + 2)
                                .equalsIgnoreCase("&")) {
                            query.append("&" + AppConfig.signedParamNames[i]);
                            query.append(common
                                    .get(AppConfig.signedParamNames[i]));
                        } else {
                            query.append(AppConfig.signedParamNames[i]);
                            query.append(common
                                    .get(AppConfig.signedParamNames[i]));
                        }
                    } else {
                        // A first name that carries its own '&' keeps it after an existing query
                        // value, and has it removed when it will sit right after '?', which avoids
                        // "?&name".
                        if (!baseUrl.endsWith("?")
                                && !baseUrl
                                .substring(
                                        baseUrl.indexOf("?") + 1,
                                        baseUrl.indexOf("?") + 2)
                                .equalsIgnoreCase("&")) {
                            query.append(AppConfig.signedParamNames[i]);
                            query.append(common
                                    .get(AppConfig.signedParamNames[i]));
                        } else {
                            query.append(AppConfig.signedParamNames[i].replace(
                                    "&", ""));
                            query.append(common
                                    .get(AppConfig.signedParamNames[i]));
                        }
                    }
                } else {
                    // With no '?' in the URL, the first name starts the query string: '?' is put
                    // in front and any '&' in the name is removed.
                    if (!findRegex("&", AppConfig.signedParamNames[i])) {
                        query.append("?" + AppConfig.signedParamNames[i]);
                        query.append(common
                                .get(AppConfig.signedParamNames[i]));
                    } else {
                        query.append("?"
                                + AppConfig.signedParamNames[i].replace("&", ""));
                        query.append(common
                                .get(AppConfig.signedParamNames[i]));
                    }
                }
            } else {
                // A null value from the map would be appended as the text "null".
                query.append(AppConfig.signedParamNames[i]);
                query.append(common.get(AppConfig.signedParamNames[i]));
            }
        }
        return query.toString();
    }

    /**
     * Same find-anywhere test as containsRegex; buildRequestUrl and buildQueryParams use it with
     * URLs and parameter names as input.
     */
    public static boolean findRegex(String regex, String input) {
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(input).find();
    }

    /**
     * Builds a new map on each call, keyed by the parameter names from AppConfig, with
     * login-dependent values ("" when no user is logged in) and fixed flags.
     */
    public static Map<String, String> buildCommonParams() {
        HashMap<String, String> common = new HashMap<String, String>();
        common.put(AppConfig.agentIdParam, AppConfig.phoneNumber);
        common.put(AppConfig.sidParam, AppState.loginUser != null ? AppState.loginUser
                .getSessionId() : "");
        common.put(AppConfig.versionParam, "ACP_Android_3.5.1");
        common.put(AppConfig.clientTypeParam, "1");
        common.put(AppConfig.imeiParam,
                AppConfig.sessionId != null ? AppConfig.sessionId : "");
        common.put(AppConfig.appTypeParam, "1");
        // When the nickname is blank, it is set to the current time plus 3,600,000 ms, one hour
        // ahead, as a digit string and stored back into AppConfig.nickname, so later calls reuse
        // the same value instead of making a new one.
        if (!TrackAndAmountUtils.isNotBlank(AppConfig.nickname)) {
            long cur = System.currentTimeMillis() + 3600000;
            AppConfig.nickname = "" + cur;
        }
        common.put(AppConfig.tokenParam, AppConfig.nickname);
        common.put(AppConfig.macAddressParam, AppConfig.username);
        common.put(AppConfig.ivParam, "2");
        // The current epoch milliseconds, so two URLs built at different times carry different
        // time tags.
        common.put(AppConfig.timeTagParam,
                String.valueOf(System.currentTimeMillis()));
        return common;
    }

    /**
     * Maps "+" to "-" and "/" to "*", so "a+b/c" becomes "a-b*c"; the reverse is not done here.
     */
    public static String toUrlSafe(String value) {
        return value.replace("+", "-").replace("/", "*");
    }

    /**
     * Removes the first two characters only when the issue starts with "201", so "2014001" becomes
     * "14001"; null and other strings come back unchanged.
     */
    public static String stripCenturyPrefix(String issue) {
        if (issue != null && issue.startsWith("201")) {
            return issue.substring(2);
        }
        return issue;
    }

    /**
     * Returns its argument unchanged.
     */
    public static String passThrough(String value) {
        return value;
    }

    /**
     * "[0-9]*" also matches the empty string, so "" and "   " give true; null throws
     * NullPointerException on trim.
     */
    public static boolean isDigits(String value) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(value.trim()).matches();
    }

    /**
     * Null becomes ""; unlike trimOrEmpty, the word "null" is kept.
     */
    public static String trimNullSafe(String value) {
        return value != null ? value.trim() : "";
    }

    /**
     * Falls back to the marker "3G" when the Wi-Fi service reports no connection info or no MAC
     * address.
     */
    public static String getMacAddress(Context ctx) {
        String macAddress = "";
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null && info.getMacAddress() != null) {
            macAddress = info.getMacAddress();
        } else {
            macAddress = "3G";
        }
        return macAddress;
    }

    /**
     * Prefers the telephony device id; an empty id or one containing nine zeros in a row is
     * dropped.
     */
    public static String getDeviceId(Context ctx) {
        TelephonyManager phoneMgr = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        deviceId = phoneMgr.getDeviceId() == null ? "" : phoneMgr.getDeviceId();
        if (deviceId.length() == 0 || deviceId.contains("000000000")) {
            // The fallback is the Wi-Fi MAC address with its colons removed, so
            // "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
            WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                String macRaw = info.getMacAddress();
                String[] parts = macRaw.split(":");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < parts.length; i++) {
                    sb.append(parts[i]);
                }
                deviceId = sb.toString();
            }
        }
        // If both sources fail, or give blank or "null", an id from UuidHelper is used instead.
        if (!isNonBlank(deviceId)) {
            deviceId = UuidHelper.getUuid(ctx);
        }
        return deviceId;
    }

    /**
     * Short-duration toast; it does the same as showShortToast.
     */
    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The confirm button is set after show(); any exception while building or showing the dialog
     * is swallowed, so nothing is shown and the caller is not told.
     */
    public static void showConfirmDialog(Context ctx, String msg) {
        try {
            final CustomDialog dialog = new CustomDialog(ctx,
                    R.style.aicai_lottery_custom_dialog);
            dialog.showMessage(msg);
            dialog.show();
            dialog.setLeftButton("确   定", new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The title/message layout is used with the left button hidden; the right button is labeled "确
     * 定" (confirm) and only closes the dialog.
     */
    public static void showMessageDialog(Context ctx, String title, String msg) {
        final CustomDialog dialog = new CustomDialog(ctx,
                R.style.aicai_lottery_custom_dialog);
        dialog.showTitleMessageHideLeft(title, msg, true);
        dialog.show();
        dialog.setRightButton("确   定", new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same as showMessageDialog, but style goes to showTitleMessageWithTextSize.
     */
    public static void showMessageDialogWithType(Context ctx, String title,
                                                 String msg, int style) {
        final CustomDialog dialog = new CustomDialog(ctx,
                R.style.aicai_lottery_custom_dialog);
        dialog.showTitleMessageWithTextSize(title, msg, style);
        dialog.show();
        dialog.setRightButton("确   定", new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The left button always just closes the dialog; the right button runs the caller's listener
     * as it is.
     */
    public static void showTwoButtonDialog(Context ctx, String title,
                                           String msg, String leftText, String rightText, View.OnClickListener rightClick) {
        final CustomDialog dialog = new CustomDialog(ctx,
                R.style.aicai_lottery_custom_dialog);
        dialog.showTitleAndMessage(title, msg);
        dialog.show();
        dialog.setLeftButton(leftText, new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(rightText, rightClick);
    }

    /**
     * The view must already have layout params, set by a parent or by hand, because they are
     * changed and set back rather than created.
     */
    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * Same rule as setViewHeight, applied to the width.
     */
    public static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        view.setLayoutParams(lp);
    }

    /**
     * False when nobody is logged in; otherwise it compares the user's response code with
     * AppConfig.statusCode0000, ignoring case.
     */
    public static boolean isRespSuccess() {
        return AppState.loginUser != null
                && AppConfig.statusCode0000.equalsIgnoreCase(AppState.loginUser
                .getRespCode());
    }

    /**
     * The family checks run before the map lookup, so FC3D, 11-choose-5, SFC, K3 and SSC codes
     * always open their center screen with the code under "lotId", and HM opens its list screen.
     */
    public static void navigateToLottery(Activity from, String lotteryCode) {
        Class<?> targetUi = AppConfig.gameUiClassMap.get(lotteryCode);
        if (LotteryCodes.FC3D_1.equals(lotteryCode)
                || LotteryCodes.FC3D_2.equals(lotteryCode)
                || LotteryCodes.FC3D_3.equals(lotteryCode)) {
            startActivityWithExtra(from, lotteryCode, "lotId", Fc3dCenterUI.class);
        } else if (is115Lottery(lotteryCode)) {
            startActivityWithExtra(from, lotteryCode, "lotId", X115CenterUI.class);
        } else if (LotteryCodes.SFC_1.equals(lotteryCode)
                || LotteryCodes.SFC_2.equals(lotteryCode)) {
            startActivityWithExtra(from, lotteryCode, "lotId", SfcCenterUI.class);
        } else if (isK3Lottery(lotteryCode)) {
            startActivityWithExtra(from, lotteryCode, "lotId", K3CenterUI.class);
        } else if (LotteryCodes.SSC_1.equals(lotteryCode)
                || LotteryCodes.SSC_2.equals(lotteryCode)) {
            startActivityWithExtra(from, lotteryCode, "lotId", SscCenterUI.class);
        } else if (LotteryCodes.HM.equals(lotteryCode)) {
            startActivityByClass(from, HMListUI.class);
        } else if (targetUi == null) {
            startActivityByClass(from, DesktopUI.class);
        } else {
            startActivityByClass(from, targetUi);
        }
    }

    /**
     * Blank URLs are ignored; any failure to start the view intent, for example when no app can
     * handle the URI, is swallowed.
     */
    public static void openUrlInBrowser(Context ctx, String url) {
        if (isNonBlank(url)) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                ctx.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Epoch time in whole seconds, as a decimal string.
     */
    public static String currentTimeSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Stores the current seconds under "systime" in the "ACP_UserTrack" preferences.
     */
    public static void saveSysTime(Context ctx) {
        AppUtils.putTrackPref(ctx, "systime", currentTimeSeconds());
    }

    /**
     * Fills views[i] with the view found under ids[i], in the same order; when an argument is null
     * or the lengths differ it does nothing, and the array is left as it was.
     */
    public static void findViewsById(int[] ids, View[] views, View parent) {
        if (ids == null || views == null || ids.length != views.length
                || parent == null) {
            return;
        }
        for (int i = 0; i < views.length; i++) {
            views[i] = parent.findViewById(ids[i]);
        }
    }

    /**
     * Returns null for a null context or a blank key, and "" for a key never stored. Every value
     * in "ACP_UserTrack" is a string.
     */
    public static String getTrackPref(Context ctx, String key) {
        if (ctx == null || !isNonBlank(key)) {
            return null;
        }
        SharedPreferences prefs = ctx.getSharedPreferences("ACP_UserTrack",
                Activity.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /**
     * commit() writes synchronously and its result is returned; false also means ctx or key was
     * null.
     */
    public static boolean putTrackPref(Context ctx, String key, String value) {
        boolean flag = false;
        if (ctx != null && key != null) {
            SharedPreferences.Editor editor = ctx.getSharedPreferences(
                    "ACP_UserTrack", Activity.MODE_PRIVATE).edit();
            editor.putString(key, value);
            flag = editor.commit();
        }
        return flag;
    }

    /**
     * Takes width, height and densityDpi from the default display; the density goes into
     * AppConfig.lowScreenWidth, which dpToPx reads. All three are also saved so loadScreenMetrics
     * can restore them later.
     */
    public static void saveScreenMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        AppConfig.lowScreenWidth = dm.densityDpi;
        putTrackPref(activity, "scrWidth",
                String.valueOf(AppConfig.screenWidth));
        putTrackPref(activity, "scrHeight",
                String.valueOf(AppConfig.screenHeight));
        putTrackPref(activity, "scrDensity",
                String.valueOf(AppConfig.lowScreenWidth));
    }

    /**
     * Must run after saveScreenMetrics and after desk has been laid out, since it takes
     * screenHeight minus the desk's measured height: 800 - 770 gives 30, stored as the status bar
     * size.
     */
    public static void saveDeskHeight(Activity activity, View desk) {
        AppConfig.lowScreenHeight = desk.getHeight();
        AppConfig.smallPadding = AppConfig.screenHeight
                - AppConfig.lowScreenHeight;
        putTrackPref(activity, "scrDeskHeight",
                String.valueOf(AppConfig.lowScreenHeight));
        putTrackPref(activity, "scrStatusBar",
                String.valueOf(AppConfig.smallPadding));
    }

    /**
     * BootUI 在启动流程最后调用。启动的各步（配置、密钥、快捷方式、回访提醒）BootUI 已自己做完，
     * 树中也没有别的启动后初始化可归到这里，所以它什么也不做。
     */
    public static void initAfterBoot(Activity activity) {
    }

    /**
     * Restores values saved earlier, using 480 x 800, 240 dpi, desk 770 and status bar 30 as
     * defaults when nothing has been saved yet.
     */
    public static void loadScreenMetrics(Context ctx) {
        AppConfig.screenWidth = loadIntPref(ctx, "scrWidth", 480);
        AppConfig.screenHeight = loadIntPref(ctx, "scrHeight", 800);
        AppConfig.lowScreenWidth = loadIntPref(ctx, "scrDensity", 240);
        AppConfig.lowScreenHeight = loadIntPref(ctx, "scrDeskHeight", 770);
        AppConfig.smallPadding = loadIntPref(ctx, "scrStatusBar", 30);
    }

    /**
     * A stored value that is not an integer throws NumberFormatException; blank or missing values
     * give the default.
     */
    public static int loadIntPref(Context ctx, String key, int defaultValue) {
        String raw = getTrackPref(ctx, key);
        if (isNonBlank(raw)) {
            return Integer.parseInt(raw);
        }
        return defaultValue;
    }

    /** 统计事件（合买列表进入时上报） */
    public static void trackEvent(Context ctx, String eventId) {
        // The event is sent with an empty label.
        com.baidu.mobstat.StatService.onEvent(ctx, eventId, "");
    }

    /**
     * The "seen" flag is stored before the dialog is shown, so each guideType shows at most once
     * per installation, even if showing fails.
     */
    public static void showGuideDialogOnce(Context ctx, String guideType) {
        String prefKey = "ACP_Android_3.0.0" + guideType;
        String flag = getTrackPref(ctx, prefKey);
        if (!"1".equals(flag)) {
            putTrackPref(ctx, prefKey, "1");
            GuideImgDialog dialog = new GuideImgDialog(ctx,
                    R.style.aicai_lottery_custom_dialog2);
            dialog.showGuide(guideType);
            // Sizes the dialog window to the saved screen size, with its origin at the top-left
            // corner, so the guide image covers the whole screen.
            Window w = dialog.getWindow();
            WindowManager.LayoutParams wl = w.getAttributes();
            wl.width = AppConfig.screenWidth;
            wl.height = AppConfig.screenHeight;
            wl.x = 0;
            wl.y = 0;
            wl.gravity = Gravity.LEFT | Gravity.TOP;
            w.setAttributes(wl);
            dialog.show();
        }
    }

    /**
     * Places the popup exactly over the anchor, with the anchor's width. When the anchor runs past
     * the screen bottom, the height is cut by the overflow plus 2: an anchor 100 px tall at y 750
     * on an 800 px screen ends at 850, so the height becomes 100 - 50 - 2 = 48.
     */
    public static PopupWindow showBetDetailPopup(Context ctx, View anchor) {
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int textHeight = anchor.getHeight();
        int bottom = anchor.getHeight() + loc[1];
        if (bottom > AppConfig.screenHeight) {
            textHeight = textHeight - (bottom - AppConfig.screenHeight) - 2;
        }
        PopupWindow pop = new PopupWindow(ctx);
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        pop.setWidth(anchor.getWidth());
        pop.setHeight(textHeight);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View detail = inflater.inflate(R.layout.aicai_lottery_bet_detail_bg, null);
        pop.setContentView(detail);
        pop.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, loc[0], loc[1]);
        // The popup is returned so the caller can close it later with dismissPopup.
        return pop;
    }

    /**
     * Null and popups that are not showing are ignored, so calling this twice is harmless.
     */
    public static void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * ctx must be non-null: getTrackPref returns null then, and trim would throw. A username never
     * saved comes back as "".
     */
    public static String getSavedUsername(Context ctx) {
        return getTrackPref(ctx, "username").trim();
    }

    /**
     * Same rules as getSavedUsername, for the key "userpwd".
     */
    public static String getSavedPassword(Context ctx) {
        return getTrackPref(ctx, "userpwd").trim();
    }

    /**
     * Deletes only the direct children of the cache directory; File.delete does not remove a
     * subdirectory that still has files in it.
     */
    public static void clearCacheFiles(Context ctx) {
        File dir = ctx.getCacheDir();
        File[] files = dir.listFiles();
        for (File f : files) {
            f.delete();
        }
    }

    /**
     * The sync manager instance is created before the cookie manager is used, as older platform
     * versions required; any failure is only printed.
     */
    public static void clearCookies(Context ctx) {
        try {
            if (ctx != null) {
                CookieSyncManager.createInstance(ctx);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True for the five K3 codes.
     */
    public static boolean isK3Lottery(String lotteryCode) {
        return LotteryCodes.K3_1.equals(lotteryCode)
                || LotteryCodes.K3_2.equals(lotteryCode)
                || LotteryCodes.K3_3.equals(lotteryCode)
                || LotteryCodes.K3_4.equals(lotteryCode)
                || LotteryCodes.K3_5.equals(lotteryCode);
    }

    /**
     * True for the six 11-choose-5 codes; navigateToLottery sends these to X115CenterUI.
     */
    public static boolean is115Lottery(String lotteryCode) {
        return LotteryCodes.X115_1.equals(lotteryCode)
                || LotteryCodes.X115_2.equals(lotteryCode)
                || LotteryCodes.X115_3.equals(lotteryCode)
                || LotteryCodes.X115_4.equals(lotteryCode)
                || LotteryCodes.X115_5.equals(lotteryCode)
                || LotteryCodes.X115_6.equals(lotteryCode);
    }

    /**
     * Counts both SSC codes, every K3 code, all six 11-choose-5 codes and FAST_OTHER as fast
     * lotteries.
     */
    public static boolean isFastLottery(String lotteryCode) {
        return LotteryCodes.SSC_1.equals(lotteryCode)
                || LotteryCodes.SSC_2.equals(lotteryCode)
                || isK3Lottery(lotteryCode)
                || LotteryCodes.X115_1.equals(lotteryCode)
                || LotteryCodes.X115_2.equals(lotteryCode)
                || LotteryCodes.X115_4.equals(lotteryCode)
                || LotteryCodes.X115_3.equals(lotteryCode)
                || LotteryCodes.X115_5.equals(lotteryCode)
                || LotteryCodes.X115_6.equals(lotteryCode)
                || LotteryCodes.FAST_OTHER.equals(lotteryCode);
    }

    /**
     * Includes the three FC3D codes plus four NUMERIC codes, so it is wider than the FC3D check in
     * navigateToLottery.
     */
    public static boolean isFc3dLottery(String lotteryCode) {
        return LotteryCodes.NUMERIC_1.equals(lotteryCode)
                || LotteryCodes.NUMERIC_2.equals(lotteryCode)
                || LotteryCodes.FC3D_1.equals(lotteryCode)
                || LotteryCodes.FC3D_2.equals(lotteryCode)
                || LotteryCodes.FC3D_3.equals(lotteryCode)
                || LotteryCodes.NUMERIC_3.equals(lotteryCode)
                || LotteryCodes.NUMERIC_4.equals(lotteryCode);
    }

    /**
     * True only for the two SFC codes.
     */
    public static boolean isSfcLottery(String lotteryCode) {
        return LotteryCodes.SFC_1.equals(lotteryCode)
                || LotteryCodes.SFC_2.equals(lotteryCode);
    }

    /**
     * True for the eight PICK codes.
     */
    public static boolean isPickLottery(String lotteryCode) {
        return LotteryCodes.PICK_1.equals(lotteryCode)
                || LotteryCodes.PICK_2.equals(lotteryCode)
                || LotteryCodes.PICK_3.equals(lotteryCode)
                || LotteryCodes.PICK_4.equals(lotteryCode)
                || LotteryCodes.PICK_5.equals(lotteryCode)
                || LotteryCodes.PICK_6.equals(lotteryCode)
                || LotteryCodes.PICK_7.equals(lotteryCode)
                || LotteryCodes.PICK_8.equals(lotteryCode);
    }

    /**
     * True for the five GROUP_FIVE codes.
     */
    public static boolean isGroupFiveLottery(String lotteryCode) {
        return LotteryCodes.GROUP_FIVE_1.equals(lotteryCode)
                || LotteryCodes.GROUP_FIVE_2.equals(lotteryCode)
                || LotteryCodes.GROUP_FIVE_3.equals(lotteryCode)
                || LotteryCodes.GROUP_FIVE_4.equals(lotteryCode)
                || LotteryCodes.GROUP_FIVE_5.equals(lotteryCode);
    }

    /**
     * True for the five GROUP_FOUR codes.
     */
    public static boolean isGroupFourLottery(String lotteryCode) {
        return LotteryCodes.GROUP_FOUR_1.equals(lotteryCode)
                || LotteryCodes.GROUP_FOUR_2.equals(lotteryCode)
                || LotteryCodes.GROUP_FOUR_3.equals(lotteryCode)
                || LotteryCodes.GROUP_FOUR_4.equals(lotteryCode)
                || LotteryCodes.GROUP_FOUR_5.equals(lotteryCode);
    }

    /**
     * True for PICK_5, PICK_6, PICK_7 and GROUP_FOUR_1.
     */
    public static boolean isGroupThreeLottery(String lotteryCode) {
        return LotteryCodes.PICK_5.equals(lotteryCode)
                || LotteryCodes.GROUP_FOUR_1.equals(lotteryCode)
                || LotteryCodes.PICK_6.equals(lotteryCode)
                || LotteryCodes.PICK_7.equals(lotteryCode);
    }

    /**
     * The view must have a non-zero width and height, because Bitmap.createBitmap throws for zero
     * sizes; the result holds whatever the view draws right now.
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns 0 to bound - 1; bound must be positive, or Random.nextInt throws
     * IllegalArgumentException.
     */
    public static int randomInt(int bound) {
        Random rand = new Random();
        return rand.nextInt(bound);
    }

    /** 竞技彩标题栏：显示右侧的玩法说明按钮 */
    public static void setupTitle(com.garreno.android.ui.control.bet.CenterTitleControl titleControl) {
        titleControl.rightButton.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Always two decimals: "12.5" becomes "12.50". Text that is not a number throws
     * NumberFormatException.
     */
    public static String formatAmount(String value) {
        Double amount = Double.valueOf(value);
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(amount);
    }

    /**
     * Parses "yyyy/MM/dd" in the default time zone and returns null when parsing fails.
     */
    public static Date parseSlashDate(String value) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        try {
            date = fmt.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Sets the hour and minute only, so seconds and milliseconds stay as now. dayOffset 0 gives
     * today at 17:00 and 1 gives tomorrow at 17:00, even if that time has already passed today.
     */
    public static long getDeadlineMillis(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        return calendar.getTimeInMillis();
    }

    /**
     * Only runs when AppConfig.isDefault is set. It saves the deadline and the setting value, then
     * cancels any pending local push before scheduling the new one, so only one stays pending.
     */
    public static void scheduleBootSetting(Context ctx, int bootSetValue, int dayOffset) {
        if (AppConfig.isDefault) {
            long time = getDeadlineMillis(dayOffset);
            SharedPreferences.Editor editor = ctx.getSharedPreferences(AppConfig.acpSetKey, 0).edit();
            editor.putLong("bootsettime", time);
            editor.putInt("bootset", bootSetValue);
            editor.commit();
            LocalPushScheduler scheduler = new LocalPushScheduler(ctx);
            scheduler.cancel();
            scheduler.schedule(time);
        }
    }

    /**
     * Unlike the Activity helpers, this adds no launch flags and takes any Context; the bundle
     * goes in as one nested extra under key.
     */
    public static void startActivityWithBundle(Context context, Class<?> targetActivity, String key, Bundle value) {
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /**
     * Maps display names to numeric codes; it is filled lazily by initCountryCodes and shared by
     * the whole process.
     */
    public static HashMap<String, Integer> countryCodes = new HashMap<String, Integer>();

    /**
     * Fills the map only while it is empty, so later calls add nothing. Several spellings map to
     * the same number, so a lookup works with either alias.
     */
    public static void initCountryCodes(Context context) {
        if (countryCodes.size() == 0) {
            countryCodes.put("斯洛文尼亚", 581);
            countryCodes.put("乌克兰", 582);
            countryCodes.put("波兰", 585);
            countryCodes.put("丹麦", 586);
            countryCodes.put("塞尔维亚", 589);
            countryCodes.put("瑞典", 590);
            countryCodes.put("比利时", 591);
            countryCodes.put("荷兰", 592);
            countryCodes.put("瑞士", 594);
            countryCodes.put("法国", 595);
            countryCodes.put("德国", 596);
            countryCodes.put("英格兰", 675);
            countryCodes.put("俄罗斯", 677);
            countryCodes.put("捷克", 678);
            countryCodes.put("斯洛伐克", 683);
            countryCodes.put("希腊", 688);
            countryCodes.put("葡萄牙", 696);
            countryCodes.put("阿根廷", 697);
            countryCodes.put("乌拉圭", 698);
            countryCodes.put("克罗地亚", 699);
            countryCodes.put("意大利", 702);
            countryCodes.put("西班牙", 703);
            countryCodes.put("哥伦比亚", 706);
            countryCodes.put("巴拉圭", 707);
            countryCodes.put("巴西", 709);
            countryCodes.put("厄瓜多尔", 710);
            countryCodes.put("智利", 711);
            countryCodes.put("波黑", 712);
            countryCodes.put("伊朗", 713);
            countryCodes.put("尼日利亚", 719);
            countryCodes.put("喀麦隆", 723);
            countryCodes.put("洪都拉斯", 724);
            countryCodes.put("美国", 727);
            countryCodes.put("南非", 732);
            countryCodes.put("科特迪瓦", 737);
            countryCodes.put("加纳", 738);
            countryCodes.put("多哥", 744);
            countryCodes.put("墨西哥", 747);
            countryCodes.put("突尼斯", 749);
            countryCodes.put("朝鲜", 799);
            countryCodes.put("沙特阿拉伯", 813);
            countryCodes.put("韩国", 820);
            countryCodes.put("日本", 825);
            countryCodes.put("澳大利亚", 832);
            countryCodes.put("哥斯达黎加", 833);
            countryCodes.put("哥斯达", 833);
            countryCodes.put("新西兰", Integer.valueOf("1995"));
            countryCodes.put("阿尔及利亚", Integer.valueOf("16836"));
            countryCodes.put("阿尔及利", Integer.valueOf("16836"));
            countryCodes.put("特立尼达和多巴哥", 831);
            countryCodes.put("安哥拉", 733);
            countryCodes.put("奥格斯堡", 999001);
            countryCodes.put("柏林赫塔", 999002);
            countryCodes.put("拜仁慕尼黑", 999003);
            countryCodes.put("拜仁", 999003);

            countryCodes.put("布伦瑞克", 999004);
            countryCodes.put("多特蒙德", 999005);
            countryCodes.put("法兰克福", 999006);
            countryCodes.put("费莱堡", 999007);
            countryCodes.put("汉堡", 999008);
            countryCodes.put("汉诺威96", 999009);
            countryCodes.put("霍芬海姆", 999010);
            countryCodes.put("勒沃库森", 999011);
            countryCodes.put("美茵茨", 999012);
            countryCodes.put("门兴格拉德巴赫", 999013);
            countryCodes.put("纽伦堡", 999014);
            countryCodes.put("沙尔克", 999015);
            countryCodes.put("沙尔克04", 999015);
            countryCodes.put("斯图加特", 999016);
            countryCodes.put("沃尔夫斯堡", 999017);
            countryCodes.put("云达不莱梅", 999018);
            countryCodes.put("阿梅西亚", 999019);
            countryCodes.put("埃尔切", 999020);
            countryCodes.put("奥萨苏纳", 999021);
            countryCodes.put("巴列卡诺", 999022);
            countryCodes.put("巴塞罗那", 999023);
            countryCodes.put("贝蒂斯", 999024);
            countryCodes.put("毕尔巴鄂", 999025);
            countryCodes.put("格拉纳达", 999026);
            countryCodes.put("赫塔菲", 999027);
            countryCodes.put("皇家社会", 999028);
            countryCodes.put("皇马", 999029);
            countryCodes.put("莱万特", 999030);
            countryCodes.put("马竞", 999031);
            countryCodes.put("马拉加", 999032);
            countryCodes.put("塞维利亚", 999033);
            countryCodes.put("赛尔塔", 999034);
            countryCodes.put("瓦伦西亚", 999035);
            countryCodes.put("维拉利尔", 999036);
            countryCodes.put("西班牙人", 999037);
            countryCodes.put("阿森纳", 999038);
            countryCodes.put("阿斯顿维拉", 999039);
            countryCodes.put("埃弗顿", 999040);
            countryCodes.put("富勒姆", 999041);
            countryCodes.put("胡尔城", 999042);
            countryCodes.put("卡迪夫", 999043);
            countryCodes.put("利物浦", 999044);
            countryCodes.put("曼城", 999045);
            countryCodes.put("曼联", 999046);
            countryCodes.put("南安普顿", 999047);
            countryCodes.put("纽卡斯尔", 999048);
            countryCodes.put("诺维奇", 999049);
            countryCodes.put("切尔西", 999050);
            countryCodes.put("热刺", 999051);
            countryCodes.put("桑德兰", 999052);
            countryCodes.put("水晶宫", 999053);
            countryCodes.put("斯托克城", 999054);
            countryCodes.put("斯旺西", 999055);
            countryCodes.put("西布罗姆维奇", 999056);
            countryCodes.put("西汉姆", 999057);
            countryCodes.put("足总杯", 999058);
            countryCodes.put("阿雅克肖", 999059);
            countryCodes.put("巴黎圣日耳曼", 999060);
            countryCodes.put("巴黎圣日尔曼", 999060);
            countryCodes.put("巴斯蒂亚", 999061);
            countryCodes.put("波尔多", 999062);
            countryCodes.put("布雷斯特", 999063);
            countryCodes.put("兰斯", 999064);
            countryCodes.put("雷恩", 999065);
            countryCodes.put("里昂", 999066);
            countryCodes.put("里尔", 999067);
            countryCodes.put("洛里昂", 999068);
            countryCodes.put("马赛", 999069);
            countryCodes.put("蒙彼利埃", 999070);
            countryCodes.put("南锡", 999071);
            countryCodes.put("尼斯", 999072);
            countryCodes.put("圣埃蒂安", 999073);
            countryCodes.put("索肖", 999074);
            countryCodes.put("特鲁瓦", 999075);
            countryCodes.put("图卢兹", 999076);
            countryCodes.put("瓦朗谢纳", 999077);
            countryCodes.put("依云", 999078);
            countryCodes.put("奥特兰大", 999079);
            countryCodes.put("巴勒镇", 999080);
            countryCodes.put("博洛尼亚", 999081);
            countryCodes.put("都灵", 999082);
            countryCodes.put("费洛伦啦", 999083);
            countryCodes.put("国际米兰", 999084);
            countryCodes.put("卡利亚里", 999085);
            countryCodes.put("拉齐奥", 999086);
            countryCodes.put("利沃诺", 999087);
            countryCodes.put("罗马", 999088);
            countryCodes.put("那不勒斯", 999089);
            countryCodes.put("帕尔马", 999090);
            countryCodes.put("切沃", 999091);
            countryCodes.put("热那亚", 999092);
            countryCodes.put("萨索洛", 999093);
            countryCodes.put("桑普多利亚", 999094);
            countryCodes.put("维罗纳", 999095);
            countryCodes.put("乌迪内斯", 999096);
            countryCodes.put("锡耶纳", 999097);
            countryCodes.put("尤文图斯", 999098);
            countryCodes.put("加拉塔萨雷", 999099);
            countryCodes.put("马德里竞技", 999100);
            countryCodes.put("泽尼特", 999101);
            countryCodes.put("AC米兰", 999102);
            countryCodes.put("奥林匹亚科斯", 999103);
            countryCodes.put("奥林匹亚", 999103);
            countryCodes.put("圣彼得堡", 999104);
        }
    }

	/**
	 * A missing key gives "" instead of throwing, as getString would.
	 */
	public static String optJsonString(JSONObject json, String key) {
		return json.optString(key,"");
    }

    /**
     * Blank input becomes "". An 11-digit number starting with 1 keeps its first seven digits and
     * masks the rest: "12345678901" becomes "1234567****". Any other input comes back unchanged
     * and untrimmed.
     */
    public static String maskPhoneNumber(String phone) {
        if (!isNonBlank(phone)) {
            phone = "";
        } else if (fullMatchesRegex("^1\\d{10}$", phone.trim())) {
            phone = phone.trim();
            String head = phone.substring(0, 7);
            String tail = phone.substring(7);
            phone = head + tail.replaceAll(".", "*");
        }
        return phone;
    }

    /**
     * Midnight of the given "yyyy-MM-dd" date in the default time zone, as epoch milliseconds in a
     * string; parse failures give "".
     */
    public static String dateToMillis(String dateStr) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String result = "";
        try {
            Date date = fmt.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            long time = cal.getTimeInMillis();
            result = Long.toString(time);
        } catch (ParseException e) {
        }
        return result;
    }

    /**
     * Same as dateToMillis with a caller-supplied pattern; an invalid pattern throws
     * IllegalArgumentException from the SimpleDateFormat constructor rather than returning "".
     */
    public static String dateToMillisWithFormat(String dateStr, String format) {
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        String result = "";
        try {
            Date date = fmt.parse(dateStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            long time = cal.getTimeInMillis();
            result = Long.toString(time);
        } catch (ParseException e) {
        }
        return result;
    }

    /**
     * Same behavior as showToast.
     */
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    public static String appendParam(String url, String name, String value){
        String strParam = "&" + name + "=" + value;
        if(url != null && !url.contains(name)){
            if(!url.contains("?")){
                url +="?";
            }
            url += strParam;
        }

        return url;
    }


	/**
	 * Counts back from today by calendar days, so 0 gives today and 1 yesterday; a negative value
	 * gives a future date.
	 */
	public static String formatDateDaysAgo(int daysAgo) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = "";
		try {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_YEAR, -daysAgo);
			formattedDate = sdf.format(c.getTime());
		} catch (Exception e) {
		}
		return formattedDate;
	}


    /**
     * Rounds up when there is a fractional part: 2.3 gives 3 and 2.0 stays 2.
     */
    public static long ceilToLong(double value) {
        long truncated = (long) value;
        return truncated != value ? truncated + 1L : truncated;
    }

    /**
     * Makes a new array with a new String for each element; a null element throws
     * NullPointerException.
     */
    public static String[] copyStringArray(String[] arr) {
        String[] newArr = new String[arr.length];
        for (int i = 0; i < arr.length; i++) {
            newArr[i] = new String(arr[i]);
        }
        return newArr;
    }

    /**
     * Writes to a fixed name under "acperror" on external storage, so each call overwrites the
     * last image; it returns null only when no storage is mounted.
     */
    public static String saveTempPng(Bitmap bmp) {
        String iconName = null;
        String sdCardDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdCardDir = Environment.getExternalStorageDirectory().toString();
        }
        if (sdCardDir != null) {
            FileOutputStream fos = null;
            try {
                File dir = new File(sdCardDir + "/acperror");
                if (!dir.exists()) dir.mkdirs();
                // The path is set before writing, so it is returned even when the stream or
                // compress fails; callers cannot tell from the result that the write failed.
                iconName = sdCardDir + "/acperror/acp_temp.png";
                fos = new FileOutputStream(iconName);
                if (fos != null) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                }
            }
        }
        return iconName;
    }

    /**
     * Null paths and files that do not exist are ignored; pairs with saveTempPng for removing the
     * temporary image.
     */
    public static void deleteFile(String filePath) {
        if (filePath != null) {
            File f = new File(filePath);
            if (f.exists()) f.delete();
        }
    }

    // Returns true when called again within the given number of milliseconds.
    public static boolean shouldThrottle(long minTimeThreshold) {
        // A throttled call does not move lastThrottleTime, so the window counts from the last
        // allowed call. With a threshold of 1000: allowed at 5000, 5600 is throttled, 6200 is
        // allowed again. A clock that goes backwards gives a distance of zero or less, which is
        // allowed and resets the time.
        boolean needLimit = false;
        long curTime = System.currentTimeMillis();
        long timeDistance = curTime - lastThrottleTime;
        if (0 < timeDistance && timeDistance < minTimeThreshold) {
            needLimit = true;
        } else {
            lastThrottleTime = curTime;
        }
        return needLimit;
    }

    /**
     * Pads to at least two digits: 7 gives "07", and 123 stays "123".
     */
    public static String formatTwoDigits(int number) {
        DecimalFormat format = new DecimalFormat("00");
        return format.format(number);
    }

    /**
     * Exact string match on the release name, so "4.4.2" only, not "4.4.4" or "4.4".
     */
    public static boolean isAndroid442() {
        return "4.4.2".equals(Build.VERSION.RELEASE);
    }

    /**
     * Null lists give null. The result is sorted ascending and the list is not changed; a null
     * element throws NullPointerException when it is unboxed.
     */
    public static int[] toSortedIntArray(List<Integer> list) {
        if (list == null) return null;
        int[] arr = new int[list.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = list.get(i).intValue();
        }
        Arrays.sort(arr);
        return arr;
    }


}
