/*
 * Numbered piece of text that sorts by its number, so that collected pieces can be put back in
 * order.
 */
package com.nnk.dbsrv.bean;

public class DataFrament implements Comparable<DataFrament> {
	int framentNo;
	String framentContent;

	public DataFrament() {

	}

	public DataFrament(int number, String Content) {
		this.framentNo = number;
		this.framentContent = Content;
	}

	public int getFramentNo() {
		return framentNo;
	}

	public void setFramentNo(int framentNo) {
		this.framentNo = framentNo;
	}

	public String getFramentContent() {
		return framentContent;
	}

	public void setFramentContent(String framentContent) {
		this.framentContent = framentContent;
	}

	@Override
	public int compareTo(DataFrament o) {
		// The sign of the difference gives the order, e.g. 3 against 5 yields -2, so piece 3 sorts
		// first.
		return this.framentNo - o.getFramentNo();
	}

	@Override
	public String toString() {
		// Shows only the number and leaves the content out.
		return "DataFrament [framentNo=" + framentNo + "]";
	}

}
