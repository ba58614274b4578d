/*
 * Holds lottery codes as public static strings: game codes, play codes and alias fields that copy
 * earlier fields, along with one HashMap from codes to display names, filled in the static block.
 * Many names hold the same value, so code that compares strings or uses the map cannot tell those
 * names apart. Fields are set in textual order at class load, and each alias copies the value
 * present at that moment. None of the fields is final, so a later reassignment changes only the
 * field assigned. The three map fields all refer to the same HashMap object.
 */
package unnamed;

import java.util.HashMap;

/**
 * 彩种编号
 */
public class LotteryCodes {
    /**
     * Used as the key for 合买专区 in the name map, and copied into HM further down.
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
     * Has no entry in PLAY_TYPE_NAMES, so looking it up there returns null.
     */
    public static String CODE_MINUS_ONE = "-1";
    // 北京单场
    public static String BEIJING_SINGLE = "405";
    /**
     * These four codes start with the 405 parent code plus one digit, and all four have names in
     * the map.
     */
    public static String BJ_RANG_QIU_SPF = "4051";
    public static String BJ_SHANG_XIA_DAN_SHUANG = "4052";
    public static String BJ_ZONG_JIN = "4053";
    public static String BJ_QUAN_CHANG_BI_FEN = "4054";
    /**
     * Not a key in PLAY_TYPE_NAMES. It is copied into BJ_BAN_QUAN_CHANG, LOTTERY_CODE_02 and
     * PLAY_BQC_BD below, and lookups of any of those return null.
     */
    public static String CODE_4055 = "4055";
    // 冠军投注-欧冠杯
    public static String EURO_CHAMPION_BET = "4601";
    // 世界杯
    public static String WORLD_CUP_CHAMPION_BET = "4501";
    // 篮彩
    public static String LAN_CAI = "406";
    /**
     * The 406 family follows the same pattern as 405: 4061, 4062, 4064 and 4065 have map names,
     * while 4063 (CODE_4063) has none. CODE_4063 is copied into LAN_CAI_SHENG_FEN_CHA,
     * LOTTERY_CODE_03 and PLAY_SF_DIFF.
     */
    public static String LAN_CAI_DA_XIAO_FEN = "4064";
    public static String LAN_CAI_RANG_FEN = "4062";
    public static String LAN_CAI_SHENG_FU = "4061";
    public static String CODE_4063 = "4063";
    public static String LAN_CAI_HUN_TOU = "4065";

    // 竞彩足球
    public static String JING_CAI_ZU_QIU = "407";
    /**
     * All seven 407x play codes are keys in the name map.
     */
    public static String JC_RANG_QIU_SPF = "4071";
    public static String JC_ZONG_JIN = "4072";
    public static String JC_QUAN_CHANG_BI_FEN = "4073";
    public static String JC_BAN_QUAN_CHANG = "4074";
    public static String JC_HUN_TOU = "4075";
    public static String JC_SHENG_PING_FU = "4076";
    public static String JC_RANG_QIU_SHENG_PING_FU = "4077";
    /**
     * The only code here that is not all digits. It is still a map key, so these codes must be
     * handled as strings, because Integer.parseInt would throw on this one.
     */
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
     * Has the same value as CODE_105, and neither is a key in the name map.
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

    /**
     * Has the same value as LOTTERY_CODE_22 in the play-code list.
     */
    public static String CODE_22 = "22";

    /**
     * Several values in this block repeat named codes: CODE_101 equals DOUBLE_COLOR_BALL, CODE_104
     * equals QI_LE_CAI, CODE_202 equals PAI_LIE_3, and CODE_204 equals QI_XING_CAI. Map lookups
     * through them therefore return those games' names.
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
    /**
     * CODE_204_ALT, CODE_208_ALT, CODE_214_ALT and CODE_216_ALT repeat the values of CODE_204,
     * CODE_208, CODE_214 and CODE_216, so either name of a pair compares equal to the other.
     */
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

    /**
     * A run of ten consecutive codes, from 280 to 289. None of them is a key in the name map.
     */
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
     * Created and filled once in the static block below. PLAY_TYPE_TITLE_NAMES and LOTTERY_NAMES
     * are assigned this same reference after the block has run, so both see all its entries, and a
     * put through any of the three names is visible through the others.
     */
    public static HashMap<String, String> PLAY_TYPE_NAMES;

