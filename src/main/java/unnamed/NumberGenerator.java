package unnamed;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

/**
 * 随机生成指定范围的号码，
 * 可指定选择号码的位数、有效数字范围，
 * 可控制是否允许重复
 */
public class NumberGenerator {

	/**
	 * 生成号码
	 * @param lotteryType 投注的彩种
	 * @param start 开始选号的第一个号码
	 * @param end 最后一个号码
	 * @param length 每组号码的长度
	 * @param sets 选号的组数（写11表示选11组，写1表示选1组）
	 * @param pattern 号码格式 比如 “00”
	 */
public Vector<String> generateSelections(String lotteryType, int start,
		int end, int length, int sets,  String pattern) {
	
	
	
	StringBuffer result; // 保存结果
	int n = 0;//选号的组数
	Vector<String> ballsSt = new Vector<String>();//存放彩票号码
	
	String[] selections = null;
	
	
// Repeats until sets distinct results exist. A result equal to an earlier one is dropped and drawn
// again, so sets must not exceed the number of possible distinct results, or this never ends.
while (n < sets){
	/////////////////////彩种的特殊处理////////////////////////////////////////////////////
	result = new StringBuffer("");//初始化
	if(LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryType)){//双色球
		//红球6个号，蓝球1个号
       
		selections = randomUniqueSets(1,33,6,1,"00");//随机产生6个号码选为红色球
		String[] redBalls = (selections[0]).split(",");
		//蓝球选1个数字
		 selections = randomUniqueSets(1,16,1,1,"00");
		 String[] blueBalls = (selections[0]).split(",");
		 // This is a string sort. The "00" pattern pads to two digits, so "03" sorts before "12"
		 // as the numbers would.
		 Arrays.sort(redBalls);
		 result.append(StringHelper.joinWithComma(redBalls)+"|"+StringHelper.joinWithComma(blueBalls));//红球|蓝球存到result
	   
		}else if(LotteryCodes.SUPER_LOTTO.equals(lotteryType)){//大乐透35选5  12选2
	//红球5个号，蓝球2个号
		 
		String[] redBalls = null;
		 selections = randomUniqueSets(1,35,5,1,"00");//随机产生5个号码选为红色球
		 redBalls = (selections[0]).split(",");
		String[] blueBalls = null;
		 selections = randomUniqueSets(1,12,2,1,"00");//随机产生2个号码选为篮色球
		 blueBalls = (selections[0]).split(",");
		 Arrays.sort(redBalls);
		 Arrays.sort(blueBalls);
		 result.append(StringHelper.joinWithComma(redBalls)+"|"+StringHelper.joinWithComma(blueBalls));//红球|蓝球存到result
		}
	   else if(LotteryCodes.SEVEN_DIGIT.equals(lotteryType)){//0-9之间可重复的7位号码
		selections = randomRepeatSets(0,9,7,1,"0");
		 result.append(StringHelper.joinWithComma((selections[0]).split(",")));
	   }
	else if(LotteryCodes.THREE_DIGIT.equals(lotteryType)||LotteryCodes.THREE_DIGIT_2.equals(lotteryType)){
			int ballCount = 3;
			String[] digits = randomNumbers(0, 9, ballCount,true,"0");//0-9之间随机产生ballCount个可重复号码
			 result.append(StringHelper.joinWithComma(digits));
      }else if(LotteryCodes.FIVE_DIGIT.equals(lotteryType)){
			int ballCount = 5;
			String[] digits = randomNumbers(0, 9, ballCount,true,"0");//0-9之间随机产生ballCount个可重复号码
			result.append(StringHelper.joinWithComma(digits));
	  }else if(LotteryCodes.SEVEN_OF_THIRTY.equals(lotteryType)){
			int ballCount = 7;		
			 selections = randomUniqueSets(1,30,ballCount,1,"00");//1-30之间随机产生7个不重复号码
			 String[] balls = (selections[0]).split(",");
			 Arrays.sort(balls);
			 result.append(StringHelper.joinWithComma(balls));
	  }
	
	
	/////////////////其他彩种：按参数生成一组不重复号码///////////////////////////////////////////
	else{
			// The caller's arguments must pass the checks in randomUniqueSets, since an empty
			// array would make selections[0] fail.
			selections = randomUniqueSets(start,end,length,1,pattern);
		String[] balls = (selections[0]).split(",");
		  // Sorting happens only when TrackAndAmountUtils.isNotBlank(lotteryType) is false; otherwise the
		  // draw order is kept.
		  if(!TrackAndAmountUtils.isNotBlank(lotteryType)){//排序
			   Arrays.sort(balls);}
			  result.append(StringHelper.joinWithComma(balls));	
	    }
		boolean duplicate=false;//false没有相同的
		for(int j = 0; j < ballsSt.size(); j++){//检查是否已有相同号码
			if(result.toString().equalsIgnoreCase(ballsSt.get(j))){
				duplicate=true;//有相同
				break;
			}
		}
		if(!duplicate){//没有相同的保存，有相同的重新生成。
			ballsSt.add(result.toString());
			n++;
		}
	
		
}
	return ballsSt;	
}




	/**
	 * 生成指定范围内的随机号码，
	 * 起止范围由start和end指定，包括start和end，
	 * repeat为false时各个号码不能重复
	 *
	 * @param start
	 * @param end
	 * @param length
	 * @param repeat
	 *            是否允许重复
	 * @param pattern
	 *            java.text.DecimalFormat的格式模式；end或length为负数
	 *            或pattern含空格时返回空数组
	 * @return String[]
	 */
	public String[] randomNumbers(int start, int end, int length,boolean repeat, String pattern) {
		if (end < 0 || length < 0 || pattern.contains(" "))
			return new String[0];
		int range = end - start + 1;
		String[] numbers = new String[length];
		int index = 0;
		DecimalFormat df = new DecimalFormat(pattern);
		Random rand =new Random();
		while ( index < length) {
			// start must not exceed end, since nextInt needs a positive range. For start 1 and end
			// 33 the range is 33 and values run from 1 to 33.
			int randint = rand.nextInt(range)+start;
			String randnum = df.format(randint);
			// With repeat false, a value already present as a formatted string is drawn again, so
			// length must not exceed end - start + 1, or this loop never ends.
			if (repeat||!StringHelper.containsIgnoreCase(numbers,randnum)) {
				numbers[index++] = randnum;
			}	
		}
		return numbers;
	}



	/**
	 * 生成sets组号码，每组有length个不重复号码，以','连接，
	 * 起止范围由start和end指定，包括start和end，
	 * 参数不合法时返回空数组
	 *
	 * @param start
	 * @param end
	 * @param length
	 * @param sets
	 *            组数
	 * @param pattern
	 *            java.text.DecimalFormat的格式模式
	 * @return String[]
	 */
	public String[] randomUniqueSets(int start, int end, int length, int sets,
			String pattern) {
		int index = 0;
		String[] numbers ;
		numbers = new String[0];
		if (start < 0 || end < 0 || start > end||length<1)
			return numbers;
		
		
		
		if (sets < 1)
			sets = 1;

		numbers = new String[sets];
		String[] sortedSets = new String[sets];
		for (int i = 0; i < sets; i++) {
			// 以','合并序列数组。eg: 1,2,3	
		String[] list=	randomNumbers( start,  end,  length, false,pattern );
		// drawOrder is the unsorted copy in draw order, and it is what gets stored.
		String[] drawOrder = new String[list.length];
		System.arraycopy(list, 0,drawOrder, 0, list.length);
		Arrays.sort(list);
		String temp = StringHelper.joinWithComma(list);
			if(!StringHelper.containsIgnoreCase(sortedSets, temp)){//不同组不允许相同
				sortedSets[index] = temp;
				numbers[index++] = StringHelper.joinWithComma(drawOrder);
			}else{
				// Retrying the same slot keeps index equal to i, so every slot of numbers gets
				// filled.
				i--;
			}
					
		}
		return numbers;
	}



	/**
	 * 生成重复号码
	 * @param start
	 * @param end
	 * @param length
	 * @param sets
	 * @param pattern
	 * @return
	 */

	public String[] randomRepeatSets(int start, int end, int length, int sets,
			String pattern) {
		int index = 0;
		String[] numbers ;
		numbers = new String[0];
		if (start < 0 || end < 0 || start > end||length<1)
			return numbers;
		
		
		
		if (sets < 1)
			sets = 1;

		numbers = new String[sets];
		for (int i = 0; i < sets; i++) {
			// 以','合并序列数组。eg: 1,2,3	
		String[] list=	randomNumbers( start,  end,  length, true,pattern );
		String[] drawOrder = new String[list.length];
		System.arraycopy(list, 0,drawOrder, 0, list.length);
		Arrays.sort(list);
			
					
				numbers[index++] = StringHelper.joinWithComma(drawOrder);
			

					
		}
		return numbers;
	}



	/**
	 * 随机生成指定范围的正整数
	 *
	 * @param start
	 * @param end
	 * @return
	 */
	public int randomInt(int start, int end) {
		// Returns 0 when end is not above start or start is negative. Otherwise both bounds are
		// included, e.g. 3 and 18 give 3 to 18.
		if (end <= start || start < 0)
			return 0;
		return new Random().nextInt(end - start + 1) + start;
	}
	
}
