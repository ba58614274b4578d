/*
 * Turns a bet selection into the text lines of a betting ticket, and counts the options chosen so
 * a bet count can be worked out. Every public formatter takes a map from match key to a Vector
 * (index 0: selected options HashMap, 1: Match, 2: Boolean dan flag) plus a list giving the match
 * order. Most formatters write one "(...)" group per match, join groups with "|", and put dan
 * groups first, followed by "#". The static code tables and their index maps tie each option key
 * to a short bet code and to a position in Match.items. countSelections writes the string that
 * countCombinations reads.
 */
package unnamed;

import com.velteren.logic.JjcAgainstBean.Match;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Holds no instance state of its own, so the same formatter object can serve several tickets in a
 * row; the only shared data is the static code tables.
 */
public class LotteryTicketFormatter extends ScoreBase {

	/* 竞彩足球玩法编码 */
	public static String[] playCodes = new String[] { "spf_3", 
														"spf_1", "spf_0",
														"rqspf_3", "rqspf_1", 
														"rqspf_0", 
														"dcbf_10",
														"dcbf_20", "dcbf_21", "dcbf_30", "dcbf_31", "dcbf_32", 
														"dcbf_40", "dcbf_41", "dcbf_42", "dcbf_50", "dcbf_51", 
														"dcbf_52", "dcbf_90", "dcbf_00", "dcbf_11", "dcbf_22", 
														"dcbf_33", "dcbf_99", "dcbf_01", "dcbf_02", "dcbf_12", 
														"dcbf_03", "dcbf_13", "dcbf_23", "dcbf_04", "dcbf_14", 
														"dcbf_24", "dcbf_05", "dcbf_15", "dcbf_25", "dcbf_09",
														"zjq_0", "zjq_1", "zjq_2", "zjq_3",
														"zjq_4", "zjq_5", "zjq_6", "zjq_7",
														"bqc_33", "bqc_31", "bqc_30", 
														"bqc_13", "bqc_11", "bqc_10",
														"bqc_03", "bqc_01", "bqc_00" };
	/**
	 * Reverse lookup from a play code to its position in playCodes. formatMultiGroupTickets uses
	 * that position three ways: to pick the play group by range, as an index into its betCodes,
	 * and as an index into Match.items.
	 */
	public static HashMap<String, Integer> playCodeIndex = new HashMap<String, Integer>(); 
	static {
		// Filled once when the class loads. Codes are distinct, so each index is stored once and
		// the map has one entry per array element.
		for (int i = 0; i < playCodes.length; i++) {
			playCodeIndex.put(playCodes[i], i);
		}
	}
	public static String[] handicapNames = new String[] { "让分主负", "让分主胜", "大分", "小分", 
														"主负", "主胜", "客胜1-5", "客胜6-10", "客胜11-15", 
														"客胜16-20", "客胜21-25", "客胜26+", "主胜1-5", 
														"主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25", "主胜26+"
														};
	/* 竟彩篮球玩法编码 */
	public static String[] optionCodes = {  "32", "31", "41", "42", "22", "21", "11", 
											"12", "13", "14", "15", "16", "01", "02", 
											"03", "04", "05", "06"};
	/**
	 * Matches optionCodes position by position, e.g. "32" becomes "2" and "41" becomes "1".
	 * Several long codes share a short code, so the short code alone does not tell which option
	 * was chosen.
	 */
	public static String[] optionShortCodes = {  "2", "1", "1", "2", "2", "1", "11", 
												"12", "13", "14", "15", "16", "01", "02", 
												"03", "04", "05", "06"};
	/**
	 * Reverse lookup from a basketball option code to its position in optionCodes.
	 * formatGroupTicketsWithSuffix uses that position to choose the play group and to find the
	 * odds in Match.items.
	 */
	public static HashMap<String, Integer> optionIndex = new HashMap<String, Integer>(); 
	static {
		for (int i = 0; i < optionCodes.length; i++) {
			optionIndex.put(optionCodes[i], i);
		}
	}
	
/***********************计算注数*******************/	
	/**
	 * 计算每场比赛选号个数
	 * @param lmp	所有具体比赛信息对象 ( Key = 比赛序号 Value = Vector )
	 */
	public String countSelections(Map<String, Vector<Object>> lmp, ArrayList<String> lm) {
		// Writes one run of '1' characters per match, one '1' per selected option. A dan match is
		// wrapped in parentheses. For example, a dan match with two options followed by a normal
		// match with three options gives "(11),111".
		StringBuffer sb = new StringBuffer();
        
        // Follows the order in lm, not the map's own order. Every key in lm must be in lmp, or
        // values is null and the next line throws.
        for (int i = 0, size = lm.size(); i < size; i++) {
            // values.get(0) : 具体选项 Map, get(1) : 比赛信息对象, get(2) : 是否设胆
            Vector<Object> values = lmp.get(lm.get(i));
            HashMap mmp = (HashMap)values.get(0);
            // Unboxed in the if below, so a null dan flag throws NullPointerException.
            Boolean isDan = (Boolean) values.get(2);
            
            // Matches with no options add nothing, not even a comma, so the output has one entry
            // per match that has a selection.
            if(mmp == null || mmp.isEmpty()) {
            	continue;
            }

            String code = "";
            // Only the number of keys matters here; the keys and their odds are ignored.
            for (Iterator<?> iter = mmp.keySet().iterator(); iter.hasNext();) {
                code += "1";
                iter.next();
            }
            if (isDan) {
                sb.append("(");
                sb.append(code);
                sb.append(")");
            } else {
                sb.append(code);
            }
            sb.append(",");
        }
        
        // Drops the trailing comma. Precondition: at least one match has a selection. With none,
        // sb is empty and deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length() - 1);
		
		return sb.toString();
	}
	
