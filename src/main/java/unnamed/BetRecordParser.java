/*
 * Turns raw bet records into display rows. parseRecords walks two-element records and hands each
 * valid one to buildRow. buildRow normalizes the play code, classifies the bet, counts its bets
 * with the calculator objects and formats the number groups. Each row starts with the game code
 * and goes into the static resultRows, which every parse clears and which all instances share.
 * countItems supplies the group sizes used in the counts.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 投注记录解析类
 */
public class BetRecordParser {
	
	//解析结果，每行为一条投注记录
	public static ArrayList<ArrayList<String>> resultRows = new ArrayList<ArrayList<String>>();
	
	//显示时替换逗号的字串
	public String commaReplacement =  " ";
	
	//分割时的正则转义前缀
	public String delimiter = "\\";
	
	/**
	 * comboCalc counts bets for codes 05 and 06, dltCalc for 13 and 14, and fullCalc for 57, 58
	 * and 50.
	 */
	public CombinationCalculator comboCalc = new CombinationCalculator();
	public PairScore dltCalc = new PairScore();
	public SevenScore fullCalc = new SevenScore();
	
	/**
	 * 投注串解析方法
	 * @param game 游戏编码
	 * @param recordList 投注记录数组
	 */
	public void parseRecords(String game , ArrayList<String[]> recordList){
		// Clearing first keeps rows from an earlier call, by any instance, out of this result.
		resultRows.clear();
		try {
			for (String[] record : recordList) {
				// A record needs exactly two non-blank parts: index 0 is the bet content and index
				// 1 the play code, as buildRow receives them. Any other record is skipped
				// silently.
				if (record.length == 2 && AppUtils.isNonBlank(record[0]) && AppUtils.isNonBlank(record[1])){
					ArrayList<String> row = new ArrayList<String>();
					// The game code is the first column, ahead of every column buildRow returns.
					row.add(game);
					
					try {
						row.addAll(buildRow(game, record[1], record[0]));
					} catch (Exception e) {
						// A malformed record is skipped; the rows of the other records are kept.
						e.printStackTrace();
						continue;
					}
					
					resultRows.add(row);
				}
			}
		} catch (Exception e) {
			// An exception outside the parsing of a single record discards every row.
			resultRows.clear();
			e.printStackTrace();
		} 
	}
	
