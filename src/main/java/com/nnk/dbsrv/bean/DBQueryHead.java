/*
 * Parses the head message of a relayed SQL reply into its status fields. The message is read as
 * named parameters. ackDesc and fieldsNames are Base64-encoded and decoded here, and the three
 * counts are parsed as integers.
 */
package com.nnk.dbsrv.bean;

import com.nnk.dbsrv.util.Base64;
import com.nnk.dbsrv.util.ParamsMap;

public class DBQueryHead {
	private String ack;
	private String ackDesc;
	private int affectRows;
	/**
	 * Number of body fragments to expect; 0 means this head alone completes the reply.
	 */
	private int fragmentNums;
	private int lastInsertId;
	private String fieldsNames;
	private String[] columnsNames;
	
	public DBQueryHead(String requestContent, DBSrvSet dbSrvSet) {
		ParamsMap paramsMap = new ParamsMap(requestContent);
		ack = paramsMap.get("ACK");
		ackDesc = Base64.decode(paramsMap.get("ackDesc"));
		// affectRows, fragmentNums and lastInsertId must each be present and numeric, or the
		// constructor throws NumberFormatException and no head is stored.
		affectRows = Integer.parseInt(paramsMap.get("affectRows"));
		fragmentNums = Integer.parseInt(paramsMap.get("fragmentNums"));
		lastInsertId = Integer.parseInt(paramsMap.get("lastInsertId"));
		fieldsNames = paramsMap.get("fieldsNames");
		if (fieldsNames != null) {
			fieldsNames = Base64.decode(paramsMap.get("fieldsNames"));
			// The decoded names are split on "~", so "id~name" gives ["id", "name"]; without
			// fieldsNames the column list is empty rather than null.
			columnsNames = fieldsNames.split("~");
		} else {
			columnsNames = new String[0];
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
		return "DBQueryHead [ack=" + ack + ", ackDesc=" + ackDesc + ", affectRows=" + affectRows + ", fragmentNums="
				+ fragmentNums + ", lastInsertId=" + lastInsertId + ", fieldsNames=" + fieldsNames + "]";
	}
	
	

}