	/**
	 * 计算投注注数
	 * @param combsStr
	 * @param betPer
	 */
	public int countCombinations(String combsStr, int betPer){
		// Reads the string made by countSelections. bunchNum is the product of option counts over
		// dan matches. The non-dan counts go into a list, and betPer, less the number of dan
		// matches, is passed on to Combinatorics. Example: "(11),111,1" with betPer 3 gives
		// bunchNum 2, counts ["3","1"], simpleCount 2, bunchCount 1 and realOtherNum 2.
		int bunchNum = 1;
		int otherNum = betPer;
		String itemNumStr = "";
		String[] individual = combsStr.split(",");
		int simpleCount = 0;
		int bunchCount = 0;
		for(int i = 0 ; i < individual.length ; i++){
			String tmp = individual[i].trim();
			if(tmp.indexOf("(") != -1 && tmp.indexOf(")") != -1){
				bunchCount++;
				// A dan piece such as "(11)" has length 4, and subtracting the two parentheses
				// leaves its option count, 2. The product starts at 1, so with no dan match
				// bunchNum stays 1.
				bunchNum *= tmp.toCharArray().length - 2;
			}else{
				simpleCount++;
				// For a non-dan piece the string length is its option count, because each option
				// is one '1'.
				itemNumStr += tmp.toCharArray().length+",";
			}
		}
		// Precondition: at least one non-dan piece. Otherwise itemNumStr is empty, lastIndexOf
		// returns -1 and substring throws.
		itemNumStr = itemNumStr.substring(0,itemNumStr.lastIndexOf(","));		
		String[] betCombination = itemNumStr.split(",");		
		// The dan matches are always in the bet, so only betPer minus their number remains to be
		// chosen from the non-dan matches.
		int realOtherNum = otherNum - bunchCount;
		
		return  Combinatorics.sumOfCombinationProducts(betCombination,bunchNum,simpleCount,realOtherNum);
	}
/***********************ticket格式化 *****************/
	/**
	 * 胜平负,让胜负  票样式化
	 * @param type
	 * @param lmp
	 */
	public String formatTickets(String type, Map<String, Vector<Object>> lmp, ArrayList<String> lm) {

	    // Keeps dan and non-dan groups in separate buffers so that all dan groups come first in
	    // the result, whatever their order in lm. Result form: "danGroups#nonDanGroups", or just
	    // the non-dan groups when nothing is dan. If only dan groups exist, the result ends in
	    // "#".
	    StringBuffer sb = new StringBuffer();
	    StringBuffer danSb = new StringBuffer();
	    StringBuffer nonDanSb = new StringBuffer();
	    
	    for (int i = 0, size = lm.size(); i < size; i++) {
	        Vector<Object> values = lmp.get(lm.get(i));
	        // values.get(0) : 具体选项 Map, get(1) : 比赛信息对象, get(2) : 是否设胆
	        HashMap<String, String> mmp = (HashMap<String, String>)values.get(0);
	        Boolean isDan = (Boolean) values.get(2);

	        if (mmp == null || mmp.isEmpty()) {
	        	continue;
	        }
	        if (!isDan) {
		        nonDanSb.append(formatTicketGroup(type, values));
		    } else {
		        danSb.append(formatTicketGroup(type, values));
		    }
	    }
	    
	    // A non-empty buffer always ends in "|", because each group adds one. This test therefore
	    // means "has groups", and the substring drops that last separator.
	    if (danSb.toString().endsWith("|")) {
	        sb.append(danSb.substring(0, danSb.length() - 1));
	        sb.append("#");
	    }
	    if (nonDanSb.toString().endsWith("|")) {
	        sb.append(nonDanSb.substring(0, nonDanSb.length() - 1));
	    }
		return sb.toString();
	}
	/**
	 * 胜平负,让胜负  票样式化(组)
	 */
	private StringBuffer formatTicketGroup(String type, Vector<?> values) {
		 // Builds "<value><matchNo>(key-odds,key-odds)|" for one match. The trailing "|" is
		 // stripped later by formatTickets.
		 StringBuffer sb = new StringBuffer();
         // m :  比赛信息对象
         Match m = (Match) values.get(1);

         sb.append(m.getValue());
         sb.append(m.getMatchNo());
         
         sb.append("(");
         // This reads the same element as values.get(0) in formatTickets, which has already been
         // checked as not empty.
         HashMap<String, String> mmp = (HashMap<String, String>) values.elementAt(0);

         // 结果我自己排序
         ArrayList<String> mLs = sortedKeys(mmp, LotteryCodes.JC_RANG_QIU_SPF.equals(type) 
     			|| LotteryCodes.JC_SHENG_PING_FU.equals(type));
         // For the two football win-draw-lose types the keys go in descending string order, e.g.
         // {"0","3","1"} becomes "3,1,0". Every other type uses ascending order.
         int mLsSize = mLs.size();
         for (int j = 0; j < mLsSize; j++) {
             Object key = mLs.get(j);
             sb.append(key);
             sb.append("-");
             sb.append(mmp.get(mLs.get(j)));
             // The empty branch is there so a comma goes only between pairs, never after the last
             // one.
             if (j == mLsSize - 1) {
             } else {
                 sb.append(",");
             }
         }
         sb.append(")");
         sb.append("|");
         return sb;
	}
	
