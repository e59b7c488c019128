/*
 * Collects the body fragments of one query reply in arrival order, without sorting. Each message
 * is parsed for FragmentNo and FragmentContent. currentFraments counts distinct fragment numbers
 * and is what DBQuery compares with the head's fragmentNums.
 */
package com.nnk.dbsrv.bean;

import com.nnk.dbsrv.util.ParamsMap;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DBQueryBody {
	private String queryResult = "";
	private Logger logger = Logger.getLogger(DBQueryBody.class);
	private List<DataFrament> framents = new ArrayList<DataFrament>();
	private int currentFraments = 0;
	private List<Integer> numberList = new ArrayList<Integer>();
	
	private Object lock = new Object();
	
	public void saveDBQueryBody(String requestContent) {
		ParamsMap paramsMap = new ParamsMap(requestContent);
		// A missing or non-numeric FragmentNo throws NumberFormatException to the caller.
		int framentNo = Integer.parseInt(paramsMap.get("FragmentNo"));
		// A repeated fragment number is logged and ignored so resends do not inflate the count:
		// numbers 2, 1, 2 give a count of 2 and the list [2, 1].
		if (numberList.contains(framentNo)) {
			logger.error("当前加入分片:" + paramsMap.get("FragmentNo") + "重复");
		} else {
			synchronized (lock) {
				currentFraments ++;
			}
			DataFrament frament = new DataFrament(framentNo, paramsMap.get("FragmentContent"));
			framents.add(frament);
			numberList.add(framentNo);
		}
	}
	public String getQueryResult() {
		return queryResult;
	}

	public void setQueryResult(String queryResult) {
		this.queryResult = queryResult;
	}

	
	
	
	public List<DataFrament> getFraments() {
		return framents;
	}
	public void setFraments(List<DataFrament> framents) {
		this.framents = framents;
	}
	public int getCurrentFraments() {
		return currentFraments;
	}
	public void setCurrentFraments(int currentFraments) {
		this.currentFraments = currentFraments;
	}
	@Override
	public String toString() {
		return "NNKQueryBody [queryResult=" + queryResult + "]";
	}
	
	
	
	

}
