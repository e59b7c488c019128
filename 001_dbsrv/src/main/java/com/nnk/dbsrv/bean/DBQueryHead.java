package com.nnk.dbsrv.bean;

import com.nnk.dbsrv.util.Base64;
import com.nnk.dbsrv.util.ParamsMap;

public class DBQueryHead {
	private String ack;// 0/1
	private String ackDesc;
	private int affectRows;// 收到的数据行数（受影响的行数）
	private int fragmentNums; // 结果集的分片数；0表示结果集为空
	private int lastInsertId;
	private String fieldsNames;// 顺序列表，用~隔开
	private String[] columnsNames; // 从fieldsNames中解析出来的

	public DBQueryHead(String requestContent, DBSrvSet dbSrvSet) {
		ParamsMap paramsMap = new ParamsMap(requestContent);
		this.ack = paramsMap.get("ACK");
		this.ackDesc = Base64.decode(paramsMap.get("ackDesc"));
		this.affectRows = Integer.parseInt(paramsMap.get("affectRows"));
		this.fragmentNums = Integer.parseInt(paramsMap.get("fragmentNums"));
		this.lastInsertId = Integer.parseInt(paramsMap.get("lastInsertId"));
		this.fieldsNames = paramsMap.get("fieldsNames");
		if (this.fieldsNames != null) {
			this.fieldsNames = Base64.decode(paramsMap.get("fieldsNames"));
			this.columnsNames = this.fieldsNames.split("~");
		}
	}

	public String getAck() {
		return ack;
	}

	public void setAck(String ack) {
		this.ack = ack;
	}

	public String getAckDesc() {
		return ackDesc;
	}

	public void setAckDesc(String ackDesc) {
		this.ackDesc = ackDesc;
	}

	public int getAffectRows() {
		return affectRows;
	}

	public void setAffectRows(int affectRows) {
		this.affectRows = affectRows;
	}

	public int getFragmentNums() {
		return fragmentNums;
	}

	public void setFragmentNums(int fragmentNums) {
		this.fragmentNums = fragmentNums;
	}

	public int getLastInsertId() {
		return lastInsertId;
	}

	public void setLastInsertId(int lastInsertId) {
		this.lastInsertId = lastInsertId;
	}

	public String getFieldsNames() {
		return fieldsNames;
	}

	public void setFieldsNames(String fieldsNames) {
		this.fieldsNames = fieldsNames;
	}

	public String[] getColumnsNames() {
		return columnsNames;
	}

	public void setColumnsNames(String[] columnsNames) {
		this.columnsNames = columnsNames;
	}

	@Override
	public String toString() {
		return "DBQueryHead [ack=" + ack + ", ackDesc=" + ackDesc
			+ ", affectRows=" + affectRows + ", fragmentNums=" + fragmentNums
			+ ", lastInsertId=" + lastInsertId + ", fieldsNames=" + fieldsNames
			+ "]";
	}

}