	/**
	 * 全场比分
	 * @param lmp
	 */
	public String formatPlayCodes(Map<String, Vector<Object>> lmp, ArrayList<String> lm) {

		 // A score code for each 1-based option key: key "1" is "10", key "3" is "21", key "31" is
		 // "09". The same key minus one also indexes m.items for the odds.
		 String[] handicaps = new String[] { "10", "20", "21", "30", "31", "32", 
						 "40", "41", "42", "50", "51", "52", "90", "00", "11", 
						 "22", "33", "99", "01", "02", "12", "03", "13", "23", 
						 "04", "14", "24", "05", "15", "25", "09"  };
	    // Same dan-first, "#"-separated layout as formatTickets, but the dan and non-dan groups
	    // are built inline with the same steps.
	    StringBuffer sb = new StringBuffer();
	    StringBuffer danSb = new StringBuffer();
	    StringBuffer nonDanSb = new StringBuffer();
        
        for (int i = 0, size = lm.size(); i < size; i++) {
            Vector<Object> values = lmp.get(lm.get(i));
            // values.get(0) : 具体选项 Map, get(1) : 比赛信息对象, get(2) : 是否设胆
            HashMap mmp = (HashMap)values.get(0);
            Match m = (Match) values.get(1);
            Boolean isDan = (Boolean) values.get(2);

            if(mmp == null || mmp.isEmpty()) {
            	continue;
            }
            // The keys are numeric strings but are sorted as text, so "10" comes before "2" in the
            // output.
            ArrayList<String> mLs = sortedKeys(mmp, false);
            int mLsSize = mLs.size();
            if(isDan){
                danSb.append(m.getValue()+m.getMatchNo());
                danSb.append("(");
                for (int j = 0; j < mLsSize; j++) {
                	// Keys must be numbers from 1 to 31. A non-numeric key throws
                	// NumberFormatException, and a key outside that range throws
                	// ArrayIndexOutOfBoundsException. Example: key "3" writes "21-" plus
                	// m.items.get(2).
                	int k = Integer.parseInt(mLs.get(j));
                	String key = handicaps[k - 1];
                    danSb.append(key +"-"+ m.items.get(k-1) + ",");
                }
                // Drops the comma after the last pair. The map is not empty, so there is at least
                // one pair.
                danSb.deleteCharAt(danSb.length()-1);
                danSb.append(")");
                danSb.append("|");
            }
            else{
                nonDanSb.append(m.getValue()+m.getMatchNo());
                nonDanSb.append("(");
                for (int j = 0; j < mLsSize; j++) {
                	int k = Integer.parseInt(mLs.get(j));
                	String key = handicaps[k - 1];
                    nonDanSb.append( key + "-" + m.items.get(k-1) + ",");
                }
                nonDanSb.deleteCharAt(nonDanSb.length()-1);
                nonDanSb.append(")");
                nonDanSb.append("|");
            }
        }
        
        // Each dan group ends in "|", so "ends with |" means at least one dan group exists. The
        // last "|" becomes the "#" separator.
        if(danSb.toString().endsWith("|")){
        	danSb.deleteCharAt(danSb.length()-1);
            sb.append(danSb.toString() + "#");
        }

        if(nonDanSb.toString().endsWith("|")){
        	nonDanSb.deleteCharAt(nonDanSb.length()-1);
            sb.append(nonDanSb.toString());
        }
		return sb.toString();
	}
	
	/**
	 * 竞彩篮球,篮彩让分胜负,篮彩大小分  票样式化
	 * @param lmp
	 */
	public String formatTicketsByType(String type, Map<String, Vector<Object>> lmp, ArrayList<String> lm) {

	    // Same dan-first layout as formatTickets, but each match is formatted by
	    // formatTicketGroupByType.
	    StringBuffer sb = new StringBuffer();
	    StringBuffer danSb = new StringBuffer();
	    StringBuffer nonDanSb = new StringBuffer();
	    
	    for (int i = 0, size = lm.size(); i < size; i++) {
	        Vector<Object> values = lmp.get(lm.get(i));
	        // values.get(0) : 具体选项 Map, get(1) : 比赛信息对象, get(2) : 是否设胆
	        HashMap<String, String> mmp = (HashMap<String, String>)values.get(0);
	        Boolean isDan = (Boolean) values.get(2);

	        if (mmp == null || mmp.isEmpty()) {
	        	continue;
	        }
	        if (!isDan) {
		        nonDanSb.append(formatTicketGroupByType(type, values));
		    } else {
		        danSb.append(formatTicketGroupByType(type, values));
		    }
	    }
	    
	    if (danSb.toString().endsWith("|")) {
	        sb.append(danSb.substring(0, danSb.length() - 1));
	        sb.append("#");
	    }
	    if (nonDanSb.toString().endsWith("|")) {
	        sb.append(nonDanSb.substring(0, nonDanSb.length() - 1));
	    }
		return sb.toString();
	}
	/**
	 * 竞彩篮球,篮彩让分胜负,篮彩大小分  票样式化(组)
	 */
	private StringBuffer formatTicketGroupByType(String type, Vector<?> values) {
		// Writes "<matchNo>(key,key)|" with the option keys only, no odds and no m.getValue()
		// prefix.
		StringBuffer sb = new StringBuffer();
        // m :  比赛信息对象
        Match m = (Match) values.get(1);

        sb.append(m.getMatchNo());
        sb.append("(");
        HashMap<String, String> mmp = (HashMap<String, String>) values.elementAt(0);

        // 结果我自己排序
        ArrayList<String> mLs;
        // For the BJ_QUAN_CHANG_BI_FEN type the keys are padded to three digits so they sort by
        // number rather than as text. Example: {"12","3"} becomes "003","012".
        if( LotteryCodes.BJ_QUAN_CHANG_BI_FEN.equals(type)){
        	mLs = paddedKeys(mmp);
        }else
        {
        	// For BJ_RANG_QIU_SPF the keys go in descending string order; other types go
        	// ascending.
        	mLs = sortedKeys(mmp, LotteryCodes.BJ_RANG_QIU_SPF.equals(type));
        }
        int mLsSize = mLs.size();
        for (int j = 0; j < mLsSize; j++) {
            Object key = mLs.get(j);
            if( LotteryCodes.BJ_QUAN_CHANG_BI_FEN.equals(type)){
            	// Parsing removes the padding again, so "003","012" is printed as "3,12".
            	sb.append(Integer.parseInt(key.toString()));
            }else
            {
            	sb.append(key);
            }
            if (j == mLsSize - 1) {
            } else {
                sb.append(",");
            }
        }
        sb.append(")");
        sb.append("|");
        
		return sb;
	}
	
