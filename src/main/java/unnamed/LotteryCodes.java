package unnamed;

import java.util.HashMap;

/**
 * 彩种编号
 */
public class LotteryCodes {
    /**
     * All fields are public static and not final, so any class can reassign them. The values are
     * Strings, so compare them with equals(), not ==.
     */
    public static String GROUP_BUY_ZONE = "10001";
    // 双色球
    public static String DOUBLE_COLOR_BALL = "101";
    // 福彩3D
    public static String FC_3D = "102";
    // 大乐透
    public static String DA_LE_TOU = "201";
    // 排列3
    public static String PAI_LIE_3 = "202";
    // 排列5
    public static String PAI_LIE_5 = "203";

    // 胜负彩
    public static String SHENG_FU_CAI = "401";
    // 任选9
    public static String REN_XUAN_9 = "402";
    /**
     * No PLAY_TYPE_NAMES entry, so a lookup gives null.
     */
    public static String CODE_MINUS_ONE = "-1";
    // 北京单场
    public static String BEIJING_SINGLE = "405";
    /**
     * Sub-play codes add one digit to the parent code, e.g. 405 becomes 4051 to 4055. 4055 has no
     * name entry.
     */
    public static String BJ_RANG_QIU_SPF = "4051";
    public static String BJ_SHANG_XIA_DAN_SHUANG = "4052";
    public static String BJ_ZONG_JIN = "4053";
    public static String BJ_QUAN_CHANG_BI_FEN = "4054";
    public static String CODE_4055 = "4055";
    // 冠军投注-欧冠杯
    public static String EURO_CHAMPION_BET = "4601";
    // 世界杯
    public static String WORLD_CUP_CHAMPION_BET = "4501";
    // 篮彩
    public static String LAN_CAI = "406";
    /**
     * Same pattern under 406: 4061 to 4065. 4063 has no name entry.
     */
    public static String LAN_CAI_DA_XIAO_FEN = "4064";
    public static String LAN_CAI_RANG_FEN = "4062";
    public static String LAN_CAI_SHENG_FU = "4061";
    public static String CODE_4063 = "4063";
    public static String LAN_CAI_HUN_TOU = "4065";

    // 竞彩足球
    public static String JING_CAI_ZU_QIU = "407";
    /**
     * These add one digit to 407, but JC_ER_XUAN_YI is not numeric, so code must not parse lottery
     * codes as integers.
     */
    public static String JC_RANG_QIU_SPF = "4071";
    public static String JC_ZONG_JIN = "4072";
    public static String JC_QUAN_CHANG_BI_FEN = "4073";
    public static String JC_BAN_QUAN_CHANG = "4074";
    public static String JC_HUN_TOU = "4075";
    public static String JC_SHENG_PING_FU = "4076";
    public static String JC_RANG_QIU_SHENG_PING_FU = "4077";
    public static String JC_ER_XUAN_YI = "JCZQ2X1";

    // 胜负过关
    public static String SHENG_FU_GUO_GUAN = "470";
    // 新快3
    public static String XIN_KUAI_3 = "308";
    // 老快三
    public static String LAO_KUAI_3 = "311";
    // 安徽快三
    public static String AH_KUAI_3 = "315";
    // 快3
    public static String KUAI_3 = "316";
    // 湖北快三
    public static String HB_KUAI_3 = "317";

    // 15选5
    public static String FIFTEEN_PICK_FIVE = "103";
    // 七乐彩
    public static String QI_LE_CAI = "104";
    /**
     * Same value as CODE_105; equals() treats the two as one code.
     */
    public static String LOTTERY_CODE_OLD_105 = "105";

    // 新时时彩
    public static String XIN_SHI_SHI_CAI = "307";
    // 时时彩
    public static String SHI_SHI_CAI = "301";
    // 七星彩
    public static String QI_XING_CAI = "204";
    // 11选5
    public static String ELEVEN_PICK_FIVE = "304";
    // 11运夺金
    public static String YUN_DUO_JIN = "303";
    // 广东11选5
    public static String GD_11X5 = "305";
    // 新11选5
    public static String XIN_11X5 = "309";
    // 辽宁11选5
    public static String LN_11X5 = "310";
    // 皖11选5
    public static String AH_11X5 = "312";
    // 福建11选5
    public static String FJ_11X5 = "318";
    // 幸运赛车
    public static String LUCKY_CAR_RACE = "313";

    public static String CODE_22 = "22";