	/**
	 * 构造一条投注记录(玩法，投注方式，投注注数，投注金额，第一投注位结果，[第二投注位结果]，[第三投注位结果])
	 * @param typeCode 游戏编码
	 * @param playCode 玩法
	 * @param content 投注号码
	 * @return 投注记录
	 */
	public ArrayList<String> buildRow(String typeCode, String playCode, String content){
		ArrayList<String> row = new ArrayList<String>();
		//统一玩法编码
		String code = playCode;
		// Codes 07, 15, 56 and 49 are folded into 05, 13, 57 and 50, so one branch serves each
		// pair. Code "0" is instead resolved from the game and the content, and becomes null for
		// an unknown game.
		if(LotteryCodes.LOTTERY_CODE_07.equals(playCode))
			code = LotteryCodes.LOTTERY_CODE_05;
		else if(LotteryCodes.LOTTERY_CODE_15.equals(playCode))
			code = LotteryCodes.LOTTERY_CODE_13;
		else if(LotteryCodes.LOTTERY_CODE_56.equals(code))
			code = LotteryCodes.LOTTERY_CODE_57;
		else if(LotteryCodes.LOTTERY_CODE_49.equals(code))
			code = LotteryCodes.LOTTERY_CODE_50;
		else if("0".equals(code))//对于串号码的查询要重新判断是玩法
			code = resolveType(typeCode, content);
		// A code that matches no branch below, null included, returns a row holding only that
		// code.
		row.add(code);
		
		// Banker codes 06 and 14 take the else branch, and codes 05 and 13 are handled inside.
		// Every other code falls through to the checks after this block.
		if(!LotteryCodes.LOTTERY_CODE_06.equals(code) && !LotteryCodes.LOTTERY_CODE_14.equals(code)) {
			if(LotteryCodes.LOTTERY_CODE_05.equals(code) || LotteryCodes.LOTTERY_CODE_13.equals(code)) {//单式和复式
				// delimiter + "|" is the regex "\\|", a literal pipe. Content without a pipe
				// throws at reds[1], which skips that record.
				String[] reds = content.split(delimiter+"|");
				// For example "01,02,03,04,05,06,07|08" gives 7 and 1; more than 6 reds makes code
				// 05 a multiple bet counted by combinationCount(7, 1).
				int redNum = countItems(reds[0]);
				int blueNum = countItems(reds[1]);
				int betNum = 0 ;
				if(LotteryCodes.LOTTERY_CODE_05.equals(code)) {//双色球
					if(redNum > 6 || blueNum > 1) {
						row.add("复式投注(手选)");
						betNum = comboCalc.combinationCount(redNum, blueNum);
					}else {
						row.add("单式投注(手选)");
						betNum = 1;
					}
				}else if(LotteryCodes.LOTTERY_CODE_13.equals(code)) {//大乐透
					// Code 13 stays a single bet up to 5 front and 2 back items, where code 05
					// allows 6 and 1.
					if(redNum > 5 || blueNum > 2) {
						row.add("复式投注(手选)");
						betNum = dltCalc.combine(redNum, blueNum);
					}else {
						row.add("单式投注(手选)");
						betNum = 1;
					}
				}
				row.add(String.valueOf(betNum));
				row.add(String.valueOf(betNum*AppConfig.twoInt));
				// Commas become commaReplacement only in the display columns.
				row.add(reds[0].replace(",", commaReplacement));
				row.add(reds[1].replace(",", commaReplacement));
			}
		} else {//胆拖
			row.add("胆拖投注");
			String[] reds = content.split(delimiter+"|");
			if(LotteryCodes.LOTTERY_CODE_06.equals(code)) {//双色球
				//#分割胆码和拖码
				String[] arr = reds[0].split("#");
				// The drag count goes first, then the banker count, then the blue count;
				// "01,02#03,04,05,06,07|08" passes 5, 2 and 1.
				int betNum = comboCalc.exclusiveCount(countItems(arr[1]), countItems(arr[0]), countItems(reds[1]));
				row.add(String.valueOf(betNum));
				row.add(String.valueOf(betNum*AppConfig.twoInt));
				// Display order is banker reds, blue, then drag reds, which differs from the
				// argument order above.
				row.add(arr[0].replace(",", commaReplacement));
				row.add(reds[1].replace(",", commaReplacement));
				row.add(arr[1].replace(",", commaReplacement));
			}else if(LotteryCodes.LOTTERY_CODE_14.equals(code)) {//大乐透
				//#分割前后区胆码和拖码
				String red[] = reds[0].split("#");
				String blue[] = reds[1].split("#");
				// Front drag, front banker and back drag counts are passed with a fixed 1, and the
				// back banker count is only displayed.
				int betNum = dltCalc.combineWithOffset(countItems(red[1]), countItems(red[0]), countItems(blue[1]), 1);
				row.add(String.valueOf(betNum));
				row.add(String.valueOf(betNum*AppConfig.twoInt));
				row.add(red[0].replace(",", commaReplacement));
				row.add(blue[0].replace(",", commaReplacement));
				row.add(red[1].replace(",", commaReplacement));
				row.add(blue[1].replace(",", commaReplacement));
			}
		}
		
		// This chain runs after the block above, which adds nothing for 58, 57 or 50, so these
		// codes add their bet type here.
		if(LotteryCodes.LOTTERY_CODE_58.equals(code)){
			row.add("胆拖投注");
			// delimiter + "#" is the regex for a literal #, so arr[0] and arr[1] are the parts
			// before and after it.
			String[] arr = content.split(delimiter+"#");
			int betNum = fullCalc.remainingScore(countItems(arr[0]), countItems(arr[1]));
			row.add(String.valueOf(betNum));
			row.add(String.valueOf(betNum*AppConfig.twoInt));
			row.add(arr[0].replace(",", commaReplacement) + "#" + arr[1].replace(",", commaReplacement));
			// The last column re-encodes the bet as code, %, the numbers with their original
			// commas, and a closing semicolon.
			row.add(LotteryCodes.LOTTERY_CODE_58+"%"+arr[0]+"#"+arr[1]+";");
		}else if(LotteryCodes.LOTTERY_CODE_57.equals(code)){
			int betNum = 1;
			int redNum = countItems(content);
			// Up to 7 numbers is one single bet; 9 numbers, for example, is a multiple bet counted
			// by sevenScore(9).
			if(redNum > 7){
				row.add("复式投注(手选)");
				betNum = fullCalc.sevenScore(redNum);
			}else{
				row.add("单式投注(手选)");
			}	
			row.add(String.valueOf(betNum));
			row.add(String.valueOf(betNum * AppConfig.twoInt));
			row.add(content.replace(",", commaReplacement));
			row.add(LotteryCodes.LOTTERY_CODE_57+"%"+content+";");
		}else if(LotteryCodes.LOTTERY_CODE_50.equals(code)){
			String[] arr = content.split(delimiter+"|");
			int betNum = 1;
			// Any comma marks a multiple bet. Both paths read arr[0] to arr[6], so content with
			// fewer than seven |-separated positions throws and the record is skipped.
			if(content.contains(",")) {
				row.add("复式投注(手选)");
				betNum = fullCalc.combineSeven(countItems(arr[0]),countItems(arr[1]),countItems(arr[2]),
					countItems(arr[3]),countItems(arr[4]),countItems(arr[5]),countItems(arr[6]));
			}else{
				row.add("单式投注(手选)");
			}	
			row.add(String.valueOf(betNum));
			row.add(String.valueOf(betNum*AppConfig.twoInt));
			row.add(arr[0].replace(",", commaReplacement)+"|"+arr[1].replace(",", commaReplacement)+"|"+
					arr[2].replace(",", commaReplacement)+"|"+arr[3].replace(",", commaReplacement)+"|"+
					arr[4].replace(",", commaReplacement)+"|"+arr[5].replace(",", commaReplacement)+"|"+
					arr[6].replace(",", commaReplacement));
			row.add(LotteryCodes.LOTTERY_CODE_50+"%"+arr[0]+"|"+arr[1]+"|"+arr[2]+"|"+arr[3]+"|"+arr[4]+"|"
					+arr[5]+"|"+arr[6]+";");
		}
		return row;
	}
	