   /**
	* 北京单场投注串
	*/
	public String formatSelectionList(Map<String, Vector<Object>> lmp, ArrayList<String> lm){
		// Lists each match's selected option keys, sorted and comma-joined, with "|" between
		// matches. There is no dan split and no Match data, so only element 0 of each Vector is
		// read.
		StringBuffer alldata = new StringBuffer();
		String itemStr = "";
		String oneBunch = "";
		
		for (int i = 0, size = lm.size(); i < size; i++) {
	        Vector<Object> values = lmp.get(lm.get(i));
	        // values.get(0) : 具体选项 Map
	        HashMap<String, String> mmp = (HashMap<String, String>)values.get(0);
	        
	        if(mmp == null || mmp.isEmpty())
	        	continue;
	        
	        // Key order here comes from the HashMap and does not matter, because sortCodes sorts
	        // the keys next.
	        for (Iterator<?> iter = mmp.keySet().iterator(); iter.hasNext();) {
	            itemStr += (String)iter.next();
	            itemStr += ",";
	        }
	        // Drops the trailing comma. The map was checked as not empty, so there is always one.
	        itemStr = itemStr.substring(0, itemStr.length()-1);
	        oneBunch = sortCodes(itemStr);
	        
	        alldata.append(oneBunch+"|");
	        // Both strings must be cleared, or the next match's keys would be added to this one's.
	        itemStr = "";
	        oneBunch = "";
	    }
		
	    // The check guards the case with no selections, where an empty string is returned instead
	    // of an exception.
	    if (alldata.length() > 0) {
	        alldata.deleteCharAt(alldata.length() - 1);
	    }
		return alldata.toString();
	}
	
	
	/**
	 * 胜平负,让胜负  票样式化
	 * @param type
	 * @param lmp
	 */
	public String formatTicketsWithType(String type, Map<String, Vector<Object>> lmp, ArrayList<String> lm) {

	    // Same dan-first layout as formatTickets, but each match is formatted by
	    // formatTicketGroupWithOptions.
	    StringBuffer sb = new StringBuffer();
	    StringBuffer danSb = new StringBuffer();
	    StringBuffer nonDanSb = new StringBuffer();
	    
	    for (int i = 0, size = lm.size(); i < size; i++) {
	        Vector<Object> values = lmp.get(lm.get(i));
	        // values.get(0) : 具体选项 Map, get(1) : 比赛信息对象, get(2) : 是否设胆
	        HashMap<String, String> mmp = (HashMap<String, String>)values.get(0);
	        Boolean isDan = (Boolean) values.get(2);

	        if (mmp == null || mmp.isEmpty()) {
	        	continue;
	        }
	        if (!isDan) {
		        nonDanSb.append(formatTicketGroupWithOptions(type, values));
		    } else {
		        danSb.append(formatTicketGroupWithOptions(type, values));
		    }
	    }
	    
	    if (danSb.toString().endsWith("|")) {
	        sb.append(danSb.substring(0, danSb.length() - 1));
	        sb.append("#");
	    }
	    if (nonDanSb.toString().endsWith("|")) {
	        sb.append(nonDanSb.substring(0, nonDanSb.length() - 1));
	    }
		return sb.toString();
	}
	
	/**
	 * 胜平负,让胜负(组)  票样式化
	 */
	public StringBuffer formatTicketGroupWithOptions(String type, Vector<Object> values) {
		 // Writes "<value><matchNo>[concede](key-odds,...)|" for one match. The bracketed concede
		 // is left out only for the LAN_CAI_SHENG_FU type.
		 StringBuffer sb = new StringBuffer();
         // m :  比赛信息对象
         Match m = (Match) values.get(1);

         sb.append(m.getValue());
         sb.append(m.getMatchNo());
         if(!LotteryCodes.LAN_CAI_SHENG_FU.equals(type)){// 非胜负玩法附加让分
        	 sb.append("["+m.getConcede()+"]");
         }
         
         sb.append("(");
         HashMap<String, String> mmp = (HashMap<String, String>) values.elementAt(0);

         // The pairs follow the HashMap's iteration order, with no sorting, so their order is not
         // tied to the key values.
         for (Iterator<?> iterator = mmp.keySet().iterator(); iterator.hasNext();) {
        	 String key = (String)iterator.next();
             sb.append(key);
             sb.append("-");
             sb.append(mmp.get(key));
             // A comma is written only when another key follows, so the last pair has none.
             if (!iterator.hasNext()) {
                 continue;
             }else{
            	 sb.append(",");
             }
         }
         sb.append(")");
         sb.append("|");
         
         return sb;
	}

