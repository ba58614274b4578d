/*
 * Preference key names that PushHandler uses to read and clear a stored push; the fields are
 * public and non-final, so any code can reassign them.
 */
package unnamed;

public class PushKeys {
    public static String positionKey = "position";//推送方式
    public static String variable1Key = "variable1";
    public static String variable2Key = "variable2";
    public static String variable3Key = "variable3";
    public static String variable4Key = "variable4";
    public static String stateTypeKey = "stateType";//彩种标识
    public static String pushTypeKey = "pushType";//跳转类型
    public static String pushIsHasKey = "pushIsHas";//推送标识
    public static String pushToKey = "push_to";
}