	/**
	 * 按逗号切割字串
	 * @param value 原始字串
	 * @return 数组长度
	 */
	public int countItems(String value){
		// For example "01,02,03" gives 3.
		return value.split(",").length;
	}
	
	/**
	 * 根据游戏和投注号码解析玩法编码。
	 * @param gameCode 游戏编码
	 * @param content 投注号码
	 * @return 玩法编码，无法识别时为null
	 */
	public String resolveType(String gameCode, String content){
		// A game matching none of the four constants returns null. Otherwise a # in the content
		// selects the code used for banker bets, and QI_XING_CAI always maps to 50.
		String typeCode = null;
		if(gameCode.equals(LotteryCodes.DOUBLE_COLOR_BALL)){
			typeCode = content.contains("#") ? LotteryCodes.LOTTERY_CODE_06 : LotteryCodes.LOTTERY_CODE_05;
		}else if(gameCode.equals(LotteryCodes.DA_LE_TOU)){
			typeCode = content.contains("#") ? LotteryCodes.LOTTERY_CODE_14 : LotteryCodes.LOTTERY_CODE_13;
		}else if(gameCode.equals(LotteryCodes.QI_LE_CAI)){
			typeCode = content.contains("#") ? LotteryCodes.LOTTERY_CODE_58 : LotteryCodes.LOTTERY_CODE_57;
		}else if(gameCode.equals(LotteryCodes.QI_XING_CAI)){
			typeCode = LotteryCodes.LOTTERY_CODE_50;
		}
		return typeCode;
	}
}
