/*
 * Holds one BatchInput row as filled by BaseDao.query, where fastjson sets each private field from
 * the column of the same name, including fields without setters. The setters cover the same four
 * columns that BatchInputExecuteDao writes: sendorderid, orderid, cmfresult and comment.
 */
package com.nnk.recharge.batch.entity.db;

/**
 * 批次详情(表BatchInput)
 */
public class BatchInputVo {
	/**
	 * The value BatchInputExecuteDao updates match on.
	 */
	private long id;
	/**
	 * Matches the Batch row's id; in the tests input rows are inserted with batchno set to the
	 * batch id.
	 */
	private long batchno;
	private String merid;
	private String meraccount;
	private long value;
	private long timeout;
	private String mob;
	private String cardsn;
	private String cdkey;
	/**
	 * Empty until the row is sent; the tests read it back as an empty string while unsent.
	 */
	private String sendorderid;
	private String orderid;
	/**
	 * BatchInputQueryDaoImpl selects rows at 1 or 2 for sending and rows at 99 as successes.
	 */
	private int cmfresult;
	private String comment;

	public long getId() {
		return id;
	}

	public long getBatchno() {
		return batchno;
	}

	public String getMerid() {
		return merid;
	}

	public String getMeraccount() {
		return meraccount;
	}

	public long getValue() {
		return value;
	}

	public long getTimeout() {
		return timeout;
	}

	public String getMob() {
		return mob;
	}

	public String getCardsn() {
		return cardsn;
	}

	public String getCdkey() {
		return cdkey;
	}

	public String getSendorderid() {
		return sendorderid;
	}

	public void setSendorderid(String sendorderid) {
		this.sendorderid = sendorderid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public int getCmfresult() {
		return cmfresult;
	}

	public void setCmfresult(int cmfresult) {
		this.cmfresult = cmfresult;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Leaves out timeout, mob, cardsn and cdkey.
	 */
	@Override
	public String toString() {
		return "BatchInputVo [id=" + id + ", batchno=" + batchno + ", merid=" + merid + ", meraccount=" + meraccount
				+ ", value=" + value + ", sendorderid=" + sendorderid + ", orderid=" + orderid + ", cmfresult="
				+ cmfresult + ", comment=" + comment + "]";
	}
}
