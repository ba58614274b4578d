/*
 * Computes the lowest and highest prize a bet can pay from per-match odds. collectMinOdds or
 * collectMaxOdds reduces each selected match to one odd and splits the results into two vectors by
 * the match's Boolean flag. minPrize or maxPrize takes that pair and always multiplies in the
 * whole flagged vector at index 1. minPrize multiplies the smallest unflagged odds, while maxPrize
 * sums the products of every combination of unflagged odds, built level by level through
 * expandCombinations, with normalizeKey recognising a combination reached in another order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class PrizeRangeCalculator {
	
  /**
   * Each map value must hold the option-to-odd map at index 0 and the flag at index 2. Matches are
   * read in allKey order, and one with a null or empty option map adds nothing to either vector.
   */
  public Vector<Vector<Float>> collectMinOdds(String betNum,Map<String, Vector<Object>> odds, ArrayList<String> allKey) {
		
		Vector<Vector<Float>> returnResult = new Vector<Vector<Float>>();//返回结果
		
		Vector<Float> minOdds = new Vector<Float>();//保存场次的所有选项中最小的赔率（特殊处理除外），以便从小到大排序使用.
		Vector<Float> oddsOfRQSF = new Vector<Float>();//保存让球胜负的赔率
		int betNumCount = allKey.size();//选赛事数
		for(int k=0;k<betNumCount;k++){//按场次累乘
			Vector<Object> resultItem = odds.get(allKey.get(k));
			HashMap<String, String> items = (HashMap<String, String>)resultItem.get(0);
			if(items == null || items.isEmpty()) continue;
			Boolean isRQSF = (Boolean)resultItem.get(2);//是否为让球胜负

			//从一场数据中查询最小赔率
			Set<String> keySet = items.keySet(); // 对应的key
			// Zero marks that no odd has been read yet, so the first non-blank value is taken as
			// it is; if every value is blank, 0 is stored for the match.
			float minOdd = 0;
			for(String key : keySet) {
				String value = items.get(key); // 赔率
				if (!TrackAndAmountUtils.isNotBlank(value))
					continue;
				float currOdd = Float.parseFloat(value);
				if (minOdd == 0) {
					minOdd = currOdd;
					continue;
				}
				if (currOdd < minOdd) {
					minOdd = currOdd;
				}
			}
			if(!isRQSF){//非让球胜负
				minOdds.add(minOdd);
			}else{//让球胜负
				oddsOfRQSF.add(minOdd);
			}
		}
		returnResult.add(minOdds);
		returnResult.add(oddsOfRQSF);
		return returnResult;
	}
  
  
  /*
   * 计算最少奖金.
   * @param odds 第0项为所有场次最小赔率集合(让球胜负除外),第1项为让球胜负赔率集合
   * @param betNumCount 投注场次
   */
	public Float minPrize(Vector<Vector<Float>> odds,int betNumCount){
		
		float minPrize = 0;
		Vector<Float> minOdds = odds.get(0);
		Vector<Float> oddsOfRQSF = odds.get(1);
	    
		int RQSFMatchNum = oddsOfRQSF.size();//让球胜负项在选择的对阵中所占的数目
		float RQSFTotal = 1;//重新获得前RQSFMatchNum个让球胜负赔率累乘值
		for(int i=0;i<RQSFMatchNum;i++){
			float odd = oddsOfRQSF.elementAt(i);
			RQSFTotal *= odd;
		}
		
		// Sorts the caller's vector in place, ascending, so the loop takes the cheapest odds.
		// Example: [2.0, 1.5, 3.0], one flagged odd 1.8, betNumCount 3: sorted [1.5, 2.0, 3.0],
		// two taken give 3.0, times 1.8 is 5.4. betNumCount minus the flagged count must not
		// exceed the vector size.
		Collections.sort(minOdds);//排序
		
		float minTotal = 1;
		for(int i=0;i<betNumCount-RQSFMatchNum;i++){
			minTotal *= minOdds.get(i);
		}
		
		minPrize =  minTotal * RQSFTotal;
		
		return minPrize;
	}

  
  /*
   * 保存最大赔率元素.
   */
  public Vector<Vector<Float>> collectMaxOdds(String betNum, Map<String, Vector<Object>> odds,
			ArrayList<String> allKey) {

		Vector<Vector<Float>> returnResult = new Vector<Vector<Float>>();// 返回结果
		Vector<Float> maxOdds = new Vector<Float>();// 保存场次的所有选项中最大的赔率（特殊处理除外），以便从大到小排序使用.
		Vector<Float> oddsOfRQSF = new Vector<Float>();// 保存让球胜负的赔率
		int count = allKey.size();// 选赛事数
		for (int k = 0; k < count; k++) {// 按场次累乘
			Vector<Object> resultItem = odds.get(allKey.get(k));
			HashMap<String, String> items = (HashMap<String, String>) resultItem.get(0);
			if (items == null || items.isEmpty())
				continue;
			Boolean isRQSF = (Boolean) resultItem.get(2);// 是否为让球胜负

			// 从一场数据中查询最大赔率
			Set<String> keySet = items.keySet(); // 对应的key
			float maxOdd = 0;
			for (String key : keySet) {
				String value = items.get(key); // 赔率
				if (!TrackAndAmountUtils.isNotBlank(value))
					continue;
				float currOdd = Float.parseFloat(value);

				if (currOdd > maxOdd) {
					maxOdd = currOdd;
				}
			}

			if (!isRQSF) {// 非让球胜负
				maxOdds.add(maxOdd);
			} else {// 让球胜负
				oddsOfRQSF.add(maxOdd);
			}
		}
		returnResult.add(maxOdds);
		returnResult.add(oddsOfRQSF);
		return returnResult;
	}
  
  
  /*
   * 计算最大奖金.
   * @param odds 第0项为所有场次最大赔率集合(让球胜负除外),第1项为让球胜负赔率集合
   * @param betNumCount 投注场次
   */
	public Float maxPrize(Vector<Vector<Float>> odds,int betNumCount){
		float maxPrize = 0;
		Vector<Float> maxOdds = odds.get(0);
		Vector<Float> oddsOfRQSF = odds.get(1);
	    	
		int RQSFMatchNum = oddsOfRQSF.size();//让球胜负项在选择的对阵中所占的数目
		float RQSFTotal = 1;//重新获得前RQSFMatchNum个让球胜负赔率累乘值
		for(int i=0;i<RQSFMatchNum;i++){
			float odd = oddsOfRQSF.elementAt(i);
			RQSFTotal *= odd;
		}
		
		
		//计算总金额
		if(betNumCount-RQSFMatchNum>1){//多对阵
			List<Object[]> currentCC = null;//当前组合表
			// Level one is every pair of unflagged odds, and each further pass adds one more
			// match, so the last level holds every combination of betNumCount minus the flagged
			// count.
			List<Object[]> cacheCC = expandCombinations(maxOdds,null);//组合缓存,用于构建第n+1场的组合.
			List<List<Object[]>> tmpCacheCC = new ArrayList<List<Object[]>>();
			tmpCacheCC.add(cacheCC);
			if(betNumCount-RQSFMatchNum>2){//多对阵
				for(int i=0;i<(betNumCount-2-RQSFMatchNum);i++){//多对阵扩充组合
					currentCC = expandCombinations(maxOdds,cacheCC);
					cacheCC = currentCC;
					tmpCacheCC.add(cacheCC);
				}	
			}

			//必须要使用缓存,否则当cacheCC为0时,currentCC为空.
			List<Float> finalCailiao = new ArrayList<Float>();
			float total = 0;
			// Example: maxOdds [2, 3, 4], betNumCount 2, no flagged match: the pairs give 6, 8 and
			// 12, so the maximum is 26.
			List<Object[]> lastCC = tmpCacheCC.get(tmpCacheCC.size()-1);
			for(Object[] o:lastCC){
				finalCailiao.add((Float)o[1]);
				float odd = (Float)o[1] * RQSFTotal;
				total += odd;//最后计算总奖金			
			}
			maxPrize = total;
		}else{//单对阵
			// With one unflagged match per combination, each odd counts alone. Example: [2, 3]
			// gives 5 × RQSFTotal. With none, the flagged matches alone make the one combination.
			int length = betNumCount > RQSFMatchNum ? maxOdds.size() : 0;
			float total = length == 0 ? RQSFTotal : 0;
			for(int i=0;i<length;i++){
				total += maxOdds.get(i)*RQSFTotal;
			}
			
			maxPrize = total;
		}

		return maxPrize;
	}
	
	/**
	 * 组合函数
	 * 
	 * @param oddsVector: 当前的子选项数据
	 * @param cacheCC:    用于生成n+1场对应的组合数据的缓存数据源
	 * @return 本次的组合数据集合
	 */
	public List<Object[]> expandCombinations(Vector<Float> oddsVector, List<Object[]> cacheCC) {
		// Each entry is {key, product}: the key joins the chosen indexes with underscores and the
		// product is the Float product of their odds.
		List<Object[]> cc = new ArrayList<Object[]>();

		int size = oddsVector.size();

		Set<String> alreadyAdded = new HashSet<String>();// 用于防止出现重复的组合.
		// An empty cache is treated like none, so a call after a level that produced nothing, as
		// with fewer than two odds, starts again from pairs.
		if (cacheCC == null || cacheCC.size() <= 0) {// 第一次使用
			for (int i = 0; i < size - 1; i++)
				for (int j = i + 1; j < size; j++) {
					Object[] returnValue = new Object[2];
					returnValue[0] = i + "_" + j;
					float newOdd = oddsVector.get(i) * oddsVector.get(j);
					returnValue[1] = newOdd;
					cc.add(returnValue);
				}
		} else {// 第n+1次使用
			int cacheSize = cacheCC.size();

			for (int i = 0; i < cacheSize; i++) {
				Object[] cachedObjects = cacheCC.get(i);
				String cacheKey = (String) cachedObjects[0];
				Float cacheOdd = (Float) cachedObjects[1];

				for (int j = 0; j < size; j++) {
					String newKey = j + "";
					String keyForRegex = cacheKey + "_" + newKey;
					String finalKey = normalizeKey(keyForRegex);
					// Index j is taken only if its digits do not occur in the cached key text and
					// the sorted key is new. Example with [2, 3, 4]: '0_1' plus 2 gives '0_1_2' =
					// 24; later '1_2' plus 0 normalises to '0_1_2' and is skipped.
					if (cacheKey.indexOf(newKey) < 0 && !alreadyAdded.contains(finalKey)) {// 如果不包含相同的值
						Object[] combinationArray = new Object[2];
						combinationArray[0] = finalKey;
						combinationArray[1] = oddsVector.get(j) * cacheOdd;
						cc.add(combinationArray);
						alreadyAdded.add(finalKey);
					}
				}
			}
		}

		return cc;
	}

	/**
	 * 将组合键中的序号从小到大排序
	 * 
	 * @param key
	 * @return
	 */
	public String normalizeKey(String key) {
		List<Integer> sortList = new ArrayList<Integer>();
		// Every underscore-separated part must parse as an int. Example: '1_2_0' becomes '0_1_2'.
		String[] orgArr = key.split("_");

		for (int i = 0; i < orgArr.length; i++) {
			sortList.add(Integer.parseInt(orgArr[i]));
		}

		Collections.sort(sortList);

		String sortedKey = "";
		for (int num : sortList) {
			sortedKey = sortedKey + num + "_";
		}
		String normalizeKey = sortedKey.substring(0, sortedKey.length() - 1);
		return normalizeKey;
	}
}
