/*
 * Parses the space-separated header line of a query reply into typed fields, read in this order:
 * sn, ack, ackDesc, affected rows, result rows, last insert id, column count and a Base64 flag.
 * NnkQuery uses rstRow and the Base64 flag to parse and await body chunks, and uses ack to decide
 * whether the query succeeded.
 */
package com.nnk.dbsrv.bean;

import com.nnk.dbsrv.util.Base64;

import org.apache.log4j.Logger;

/**
 * 消息头信息存放.<br>
 * 
 * @note  数据解释如下:<br>
 *      sn：消息编号<br>
		ack：语句执行状况。<br>
		ack_desc：语句执行结果(处理错误信息)<br>
		affect_row：影响行数<br>
		rst_row：行记录数<br>
		last_insert_id：最后插入记录的自增列键值<br>
		colum_num：列数<br>
		base64: '1'启用,其他值不启用.
 */
public class NnkQueryHead {

	public static Logger logger = Logger.getLogger(NnkQueryHead.class);

	/** 消息编号 */
	private String sn;
	
	/** 语句执行状况*/
	private String ack;
	
	/** 语句执行结果(处理错误信息)   */
	private String ackDesc;
	
	/** 影响行数 */
	private int affectRow;
	
	/** 行记录数 */
	private int rstRow;
	
	/** 最后插入记录的自增列键值 */
	private int lastInsertId;
	
	/** 列数 */
	private int columNum;
	
	/** 是否使用BASE64编码 */
	private boolean base64 = true;
	
	public NnkQueryHead(String content){
		// Fields are separated by runs of spaces, so ackDesc must arrive as one token without
		// spaces; any fields after the eighth are ignored.
		String[] data = content.split(" +");
		if(data.length<8)throw new RuntimeException("dbsrv返回数据长度不正确:"+content);
		this.sn = data[0];
		this.ack = data[1];
		// Quotes are stripped first; the text is Base64-decoded below only when the eighth field
		// is exactly "1".
		this.ackDesc = data[2].replace("\"", "");
		// Integer.parseInt throws NumberFormatException for a non-numeric count, and the exception
		// leaves the constructor before any later field is set.
		this.affectRow = Integer.parseInt(data[3]);
		this.rstRow = Integer.parseInt(data[4]);
		this.lastInsertId = Integer.parseInt(data[5]);
		this.columNum = Integer.parseInt(data[6]);
		// Any flag other than "1" turns base64 off; the field defaults to true, so a header parsed
		// here has the flag on only for "1".
		if(!"1".equals(data[7])){
			this.base64 = false;
		}else{
			//解码ack_desc
			this.ackDesc = Base64.decode(ackDesc);
		}
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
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

	public int getAffectRow() {
		return affectRow;
	}

	public void setAffectRow(int affectRow) {
		this.affectRow = affectRow;
	}

	public int getRstRow() {
		return rstRow;
	}

	public void setRstRow(int rstRow) {
		this.rstRow = rstRow;
	}

	public int getLastInsertId() {
		return lastInsertId;
	}

	public void setLastInsertId(int lastInsertId) {
		this.lastInsertId = lastInsertId;
	}

	public int getColumNum() {
		return columNum;
	}

	public void setColumNum(int columNum) {
		this.columNum = columNum;
	}

	public boolean isBase64() {
		return base64;
	}

	public void setBase64(boolean base64) {
		this.base64 = base64;
	}

}
