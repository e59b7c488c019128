/*
 * Maps one table row to fields through Table and Column annotations. id carries the PRIMARY_KEY
 * type and no name, while the other fields name their columns explicitly.
 */
package com.nnk.dbsrv.client.entity;

import com.nnk.dbsrv.client.heleper.Column;
import com.nnk.dbsrv.client.heleper.Table;

import java.util.Date;

/**
 * 表OrderTimeLog的一行
 */
@Table(name = "OrderTimeLog")
public class OrderTimeLogVo {

	@Column(type = Column.Type.PRIMARY_KEY)
	private int id;

	@Column(name = "orderId")
	private String orderId;

	@Column(name = "costTime")
	private long costTime;

	@Column(name = "logTime")
	private Date logTime;

	/**
	 * logTime is printed through Date's own toString.
	 */
	@Override
	public String toString() {
		return "OrderTimeLogVo [id=" + id + ", orderId=" + orderId + ", costTime=" + costTime + ", logTime=" + logTime
				+ "]";
	}
}