	/**
	 * 按 14 场比赛序号(001-014)生成投注串，未选场次用 "_" 占位
	 * @param withDan	是否输出胆码部分
	 * @param lmp
	 */
	public String formatFourteenMatchTickets(boolean withDan, Map<String, Vector<Object>> lmp, ArrayList<String> lm) {
		// Always writes 14 slots, one for each match key "001" to "014", looked up directly. The
		// lm argument is not used. A slot with no match or no options is "_". A selected slot
		// shows its sorted codes in the row for its dan flag, and "_" in the other row.
		StringBuffer sb = new StringBuffer();
		StringBuffer danSb = new StringBuffer();
		StringBuffer nonDanSb = new StringBuffer();
		// Turns loop index 0 into key "001" and index 13 into "014".
		DecimalFormat df = new DecimalFormat("000");
		for (int i = 0; i < 14; i++) {
			Vector<Object> values = lmp.get(df.format(i + 1));
			// An unknown match fills both rows with "_", which keeps the two rows in the same 14
			// positions.
			if (values == null) {
				nonDanSb.append("_" + "|");
				danSb.append("_" + "|");
			} else {
				HashMap mmp = (HashMap) values.get(0);
				Boolean isDan = (Boolean) values.get(2);
				if (mmp != null && !mmp.isEmpty()) {
					String itemStr = "";
					for (Iterator<?> iter = mmp.keySet().iterator(); iter.hasNext();) {
						itemStr += (String) iter.next() + ",";
					}
					// Example: options {"3","1"} become "1,3" after sorting.
					String oneBunch = sortCodes(itemStr.substring(0, itemStr.length() - 1));
					if (isDan) {
						danSb.append(oneBunch);
						nonDanSb.append("_");
					} else {
						danSb.append("_");
						nonDanSb.append(oneBunch);
					}
				} else {
					nonDanSb.append("_");
					danSb.append("_");
				}
				danSb.append("|");
				nonDanSb.append("|");
			}
		}
		// Each of the 14 slots ends in "|", so both rows are non-empty and the last "|" can always
		// be removed.
		danSb.deleteCharAt(danSb.length() - 1);
		nonDanSb.deleteCharAt(nonDanSb.length() - 1);
		// With withDan the result is "danRow#nonDanRow". Example with only match 002, not dan,
		// options {"3","1"}: the non-dan row is "_|1,3|_|_|_|_|_|_|_|_|_|_|_|_".
		if (withDan) {
			sb.append(danSb);
			sb.append("#");
			sb.append(nonDanSb);
		} else {
			sb.append(nonDanSb);
		}
		return sb.toString();
	}

	/**
	 * 将逗号分隔的选号排序后重新拼接
	 */
	public String sortCodes(String codes) {
		StringBuffer sb = new StringBuffer();
		// Splits on runs of commas, so doubled commas do not create empty items; ",," in "3,,1"
		// counts as one separator.
		String[] items = Pattern.compile("[,]+").split(codes);
		// Sorts as text, so "10" comes before "3".
		Arrays.sort(items);
		int len = items.length;
		// Writes all but the last item with a comma after each, then the last item alone. An empty
		// input gives [""] and returns "".
		for (int i = 0; i < len - 1; i++) {
			sb.append(items[i]);
			sb.append(",");
		}
		if (len >= 1) {
			sb.append(items[len - 1]);
		}
		return sb.toString();
	}

	/**
	 * 选项 key 排序，reverse 为 true 时倒序
	 */
	public ArrayList<String> sortedKeys(HashMap<String, String> mmp, boolean reverse) {
		// Returns a new list, so sorting never changes the map. Keys are compared as text.
		ArrayList<String> keys = new ArrayList<String>();
		keys.addAll(mmp.keySet());
		Collections.sort(keys);
		if (reverse) {
			Collections.reverse(keys);
		}
		return keys;
	}

	/**
	 * 选项 key 升序排序
	 */
	public ArrayList<String> ascendingKeys(HashMap<String, String> mmp) {
		// Gives the same result as sortedKeys(mmp, false).
		ArrayList<String> keys = new ArrayList<String>();
		keys.addAll(mmp.keySet());
		Collections.sort(keys);
		return keys;
	}

	/**
	 * 选项 key 补齐为三位数字后排序
	 */
	public ArrayList<String> paddedKeys(HashMap<String, String> mmp) {
		// Each key must parse as a long, or NumberFormatException is thrown. Padding to at least
		// three digits makes text order match number order for keys up to 999.
		ArrayList<String> keys = new ArrayList<String>();
		DecimalFormat df = new DecimalFormat("000");
		for (String key : mmp.keySet()) {
			keys.add(df.format(Long.parseLong(key)));
		}
		Collections.sort(keys);
		return keys;
	}

