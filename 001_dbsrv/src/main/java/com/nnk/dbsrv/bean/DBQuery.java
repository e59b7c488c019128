package com.nnk.dbsrv.bean;

import com.nnk.dbsrv.util.Base64;
import com.nnk.dbsrv.util.DBSrvTools;

import nnk.msgsrv.server.Connector;

import org.apache.log4j.Logger;

public class DBQuery {
	private DBQueryHead dbQueryHead;
	private DBQueryBody dbQueryBody;

	private String appName;// DBSrv
	private String cmdName = "DBQuery";
	private int queryTimeout;
	private String sessionId;// connId
	private String sql;

	private Object mainlock = new Object();
	private Object headlock = new Object();
	private Object bodylock = new Object();
	private boolean headReach = false;

	private DBSrvSet dbSrvSet;
	private boolean isOk = false; // 在executeSql函数等待过程中，是否已经收到响应消息
	private String ackDesc = "执行数据库操作超时";
	private Connector connector;

	public static Logger logger = Logger.getLogger(DBQuery.class);

	public DBQuery(DBSrvSet dbSrvSet, String sql, Connector connector) {
		this.dbSrvSet = dbSrvSet;
		this.appName = dbSrvSet.getDbAppName();
		this.sql = sql;
		this.sessionId = DBSrvTools.getUniqueKey();
		this.connector = connector;
		this.queryTimeout = dbSrvSet.getQueryTimeout(); // 单位毫秒
	}

	/*
	 * DBSrv DBQuery ConnId=1112 Sql=base64(sql)
	 */
	public String getSqlCommand() {
		String command = this.appName + " " + this.cmdName + " " + "ConnId="
			+ sessionId + " " + "Sql=" + Base64.encode(sql);
		return command;
	}

	public boolean executeSql() {
		try {
			DBQueryPool.add(this);
			this.connector.send(getSqlCommand());
			synchronized (mainlock) {
				// 情况一：header已到且结果集为空
				if (headReach && dbQueryHead.getFragmentNums() == 0) {
					if ("1".equals(dbQueryHead.getAck())) { // 返回成功
						this.isOk = true;
					} else {// 返回失败
						this.ackDesc = dbQueryHead.getAckDesc();
					}
				} else {
					// 情况二：header和body均已到达，本线程不应阻塞
					if (headReach && dbQueryHead.getFragmentNums() != 0
						&& dbQueryBody != null && dbQueryBody
							.getCurrentFraments() == dbQueryHead.getFragmentNums()) {
						this.isOk = true;
					} else {
						// 其余情况：header未到，或body未全部到达，等待通知或超时
						mainlock.wait(queryTimeout);
					}
				}
			}

		} catch (InterruptedException e) {
			logger.info("执行sql等待结果被中断的异常[" + getSqlCommand() + "]", e);
		} finally {
			DBQueryPool.remove(this.sessionId);
		}
		return this.isOk;

	}

	public void saveDBQueryHead(String requestContent) {
		this.dbQueryHead = new DBQueryHead(requestContent, this.dbSrvSet);
		headReach = true;
		if (dbQueryHead.getFragmentNums() == 0) {// 结果集为空
			if ("1".equals(dbQueryHead.getAck())) { // 返回成功
				this.isOk = true;
			} else {// 返回失败
				this.ackDesc = dbQueryHead.getAckDesc();
			}
			synchronized (mainlock) {
				mainlock.notifyAll();
			}
		} else {
			if (this.dbQueryBody != null) { // body先于header到达
				if (this.dbQueryBody
					.getCurrentFraments() == dbQueryHead.getFragmentNums()) { // 全部fragment已经到达
					// notify到executeSql
					this.isOk = true;
					synchronized (mainlock) {
						mainlock.notifyAll();
					}
				}
			} else { // body未到，唤醒在saveDBQueryBody中等待header的线程
				synchronized (headlock) {
					headlock.notifyAll();
				}
			}
		}

	}

	public void saveDBQueryBody(String requestContent) {
		try {
			synchronized (headlock) {
				if (!headReach) {
					headlock.wait(queryTimeout);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		synchronized (bodylock) {
			if (this.dbQueryBody == null) {
				this.dbQueryBody = new DBQueryBody();
			}
			this.dbQueryBody.saveDBQueryBody(requestContent);
			if (headReach) {
				if (this.dbQueryBody
					.getCurrentFraments() == dbQueryHead.getFragmentNums()) { // 全部fragment已经到达
					// notify到executeSql
					this.isOk = true;
					synchronized (mainlock) {
						mainlock.notifyAll();
					}
				}
			}
		}

	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getCmdName() {
		return cmdName;
	}

	public void setCmdName(String cmdName) {
		this.cmdName = cmdName;
	}

	public DBQueryHead getNnkQueryHead() {
		return dbQueryHead;
	}

	public void setNnkQueryHead(DBQueryHead nnkQueryHead) {
		this.dbQueryHead = nnkQueryHead;
	}

	public DBQueryBody getNnkQueryBody() {
		return dbQueryBody;
	}

	public void setNnkQueryBody(DBQueryBody nnkQueryBody) {
		this.dbQueryBody = nnkQueryBody;
	}

	public int getQueryTimeout() {
		return queryTimeout;
	}

	public void setQueryTimeout(int queryTimeout) {
		this.queryTimeout = queryTimeout;
	}

	public boolean isHeadReach() {
		return headReach;
	}

	public void setHeadReach(boolean headRead) {
		this.headReach = headRead;
	}

	public boolean isOk() {
		return isOk;
	}

	public void setOk(boolean isOk) {
		this.isOk = isOk;
	}

	public DBSrvSet getDbSrvSet() {
		return dbSrvSet;
	}

	public void setDbSrvSet(DBSrvSet dbSrvSet) {
		this.dbSrvSet = dbSrvSet;
	}

	public String getAckDesc() {
		return ackDesc;
	}

	@Override
	public String toString() {
		return "NNKQuery [nnkQueryHead=" + dbQueryHead + ", nnkQueryBody="
			+ dbQueryBody + "]";
	}

}