    static {
        // The static block runs after every field declared above it, so each key read here already
        // holds its value. The block adds 48 entries, all with distinct keys, so no put overwrites
        // another.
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

        // The same key, 313, is also reached through GUESS_CHAMPION and FAST_OTHER, and both look
        // up 幸运赛车.
        PLAY_TYPE_NAMES.put(LotteryCodes.LUCKY_CAR_RACE, "幸运赛车");

        PLAY_TYPE_NAMES.put(LotteryCodes.EURO_CHAMPION_BET, "冠军投注-欧冠杯");
        PLAY_TYPE_NAMES.put(LotteryCodes.WORLD_CUP_CHAMPION_BET, "冠军投注-世界杯");
        PLAY_TYPE_NAMES.put(LotteryCodes.SHENG_FU_GUO_GUAN, "胜负过关");

    }

    public static String VERSION_KEY = "version";
    public static String APP_ID = "YOUR_APP_ID";
    // ---- part: szc ----
    // 数字彩玩法编号：投注行第 1 项、betContent 里 "玩法%号码" 的玩法，也是 desc 加奖 JSON 的键
    // 05-08 双色球(标准/胆拖/机选/追号套餐) 09-12,17-22 3D/排列 13-16 大乐透 23-45 11选5 49-50 七星彩
    // 56-58 七乐彩 60-64 时时彩 65-74 快3
    public static String LOTTERY_CODE_05 = "05";
    /**
     * These two-digit play codes live apart from the three-digit game codes. The name map has no
     * entries for them.
     */
    public static String LOTTERY_CODE_06 = "06";
    public static String LOTTERY_CODE_07 = "07";
    public static String LOTTERY_CODE_08 = "08";
    public static String LOTTERY_CODE_09 = "09";
    public static String LOTTERY_CODE_10 = "10";
    public static String LOTTERY_CODE_11 = "11";
    public static String LOTTERY_CODE_12 = "12";
    public static String LOTTERY_CODE_13 = "13";
    public static String LOTTERY_CODE_14 = "14";
    public static String LOTTERY_CODE_15 = "15";
    public static String LOTTERY_CODE_16 = "16";
    public static String LOTTERY_CODE_17 = "17";
    public static String LOTTERY_CODE_18 = "18";
    public static String LOTTERY_CODE_19 = "19";
    public static String LOTTERY_CODE_20 = "20";
    public static String LOTTERY_CODE_21 = "21";
    public static String LOTTERY_CODE_22 = "22";
    public static String LOTTERY_CODE_23 = "23";
    public static String LOTTERY_CODE_24 = "24";
    public static String LOTTERY_CODE_25 = "25";
    public static String LOTTERY_CODE_26 = "26";
    public static String LOTTERY_CODE_27 = "27";
    public static String LOTTERY_CODE_28 = "28";
    public static String LOTTERY_CODE_29 = "29";
    public static String LOTTERY_CODE_30 = "30";
    public static String LOTTERY_CODE_31 = "31";
    public static String LOTTERY_CODE_32 = "32";
    public static String LOTTERY_CODE_33 = "33";
    public static String LOTTERY_CODE_34 = "34";
    public static String LOTTERY_CODE_35 = "35";
    public static String LOTTERY_CODE_36 = "36";
    public static String LOTTERY_CODE_37 = "37";
    public static String LOTTERY_CODE_38 = "38";
    public static String LOTTERY_CODE_39 = "39";
    public static String LOTTERY_CODE_40 = "40";
    public static String LOTTERY_CODE_41 = "41";
    public static String LOTTERY_CODE_42 = "42";
    public static String LOTTERY_CODE_43 = "43";
    public static String LOTTERY_CODE_44 = "44";
    public static String LOTTERY_CODE_45 = "45";
    public static String LOTTERY_CODE_49 = "49";
    public static String LOTTERY_CODE_50 = "50";
    public static String LOTTERY_CODE_56 = "56";
    public static String LOTTERY_CODE_57 = "57";
    public static String LOTTERY_CODE_58 = "58";
    public static String LOTTERY_CODE_60 = "60";
    public static String LOTTERY_CODE_61 = "61";
    public static String LOTTERY_CODE_62 = "62";
    public static String LOTTERY_CODE_63 = "63";
    public static String LOTTERY_CODE_64 = "64";
    public static String LOTTERY_CODE_65 = "65";
    public static String LOTTERY_CODE_66 = "66";
    public static String LOTTERY_CODE_67 = "67";
    public static String LOTTERY_CODE_68 = "68";
    public static String LOTTERY_CODE_69 = "69";
    public static String LOTTERY_CODE_70 = "70";
    public static String LOTTERY_CODE_71 = "71";
    public static String LOTTERY_CODE_72 = "72";
    public static String LOTTERY_CODE_73 = "73";
    public static String LOTTERY_CODE_74 = "74";
    // 11选5 玩法
    public static String ANY_TWO = "27";
    /**
     * Values do not follow name order (three is "29", four is "28"), so play codes cannot be
     * derived arithmetically. ANY_x, PLAY_RXx and pickAnyx with the same x hold the same value,
     * and ANY_EIGHT_2 repeats ANY_EIGHT.
     */
    public static String ANY_THREE = "29";
    public static String ANY_FOUR = "28";
    public static String ANY_FIVE = "30";
    public static String ANY_SIX = "33";
    public static String ANY_SEVEN = "34";
    public static String ANY_EIGHT = "35";
    public static String ANY_THREE_2 = "23";
    public static String ANY_FIVE_2 = "24";
    public static String ANY_EIGHT_2 = "35";
    /**
     * FRONT_ONE, PLAY_Q1 and front1 are all "31". The two-group, three-group, two-position and
     * three-position codes match PLAY_Q2/front2Group ("32"), PLAY_Q3/front3Group ("36"),
     * PLAY_Q2_VARIANT/front2Direct ("38") and PLAY_Q3_VARIANT/front3Direct ("37").
     */
    public static String FRONT_ONE = "31";
    public static String FRONT_TWO_GROUP = "32";
    public static String FRONT_THREE_GROUP = "36";
    public static String TWO_POSITION = "38";
    public static String THREE_POSITION = "37";
    /**
     * Each BANKER_x holds the same value as PLAY_RXx_VARIANT and pickAnyxDantuo, for example "44"
     * for two. Like the plain picks, these values are not in numeric order.
     */
    public static String BANKER_TWO = "44";
    public static String BANKER_THREE = "39";
    public static String BANKER_FOUR = "45";
    public static String BANKER_FIVE = "40";
    public static String BANKER_SIX = "41";
    public static String BANKER_SEVEN = "42";
    public static String BANKER_EIGHT = "43";
    public static String PLAY_RX2 = "27";
    public static String PLAY_RX3 = "29";
    public static String PLAY_RX4 = "28";
    public static String PLAY_RX5 = "30";
    public static String PLAY_RX6 = "33";
    public static String PLAY_RX7 = "34";
    public static String PLAY_RX8 = "35";
    public static String PLAY_RX2_VARIANT = "44";
    public static String PLAY_RX3_VARIANT = "39";
    public static String PLAY_RX4_VARIANT = "45";
    public static String PLAY_RX5_VARIANT = "40";
    public static String PLAY_RX6_VARIANT = "41";
    public static String PLAY_RX7_VARIANT = "42";
    public static String PLAY_RX8_VARIANT = "43";
    public static String PLAY_Q1 = "31";
    public static String PLAY_Q2 = "32";
    public static String PLAY_Q3 = "36";
    public static String PLAY_Q2_VARIANT = "38";
    public static String PLAY_Q3_VARIANT = "37";
    public static String pickAny2 = "27";
    public static String pickAny3 = "29";
    public static String pickAny4 = "28";
    public static String pickAny5 = "30";
    public static String pickAny6 = "33";
    public static String pickAny7 = "34";
    public static String pickAny8 = "35";
    public static String pickAny2Dantuo = "44";
    public static String pickAny3Dantuo = "39";
    public static String pickAny4Dantuo = "45";
    public static String pickAny5Dantuo = "40";
    public static String pickAny6Dantuo = "41";
    public static String pickAny7Dantuo = "42";
    public static String pickAny8Dantuo = "43";
    public static String front1 = "31";
    public static String front2Group = "32";
    public static String front2Direct = "38";
    public static String front3Group = "36";
    public static String front3Direct = "37";
    // 时时彩 玩法
    public static String FIVE_STAR = "60";
    /**
     * The star-count and big-small codes, "60" to "64", equal PLAY_WUXING through PLAY_DXDS one
     * for one.
     */
    public static String THREE_STAR = "61";
    public static String TWO_STAR = "62";
    public static String ONE_STAR = "63";
    public static String BIG_SMALL_ODD_EVEN = "64";
    public static String PLAY_WUXING = "60";
    public static String PLAY_SANXING = "61";
    public static String PLAY_ERXING = "62";
    public static String PLAY_YIXING = "63";
    public static String PLAY_DXDS = "64";
    // 快3 玩法
    public static String SUM = "65";
    /**
     * The 快3 play codes run without gaps from 65 to 74, which makes BANKER_DRAG and BANKER_DRAG_2
     * two separate codes, 73 and 74.
     */
    public static String TWO_SAME_SINGLE = "66";
    public static String TWO_SAME_MULTI = "67";
    public static String TWO_DIFFERENT = "68";
    public static String THREE_SAME_SINGLE = "69";
    public static String THREE_SAME_ALL = "70";
    public static String THREE_DIFFERENT = "71";
    public static String THREE_CONSECUTIVE_ALL = "72";
    public static String BANKER_DRAG = "73";
    public static String BANKER_DRAG_2 = "74";
    // 双色球/大乐透 单式（追号套餐的投注内容）
    public static String SSQ_BET_PREFIX = "05";
    /**
     * These equal LOTTERY_CODE_05 and LOTTERY_CODE_13, so a bet line starting with either play
     * code counts as the matching single bet.
     */
    public static String DLT_BET_PREFIX = "13";
    // 彩种族
    public static String DICE_LOTTERY_1 = "308";
    /**
     * The five DICE_LOTTERY values equal XIN_KUAI_3 through HB_KUAI_3, and also K3_1 through K3_5
     * below.
     */
    public static String DICE_LOTTERY_2 = "311";
    public static String DICE_LOTTERY_3 = "315";
    public static String DICE_LOTTERY_4 = "316";
    public static String DICE_LOTTERY_5 = "317";
    /**
     * STAR_LOTTERY_1 and STAR_LOTTERY_2 equal SHI_SHI_CAI and XIN_SHI_SHI_CAI. SHI_SSC repeats
     * "307".
     */
    public static String STAR_LOTTERY_1 = "301";
    public static String STAR_LOTTERY_2 = "307";
    public static String SHI_SSC = "307";
    /**
     * The seven ELEVEN_LOTTERY values are 303, 304, 305, 309, 310, 312 and 318. The X115 group
     * below holds six values and does not include 318.
     */
    public static String ELEVEN_LOTTERY_1 = "303";
    public static String ELEVEN_LOTTERY_2 = "304";
    public static String ELEVEN_LOTTERY_3 = "305";
    public static String ELEVEN_LOTTERY_4 = "309";
    public static String ELEVEN_LOTTERY_5 = "310";
    public static String ELEVEN_LOTTERY_6 = "312";
    public static String ELEVEN_LOTTERY_7 = "318";
    /**
     * Holds "312", the same value as AH_11X5, so its name-map lookup returns 皖11选5.
     */
    public static String ZJ_11X5 = "312";
    /**
     * Holds "313", the same value as LUCKY_CAR_RACE, so its name-map lookup returns 幸运赛车.
     */
    public static String GUESS_CHAMPION = "313";
    /**
     * SUPER_LOTTO equals DA_LE_TOU, SEVEN_OF_THIRTY equals QI_LE_CAI, THREE_DIGIT equals FC_3D,
     * THREE_DIGIT_2 equals PAI_LIE_3, and FIVE_DIGIT equals PAI_LIE_5.
     */
    public static String SUPER_LOTTO = "201";
    public static String SEVEN_DIGIT = "204";
    public static String SEVEN_OF_THIRTY = "104";
    public static String THREE_DIGIT = "102";
    public static String THREE_DIGIT_2 = "202";
    public static String FIVE_DIGIT = "203";
    /**
     * QI_LE_CAI_SPECIAL and LOTTERY_TYPE_QXC both hold "204", the value of QI_XING_CAI, and the
     * map names that value 七星彩.
     */
    public static String QI_LE_CAI_SPECIAL = "204";
    public static String LOTTERY_TYPE_QXC = "204";
    // 双色球等标题前缀
    public static HashMap<String, String> PLAY_TYPE_TITLE_NAMES = PLAY_TYPE_NAMES;
    // ---- /part: szc ----
    // ---- part: jjc ----
    // 竞彩/北单/篮彩/胜负过关 玩法的别名（与上面同值）；LOTTERY_SFC/LOTTERY_RX9 在确认页指竞足(407)/篮彩(406)
    public static String LOTTERY_SFC = JING_CAI_ZU_QIU;
    /**
     * Because of the field order, each of these aliases takes the earlier field's value at class
     * load.
     */
    public static String LOTTERY_RX9 = LAN_CAI;
    public static String LOTTERY_BJDC = BEIJING_SINGLE;
    public static String SFGG = SHENG_FU_GUO_GUAN;
    public static String jclqGameId = LAN_CAI;
    public static String JC_SPF_RANG_QIU = JC_RANG_QIU_SHENG_PING_FU;
    public static String JC_ZONG_JIN_QIU = JC_ZONG_JIN;
    public static String JC_HUN_HE_GUO_GUAN = JC_HUN_TOU;
    public static String BJ_BAN_QUAN_CHANG = CODE_4055;
    public static String LAN_CAI_SHENG_FEN_CHA = CODE_4063;
    public static String LOTTERY_CODE_02 = CODE_4055;
    public static String LOTTERY_CODE_03 = CODE_4063;
    // 亚盘比例默认的玩法（让球胜平负）
    public static String ASIA_ODDS_PLAY = JC_RANG_QIU_SPF;
    /**
     * From here on, each PLAY_ name is another name for a 405x, 406x or 407x code, or for
     * JC_ER_XUAN_YI. PLAY_BQC_BD and PLAY_SF_DIFF are the two that have no map name.
     */
    public static String PLAY_RQSPF = JC_RANG_QIU_SPF;
    public static String PLAY_ZJQ = JC_ZONG_JIN;
    public static String PLAY_BF = JC_QUAN_CHANG_BI_FEN;
    public static String PLAY_BQC = JC_BAN_QUAN_CHANG;
    public static String PLAY_HH = JC_HUN_TOU;
    public static String PLAY_SPF = JC_SHENG_PING_FU;
    public static String PLAY_SPF_RQ = JC_RANG_QIU_SHENG_PING_FU;
    public static String PLAY_2X1 = JC_ER_XUAN_YI;
    public static String PLAY_RQSPF_BD = BJ_RANG_QIU_SPF;
    public static String PLAY_SXDS = BJ_SHANG_XIA_DAN_SHUANG;
    public static String PLAY_ZJQ_BD = BJ_ZONG_JIN;
    public static String PLAY_BF_BD = BJ_QUAN_CHANG_BI_FEN;
    public static String PLAY_BQC_BD = CODE_4055;
    public static String PLAY_SF = LAN_CAI_SHENG_FU;
    public static String PLAY_RFSF = LAN_CAI_RANG_FEN;
    public static String PLAY_SF_DIFF = CODE_4063;
    public static String PLAY_DXF = LAN_CAI_DA_XIAO_FEN;
    public static String PLAY_HH_LQ = LAN_CAI_HUN_TOU;
    // 胜负彩玩法：46 胜负彩，47 任选9，48 任选9胆拖
    public static String LOTTERY_CODE_46 = "46";
    /**
     * These values, 46 to 48, are play codes, not the game codes 401 and 402, so comparing them
     * with SHENG_FU_CAI or REN_XUAN_9 never matches.
     */
    public static String LOTTERY_CODE_47 = "47";
    public static String LOTTERY_CODE_48 = "48";
    // 合买列表"全部"
    public static String LOTTERY_CODE_01 = "0";
    // 合买详情按位显示号码的彩种（七星彩）
    public static String LOTTERY_CODE_R = QI_XING_CAI;
    /**
     * The third name for the single PLAY_TYPE_NAMES map.
     */
    public static HashMap<String, String> LOTTERY_NAMES = PLAY_TYPE_NAMES;
    // ---- /part: jjc ----
    // ---- part: desk ----
    // 桌面"数字彩"中的另一个数字彩种（七星彩）
    public static String EXTRA_NUMBER_LOTTERY = QI_XING_CAI;
    // ---- /part: desk ----
    // ---- part: core ----
    // AppUtils 按彩种族判断用的编号（取自上面的彩种编号）
    // 低频数字彩：双色球、大乐透、七乐彩、七星彩；3D 类（Fc3dCenterUI）：福彩3D、排列3、排列5
    public static String NUMERIC_1 = DOUBLE_COLOR_BALL;
    /**
     * A code is in one of these families if it equals one of the family's fields.
     */
    public static String NUMERIC_2 = DA_LE_TOU;
    public static String NUMERIC_3 = QI_LE_CAI;
    public static String NUMERIC_4 = QI_XING_CAI;
    public static String FC3D_1 = FC_3D;
    public static String FC3D_2 = PAI_LIE_3;
    public static String FC3D_3 = PAI_LIE_5;
    // 胜负彩、任选9
    public static String SFC_1 = SHENG_FU_CAI;
    /**
     * SFC_1 and SFC_2 are 401 and 402, whose map names are 胜负彩 and 任选9场.
     */
    public static String SFC_2 = REN_XUAN_9;
    // 时时彩
    public static String SSC_1 = SHI_SHI_CAI;
    public static String SSC_2 = XIN_SHI_SHI_CAI;
    // 快3
    public static String K3_1 = XIN_KUAI_3;
    public static String K3_2 = LAO_KUAI_3;
    public static String K3_3 = AH_KUAI_3;
    public static String K3_4 = KUAI_3;
    public static String K3_5 = HB_KUAI_3;
    // 11选5
    public static String X115_1 = YUN_DUO_JIN;
    public static String X115_2 = ELEVEN_PICK_FIVE;
    public static String X115_3 = GD_11X5;
    public static String X115_4 = XIN_11X5;
    public static String X115_5 = LN_11X5;
    /**
     * Holds "312", the value also held by AH_11X5 and ELEVEN_LOTTERY_6.
     */
    public static String X115_6 = ZJ_11X5;
    // 其他高频：幸运赛车
    public static String FAST_OTHER = LUCKY_CAR_RACE;
    // 合买
    public static String HM = GROUP_BUY_ZONE;
    // 竞彩足球
    public static String PICK_1 = JING_CAI_ZU_QIU;
    public static String PICK_2 = JC_RANG_QIU_SPF;
    public static String PICK_3 = JC_ZONG_JIN;
    public static String PICK_4 = JC_QUAN_CHANG_BI_FEN;
    public static String PICK_5 = JC_HUN_TOU;
    public static String PICK_6 = JC_SHENG_PING_FU;
    public static String PICK_7 = JC_RANG_QIU_SHENG_PING_FU;
    public static String PICK_8 = JC_BAN_QUAN_CHANG;
    // 竞彩篮球（GROUP_FOUR_1 混投与 PICK_5..7 一起按 OddsData 算奖金）
    public static String GROUP_FOUR_1 = LAN_CAI_HUN_TOU;
    /**
     * The basketball group covers 406, 4061, 4062, 4064 and 4065, but not 4063.
     */
    public static String GROUP_FOUR_2 = LAN_CAI;
    public static String GROUP_FOUR_3 = LAN_CAI_SHENG_FU;
    public static String GROUP_FOUR_4 = LAN_CAI_RANG_FEN;
    public static String GROUP_FOUR_5 = LAN_CAI_DA_XIAO_FEN;
    // 北京单场
    public static String GROUP_FIVE_1 = BEIJING_SINGLE;
    /**
     * The Beijing group covers 405 and 4051 to 4054, but not 4055.
     */
    public static String GROUP_FIVE_2 = BJ_RANG_QIU_SPF;
    public static String GROUP_FIVE_3 = BJ_SHANG_XIA_DAN_SHUANG;
    public static String GROUP_FIVE_4 = BJ_ZONG_JIN;
    public static String GROUP_FIVE_5 = BJ_QUAN_CHANG_BI_FEN;
    // 开奖日历与提醒的彩种（gameCalendar 的键）
    public static String SSQ = DOUBLE_COLOR_BALL;
    /**
     * SFC here is "401", while LOTTERY_SFC above is "407". The two names look alike but do not
     * compare equal.
     */
    public static String DLT = DA_LE_TOU;
    public static String SFC = SHENG_FU_CAI;
    // ---- /part: core ----
}