	/**
	 * 按玩法分组票样式化
	 * @param lmp
	 */
	public String formatMultiGroupTickets(Map<String, Vector<Object>> lmp, ArrayList<String> lm) {
		// Short bet codes lined up with playCodes by index, 54 each: 0-2 win-draw-lose, 3-5
		// handicap win-draw-lose, 6-36 scores, 37-44 total goals, 45-53 half/full time. Example:
		// "dcbf_21" is index 8, so betCodes[8] "21" with odds m.items.get(8).
		String[] betCodes = { "3", "1", "0", 
				"3", "1", "0", 
				"10", "20", "21", "30", "31", "32", "40", "41", "42", "50", "51", "52", 
				"90", "00", "11", "22", "33", "99", "01", "02", "12", "03", "13", "23", 
				"04", "14", "24", "05", "15", "25", "09", "0", "1", "2", "3", "4", "5", 
				"6", "7", "33", "31", "30", "13", "11", "10", "03", "01", "00" };
	    // Each match becomes one or more segments, one for each play group with a selection,
	    // joined by "~". Matches are joined by "|", and dan matches come first, followed by "#".
	    StringBuffer sb = new StringBuffer();
	    StringBuffer danSb = new StringBuffer();
	    StringBuffer nonDanSb = new StringBuffer();
        
        for (int i = 0, size = lm.size(); i < size; i++) {
            Vector<Object> values = lmp.get(lm.get(i));
            // values.get(0) : 具体选项 Map, get(1) : 比赛信息对象, get(2) : 是否设胆
            HashMap mmp = (HashMap)values.get(0);
            Match m = (Match) values.get(1);
            Boolean isDan = (Boolean) values.get(2);

            if (mmp == null || mmp.isEmpty()) {
            	continue;
            }
            
            // Sorting the keys only sets the order inside each group. Groups are always written in
            // the fixed order: win-draw-lose, handicap, scores, goals, half/full.
            ArrayList<String> mLs = sortedKeys(mmp, false);
            int mLsSize = mLs.size();
            String spfSegment = null;
            String rqspfSegment = null, scoreSegment = null, goalsSegment = null, halfFullSegment = null;
            StringBuffer spfSb = new StringBuffer();
            StringBuffer rqspfSb = new StringBuffer(), scoreSb = new StringBuffer(), goalsSb = new StringBuffer(), halfFullSb = new StringBuffer();

            // Every key must be in playCodeIndex. An unknown key gives a null Integer, which
            // throws NullPointerException when unboxed in the range tests.
            if (!isDan) {
                for (int j = 0; j < mLsSize; j++) {
                    String key = mLs.get(j).trim();
                    // 胜平负
                    if (playCodeIndex.get(key) < 3) {
                        spfSb.append(betCodes[playCodeIndex.get(key)] + "-"
                                + m.items.get(playCodeIndex.get(key)).trim()
                                + ",");
                    }// 让球胜平负
                    else if (playCodeIndex.get(key) >= 3
                            && playCodeIndex.get(key) < 6) {
                        rqspfSb.append(betCodes[playCodeIndex.get(key)] + "-"
                                + m.items.get(playCodeIndex.get(key)).trim()
                                + ",");
                    }// 比分
                    else if (playCodeIndex.get(key) >= 6
                            && playCodeIndex.get(key) < 37) {
                        scoreSb.append(betCodes[playCodeIndex.get(key)] + "-"
                                + m.items.get(playCodeIndex.get(key)).trim()
                                + ",");
                    } else if (playCodeIndex.get(key) >= 37
                            && playCodeIndex.get(key) < 45) {
                        goalsSb.append(betCodes[playCodeIndex.get(key)] + "-"
                                + m.items.get(playCodeIndex.get(key)).trim()
                                + ",");
                    } else if (playCodeIndex.get(key) >= 45
                            && playCodeIndex.get(key) < 54) {
                        halfFullSb.append(betCodes[playCodeIndex.get(key)] + "-"
                                + m.items.get(playCodeIndex.get(key)).trim()
                                + ",");
                    }

                }
                // Each segment is "<value><matchNo>(code-odds,...)" followed by a fixed brace tag
                // for its play group. Only the handicap segment also has "[concede]" before the
                // parenthesis.
                if (spfSb.length() > 0) {
                    spfSb.deleteCharAt(spfSb.length() - 1);
                    spfSb.append(")");
                    spfSegment = m.getValue() + m.getMatchNo() + "(";
                    spfSegment += spfSb.toString() + "{4076}";
                }
                if (rqspfSb.length() > 0) {
                    rqspfSb.deleteCharAt(rqspfSb.length() - 1);
                    rqspfSb.append(")");
                    rqspfSegment = m.getValue() + m.getMatchNo() + "[" + m.getConcede()
                            + "]" + "(";
                    rqspfSegment += rqspfSb.toString() + "{4071}";
                }

                if (scoreSb.length() > 0) {
                    scoreSb.deleteCharAt(scoreSb.length() - 1);
                    scoreSb.append(")");
                    scoreSegment = m.getValue() + m.getMatchNo() + "(";
                    scoreSegment += scoreSb.toString() + "{4073}";
                }
                if (goalsSb.length() > 0) {
                    goalsSb.deleteCharAt(goalsSb.length() - 1);
                    goalsSb.append(")");
                    goalsSegment = m.getValue() + m.getMatchNo() + "(";
                    goalsSegment += goalsSb.toString() + "{4072}";
                }
                if (halfFullSb.length() > 0) {
                    halfFullSb.deleteCharAt(halfFullSb.length() - 1);
                    halfFullSb.append(")");
                    halfFullSegment = m.getValue() + m.getMatchNo() + "(";
                    halfFullSegment += halfFullSb.toString() + "{4074}";
                }

                if (spfSegment != null) {
                    nonDanSb.append(spfSegment + "~");
                }
                if (rqspfSegment != null) {
                    nonDanSb.append(rqspfSegment + "~");
                }
                if (scoreSegment != null) {
                    nonDanSb.append(scoreSegment + "~");
                }
                if (goalsSegment != null) {
                    nonDanSb.append(goalsSegment + "~");
                }
                if (halfFullSegment != null) {
                    nonDanSb.append(halfFullSegment + "~");
                }
                // Every index from 0 to 53 falls into one of the five ranges, so a non-empty map
                // gives at least one segment. That means a trailing "~" exists to be replaced by
                // "|".
                nonDanSb.deleteCharAt(nonDanSb.length() - 1);
                nonDanSb.append("|");
            } else {
                // This dan branch repeats the non-dan steps but writes to danSb. It passes the key
                // to the lookup without trimming it.
                for (int j = 0; j < mLsSize; j++) {
                    String key = mLs.get(j);
                    // 胜平负
                    if (playCodeIndex.get(key) < 3) {
                        spfSb.append(betCodes[playCodeIndex.get(key)] + "-"
                                + m.items.get(playCodeIndex.get(key)).trim()
                                + ",");
                    }// 让球胜平负
                    else if (playCodeIndex.get(key) >= 3
                            && playCodeIndex.get(key) < 6) {
                        rqspfSb.append(betCodes[playCodeIndex.get(key)] + "-"
                                + m.items.get(playCodeIndex.get(key)).trim()
                                + ",");
                    }// 比分
                    else if (playCodeIndex.get(key) >= 6
                            && playCodeIndex.get(key) < 37) {
                        scoreSb.append(betCodes[playCodeIndex.get(key)] + "-"
                                + m.items.get(playCodeIndex.get(key)).trim()
                                + ",");
                    } else if (playCodeIndex.get(key) >= 37
                            && playCodeIndex.get(key) < 45) {
                        goalsSb.append(betCodes[playCodeIndex.get(key)] + "-"
                                + m.items.get(playCodeIndex.get(key)).trim()
                                + ",");
                    } else if (playCodeIndex.get(key) >= 45
                            && playCodeIndex.get(key) < 54) {
                        halfFullSb.append(betCodes[playCodeIndex.get(key)] + "-"
                                + m.items.get(playCodeIndex.get(key)).trim()
                                + ",");
                    }
                }
                if (spfSb.length() > 0) {
                    spfSb.deleteCharAt(spfSb.length() - 1);
                    spfSb.append(")");
                    spfSegment = m.getValue() + m.getMatchNo() + "(";
                    spfSegment += spfSb.toString() + "{4076}";
                }
                if (rqspfSb.length() > 0) {
                    rqspfSb.deleteCharAt(rqspfSb.length() - 1);
                    rqspfSb.append(")");
                    rqspfSegment = m.getValue() + m.getMatchNo() + "[" + m.getConcede()
                            + "]" + "(";
                    rqspfSegment += rqspfSb.toString() + "{4071}";
                }

                if (scoreSb.length() > 0) {
                    scoreSb.deleteCharAt(scoreSb.length() - 1);
                    scoreSb.append(")");
                    scoreSegment = m.getValue() + m.getMatchNo() + "(";
                    scoreSegment += scoreSb.toString() + "{4073}";
                }
                if (goalsSb.length() > 0) {
                    goalsSb.deleteCharAt(goalsSb.length() - 1);
                    goalsSb.append(")");
                    goalsSegment = m.getValue() + m.getMatchNo() + "(";
                    goalsSegment += goalsSb.toString() + "{4072}";
                }
                if (halfFullSb.length() > 0) {
                    halfFullSb.deleteCharAt(halfFullSb.length() - 1);
                    halfFullSb.append(")");
                    halfFullSegment = m.getValue() + m.getMatchNo() + "(";
                    halfFullSegment += halfFullSb.toString() + "{4074}";
                }

                if (spfSegment != null) {
                    danSb.append(spfSegment + "~");
                }
                if (rqspfSegment != null) {
                    danSb.append(rqspfSegment + "~");
                }
                if (scoreSegment != null) {
                    danSb.append(scoreSegment + "~");
                }
                if (goalsSegment != null) {
                    danSb.append(goalsSegment + "~");
                }
                if (halfFullSegment != null) {
                    danSb.append(halfFullSegment + "~");
                }
                danSb.deleteCharAt(danSb.length() - 1);
                danSb.append("|");
            }
        }
        
        // Any dan match adds at least one segment plus "|", so a length above 1 means dan groups
        // exist.
        if(danSb.length() > 1){
        	danSb.deleteCharAt(danSb.length()-1);
            sb.append(danSb.append("#").toString());
        }

        if(nonDanSb.toString().endsWith("|")){
        	nonDanSb.deleteCharAt(nonDanSb.length()-1);
            // The non-dan part ends with the fixed suffix "==1,1". A ticket that has only dan
            // matches gets no suffix and ends in "#".
            sb.append(nonDanSb.toString()).append("==1,1");
        }
		return sb.toString();
	}
	