    /**
     * Some values here repeat earlier constants: CODE_101 is DOUBLE_COLOR_BALL, CODE_104 is
     * QI_LE_CAI, CODE_202 is PAI_LIE_3 and CODE_204 is QI_XING_CAI. The _ALT fields repeat values
     * from this same block.
     */
    public static String CODE_105 = "105";
    public static String CODE_104 = "104";
    public static String CODE_101 = "101";
    public static String CODE_106 = "106";
    public static String CODE_134 = "134";
    public static String CODE_138 = "138";
    public static String CODE_142 = "142";
    public static String CODE_131 = "131";
    public static String CODE_115 = "115";
    public static String CODE_114 = "114";
    public static String CODE_111 = "111";
    public static String CODE_116 = "116";
    public static String CODE_171 = "171";
    public static String CODE_170 = "170";
    public static String CODE_153 = "153";
    public static String CODE_157 = "157";
    public static String CODE_161 = "161";
    public static String CODE_150 = "150";
    public static String CODE_204 = "204";
    public static String CODE_208 = "208";
    public static String CODE_214 = "214";
    public static String CODE_216 = "216";
    public static String CODE_202 = "202";
    public static String CODE_206 = "206";
    public static String CODE_204_ALT = "204";
    public static String CODE_208_ALT = "208";
    public static String CODE_200 = "200";
    public static String CODE_222 = "222";
    public static String CODE_210 = "210";
    public static String CODE_212 = "212";
    public static String CODE_214_ALT = "214";
    public static String CODE_218 = "218";
    public static String CODE_216_ALT = "216";
    public static String CODE_220 = "220";
    public static String CODE_225 = "225";
    public static String CODE_227 = "227";
    public static String CODE_228 = "228";
    public static String CODE_229 = "229";
    public static String CODE_230 = "230";
    public static String CODE_224 = "224";
    public static String CODE_226 = "226";
    public static String CODE_264 = "264";
    public static String CODE_266 = "266";
    public static String CODE_267 = "267";
    public static String CODE_231 = "231";
    public static String CODE_232 = "232";
    public static String CODE_235 = "235";
    public static String CODE_120 = "120";
    public static String CODE_121 = "121";
    public static String CODE_337 = "337";
    public static String CODE_124 = "124";
    public static String CODE_125 = "125";
    public static String CODE_126 = "126";
    public static String CODE_127 = "127";
    public static String CODE_130 = "130";
    public static String CODE_175 = "175";
    public static String CODE_179 = "179";
    public static String CODE_186 = "186";
    public static String CODE_190 = "190";
    public static String CODE_192 = "192";

    public static String CODE_280 = "280";
    public static String CODE_281 = "281";
    public static String CODE_282 = "282";
    public static String CODE_283 = "283";
    public static String CODE_284 = "284";
    public static String CODE_285 = "285";
    public static String CODE_286 = "286";
    public static String CODE_287 = "287";
    public static String CODE_288 = "288";
    public static String CODE_289 = "289";

    /**
     * Maps a code to its display name. Codes with no entry, such as CODE_4055, CODE_4063 or
     * CODE_MINUS_ONE, give null from get().
     */
    public static HashMap<String, String> PLAY_TYPE_NAMES;