	/**
	 * 让分胜负、大小分、胜负、胜分差 票样式化
	 * @param lmp
	 */
	public String formatGroupTicketsWithSuffix(Map<String, Vector<Object>> lmp, ArrayList<String> lm) {
		// Fixed brace tags for the play groups: TICKET1 handicap, TICKET2 big/small, TICKET3
		// win/lose, TICKET4 margin.
		final String TICKET1="{4062}";
		final String TICKET2="{4064}";
		final String TICKET3="{4061}";
		final String TICKET4="{4063}";
		
		// Unlike the other formatters, this one never reads the dan flag. Every match goes into
		// the non-dan buffer, so the result has no "#" part.
		StringBuffer sb = new StringBuffer();
	    StringBuffer danSb = new StringBuffer();
	    StringBuffer nonDanSb = new StringBuffer();
        
        for (int i = 0, size = lm.size(); i < size; i++) {
            Vector<Object> values = lmp.get(lm.get(i));
            HashMap<String, String> mmp = (HashMap<String, String>)values.get(0);
            Match m = (Match) values.get(1);

            if (mmp == null || mmp.isEmpty()) {
            	continue;
            }
            
            // Each key must be in optionIndex, or unboxing its null index throws
            // NullPointerException. Every index from 0 to 17 falls into one of the four ranges.
            ArrayList<String> mLs = sortedKeys(mmp, false);
            int mLsSize = mLs.size();
            String handicapSegment = null;
            String bigSmallSegment = null, winLoseSegment = null, marginSegment = null;
            // 让分
            StringBuffer handicapSb = new StringBuffer();
            // 大小分
            StringBuffer bigSmallSb = new StringBuffer();
            // 胜负
            StringBuffer winLoseSb = new StringBuffer();
            // 胜分差
            StringBuffer marginSb = new StringBuffer();

                for (int j = 0; j < mLsSize; j++) {
                    String key = mLs.get(j).trim();
                    // 让分
                    if (optionIndex.get(key) < 2) {
                        // The offsets follow Match.items order: items 0-1 win/lose, 2-3 handicap,
                        // 4-15 margin, 16-17 big/small. Example: key "31" has index 1, so it
                        // writes "1-" plus m.items.get(3).
                        handicapSb.append(optionShortCodes[optionIndex.get(key)] + "-"
                                + m.items.get(optionIndex.get(key)+2).trim()
                                + ",");
                    }
                    // 大小分
                    else if (optionIndex.get(key) >= 2
                            && optionIndex.get(key) < 4) {
                        // Example: key "41" has index 2, so it writes short code "1" with odds
                        // m.items.get(16).
                        bigSmallSb.append(optionShortCodes[optionIndex.get(key)] + "-"
                                + m.items.get(optionIndex.get(key)+14).trim()
                                + ",");
                    }
                    // 胜负
                    else if (optionIndex.get(key) >= 4
                            && optionIndex.get(key) < 6) {
                        // Example: key "22" has index 4, so it writes short code "2" with odds
                        // m.items.get(0).
                        winLoseSb.append(optionShortCodes[optionIndex.get(key)] + "-"
                                + m.items.get(optionIndex.get(key)-4).trim()
                                + ",");
                    // 胜分差
                    } else if (optionIndex.get(key) >= 6
                            && optionIndex.get(key) < 18) {
                        // Example: key "11" has index 6, so it writes "11" with odds
                        // m.items.get(4). Key "06" has index 17 and uses m.items.get(15).
                        marginSb.append(optionShortCodes[optionIndex.get(key)] + "-"
                                + m.items.get(optionIndex.get(key)-2).trim()
                                + ",");
                    } 
                }
                if (handicapSb.length() > 0) {
                	// The handicap segment has "[concede]" before its options; the big/small
                	// segment below uses "[scoreUnit]" instead. Win/lose and margin have no
                	// bracket.
                	handicapSegment = m.getValue() + m.getMatchNo() + "["+ m.getConcede()+"]" + "(";
                    handicapSb.deleteCharAt(handicapSb.length() - 1);
                    handicapSb.append(")");
                    handicapSegment += handicapSb.toString() + TICKET1;
                }
                if (bigSmallSb.length() > 0) {
                	bigSmallSegment = m.getValue() + m.getMatchNo() + "["+ m.getScoreUnit()+"]" + "(";
                    bigSmallSb.deleteCharAt(bigSmallSb.length() - 1);
                    bigSmallSb.append(")");
                    bigSmallSegment += bigSmallSb.toString() + TICKET2;
                }

                if (winLoseSb.length() > 0) {
                    winLoseSb.deleteCharAt(winLoseSb.length() - 1);
                    winLoseSb.append(")");
                    winLoseSegment = m.getValue() + m.getMatchNo() + "(";
                    winLoseSegment += winLoseSb.toString() + TICKET3;
                }
                if (marginSb.length() > 0) {
                    marginSb.deleteCharAt(marginSb.length() - 1);
                    marginSb.append(")");
                    marginSegment = m.getValue() + m.getMatchNo() + "(";
                    marginSegment += marginSb.toString() + TICKET4;
                }

                if (handicapSegment != null) {
                    nonDanSb.append(handicapSegment + "~");
                }
                if (bigSmallSegment != null) {
                    nonDanSb.append(bigSmallSegment + "~");
                }
                if (winLoseSegment != null) {
                    nonDanSb.append(winLoseSegment + "~");
                }
                if (marginSegment != null) {
                    nonDanSb.append(marginSegment + "~");
                }
                // A non-empty map always yields at least one segment, so the "~" removed here
                // always exists.
                nonDanSb.deleteCharAt(nonDanSb.length() - 1);
                nonDanSb.append("|");
        }

        if(nonDanSb.toString().endsWith("|")){
        	nonDanSb.deleteCharAt(nonDanSb.length()-1);
            // The suffix "==1" is added only when at least one match had a selection. Otherwise an
            // empty string is returned.
            sb.append(nonDanSb.toString()).append("==1");
        }
		return sb.toString();
	}
}