    static {
        // Keys are read from the fields when the class initialises. Reassigning a field later
        // leaves the old key in the map. A second put with an equal code would replace the earlier
        // name.
        PLAY_TYPE_NAMES = new HashMap<String, String>();

        PLAY_TYPE_NAMES.put(LotteryCodes.DOUBLE_COLOR_BALL, "双色球");
        PLAY_TYPE_NAMES.put(LotteryCodes.FC_3D, "福彩3D");
        PLAY_TYPE_NAMES.put(LotteryCodes.DA_LE_TOU, "大乐透");
        PLAY_TYPE_NAMES.put(LotteryCodes.PAI_LIE_3, "排列3");
        PLAY_TYPE_NAMES.put(LotteryCodes.PAI_LIE_5, "排列5");

        PLAY_TYPE_NAMES.put(LotteryCodes.SHENG_FU_CAI, "胜负彩");
        PLAY_TYPE_NAMES.put(LotteryCodes.REN_XUAN_9, "任选9场");

        PLAY_TYPE_NAMES.put(LotteryCodes.YUN_DUO_JIN, "11运夺金");
        PLAY_TYPE_NAMES.put(LotteryCodes.GROUP_BUY_ZONE, "合买专区");

        PLAY_TYPE_NAMES.put(LotteryCodes.FIFTEEN_PICK_FIVE, "15选5");
        PLAY_TYPE_NAMES.put(LotteryCodes.QI_LE_CAI, "七乐彩");
        PLAY_TYPE_NAMES.put(LotteryCodes.QI_XING_CAI, "七星彩");

        PLAY_TYPE_NAMES.put(LotteryCodes.XIN_SHI_SHI_CAI, "新时时彩");
        PLAY_TYPE_NAMES.put(LotteryCodes.SHI_SHI_CAI, "时时彩");

        PLAY_TYPE_NAMES.put(LotteryCodes.BEIJING_SINGLE, "北京单场");
        PLAY_TYPE_NAMES.put(LotteryCodes.BJ_RANG_QIU_SPF, "北单-让球胜平负");
        PLAY_TYPE_NAMES.put(LotteryCodes.BJ_ZONG_JIN, "北单-总进球");
        PLAY_TYPE_NAMES.put(LotteryCodes.BJ_QUAN_CHANG_BI_FEN, "北单-全场比分");
        PLAY_TYPE_NAMES.put(LotteryCodes.BJ_SHANG_XIA_DAN_SHUANG, "北单-上下单双");

        PLAY_TYPE_NAMES.put(LotteryCodes.LAN_CAI, "篮彩");
        PLAY_TYPE_NAMES.put(LotteryCodes.LAN_CAI_SHENG_FU, "篮彩-胜负");
        PLAY_TYPE_NAMES.put(LotteryCodes.LAN_CAI_RANG_FEN, "篮彩-让分胜负");
        PLAY_TYPE_NAMES.put(LotteryCodes.LAN_CAI_DA_XIAO_FEN, "篮彩-大小分");
        PLAY_TYPE_NAMES.put(LotteryCodes.LAN_CAI_HUN_TOU, "篮彩-混投");

        PLAY_TYPE_NAMES.put(LotteryCodes.JING_CAI_ZU_QIU, "竞彩足球");
        PLAY_TYPE_NAMES.put(LotteryCodes.JC_RANG_QIU_SPF, "竞足-让球胜平负");
        PLAY_TYPE_NAMES.put(LotteryCodes.JC_SHENG_PING_FU, "竞足-胜平负");
        PLAY_TYPE_NAMES.put(LotteryCodes.JC_QUAN_CHANG_BI_FEN, "竞足-全场比分");
        PLAY_TYPE_NAMES.put(LotteryCodes.JC_ZONG_JIN, "竞足-总进球");
        PLAY_TYPE_NAMES.put(LotteryCodes.JC_HUN_TOU, "竞足-混投");
        PLAY_TYPE_NAMES.put(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU, "竞足-胜平负/让球");
        PLAY_TYPE_NAMES.put(LotteryCodes.JC_ER_XUAN_YI, "竞足-二选一");
        PLAY_TYPE_NAMES.put(LotteryCodes.JC_BAN_QUAN_CHANG, "竞足-半全场");

        PLAY_TYPE_NAMES.put(LotteryCodes.GD_11X5, "粤11选5");
        PLAY_TYPE_NAMES.put(LotteryCodes.FJ_11X5, "福建11选5");
        PLAY_TYPE_NAMES.put(LotteryCodes.ELEVEN_PICK_FIVE, "11选5");
        PLAY_TYPE_NAMES.put(LotteryCodes.XIN_11X5, "新11选5");
        PLAY_TYPE_NAMES.put(LotteryCodes.AH_11X5, "皖11选5");
        PLAY_TYPE_NAMES.put(LotteryCodes.LN_11X5, "辽11选5");

        PLAY_TYPE_NAMES.put(LotteryCodes.XIN_KUAI_3, "新快3");
        PLAY_TYPE_NAMES.put(LotteryCodes.LAO_KUAI_3, "老快3");
        PLAY_TYPE_NAMES.put(LotteryCodes.AH_KUAI_3, "安徽快3");
        PLAY_TYPE_NAMES.put(LotteryCodes.KUAI_3, "快3");
        PLAY_TYPE_NAMES.put(LotteryCodes.HB_KUAI_3, "湖北快3");

        PLAY_TYPE_NAMES.put(LotteryCodes.LUCKY_CAR_RACE, "幸运赛车");

        PLAY_TYPE_NAMES.put(LotteryCodes.EURO_CHAMPION_BET, "冠军投注-欧冠杯");
        PLAY_TYPE_NAMES.put(LotteryCodes.WORLD_CUP_CHAMPION_BET, "冠军投注-世界杯");
        PLAY_TYPE_NAMES.put(LotteryCodes.SHENG_FU_GUO_GUAN, "胜负过关");

    }

    public static String VERSION_KEY = "version";
    public static String APP_ID = "YOUR_APP_ID";
}
