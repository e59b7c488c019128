/*
 * Sends one SQL statement through the message server and blocks the caller until the reply is
 * complete or the wait ends. The reply is a head message with the ack and a fragment count, plus
 * that many body messages. Other threads deliver these to saveDBQueryHead and saveDBQueryBody,
 * which set isOk and wake the caller through mainlock. headlock lets an early body wait for its
 * head, and bodylock serialises the fragments.
 */
package com.nnk.dbsrv.bean;

import com.nnk.dbsrv.util.Base64;
import com.nnk.dbsrv.util.DBSrvTools;

import java.sql.SQLTimeoutException;

import nnk.msgsrv.server.Connector;

import org.apache.log4j.Logger;

public class DBQuery {	
	private DBQueryHead dbQueryHead;
	private DBQueryBody dbQueryBody;
	
	private String appName;
	private String cmdName = "DBQuery";
	
	private int queryTimeout;
	private String sessionId;
	private String sql;
	
	private Object mainlock = new Object();
	private Object headlock = new Object();
	private Object bodylock = new Object();
	
	private volatile boolean headReach = false;
	
	private DBSrvSet dbSrvSet;
	private boolean isOk = false;
	private String ackDesc = "执行数据库操作超时";
	private Connector connector;
	public static Logger logger = Logger.getLogger(DBQuery.class);
	
	public DBQuery(DBSrvSet dbSrvSet, String sql, Connector connector) {
		this.dbSrvSet = dbSrvSet;
		this.appName = dbSrvSet.getDbAppName();
		this.sql = sql;
		this.sessionId = DBSrvTools.getUniqueKey();
		this.connector = connector;
		this.queryTimeout = dbSrvSet.getQueryTimeout();
	}
	
	public String getSqlCommand() {
		// Produces "<dbAppName> DBQuery ConnId=<sessionId> Sql=<Base64 sql>"; ConnId is how
		// replies find this object in DBQueryPool.
		return appName + " " + cmdName + " ConnId=" + sessionId + " Sql="+Base64.encode(sql);
	}

	
	public boolean executeSQL() throws SQLTimeoutException {
		try {
			// Registering before sending means a reply that arrives at once can still be matched
			// to this query.
			DBQueryPool.add(this);
			connector.send(getSqlCommand());
			synchronized (mainlock) {
				if (headReach && dbQueryHead.getFragmentNums() == 0) {
					if ("1".equals(dbQueryHead.getAck())) {
						isOk = true;
					} else {
						ackDesc = dbQueryHead.getAckDesc();
						isOk = false;
					}
				} else if (headReach && (dbQueryHead.getFragmentNums() != 0) && dbQueryBody!=null && dbQueryBody.getCurrentFraments() == dbQueryHead.getFragmentNums()) {
					isOk = true;
				} else {
					// This is a single wait of queryTimeout ms, ended early by notifyAll from a
					// reply thread; a queryTimeout of 0 waits until notified. The outcome is
					// judged in finally.
					mainlock.wait(queryTimeout);
				}
			}
		} catch (InterruptedException e) {
			logger.info("执行sql等待结果被中断的异常["+getSqlCommand()+"]", e);
			Thread.currentThread().interrupt();
		} finally {
			// Removing the query on every path means late replies are logged and dropped by
			// DBQueryAction.
			DBQueryPool.remove(sessionId);
			//首先header不为空，然后，headr的fragmentisnums等于0或者是头，体完全到齐的时候才认为是完成，否则就报异常
			if (dbQueryHead == null || (dbQueryHead.getFragmentNums() != 0 && (dbQueryBody == null || (dbQueryHead.getFragmentNums() != dbQueryBody.getCurrentFraments())))) {
				throw new SQLTimeoutException("执行命令["+getSqlCommand()+"]超时["+sql+"]-->"+this);
			}
		}
		// Returns false only when the head reports no fragments and an ack other than "1"; ackDesc
		// then holds the head's description.
		return isOk;
	}
	

	public void saveDBQueryHead(String requestContent) {
		// headReach is set after dbQueryHead is assigned, so a body thread that sees headReach can
		// read the fragment count.
		dbQueryHead = new DBQueryHead(requestContent, dbSrvSet);
		headReach = true;
		//查询没有结果集
		if (dbQueryHead.getFragmentNums() == 0) {
			if ("1".equals(dbQueryHead.getAck())) {
				isOk = true;
			} else {
				ackDesc = dbQueryHead.getAckDesc();
			}
			synchronized (mainlock) {
				mainlock.notifyAll();
			}
		} else if (dbQueryBody!=null){
			//查询有结果，但是body先到了
			if (dbQueryBody.getCurrentFraments() == dbQueryHead.getFragmentNums()) {
				isOk = true;
				synchronized (mainlock) {
					mainlock.notifyAll();
				}
			}
		} else {
			//查询有结果而且head到达正常
			synchronized (headlock) {
				headlock.notifyAll();
			}
		}
	}

	public void saveDBQueryBody(String requestContent) {
		try {
			// A body can overtake its head, so this waits up to queryTimeout ms for the fragment
			// count. The fragment is stored afterwards whether or not the head came.
			synchronized (headlock) {
				if (!headReach) {
					headlock.wait(queryTimeout);
				}
			}
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		synchronized (bodylock) {
			if (dbQueryBody == null) {
				dbQueryBody = new DBQueryBody();
			}
			dbQueryBody.saveDBQueryBody(requestContent);
			// Every fragment checks for completion; the one that brings the count to fragmentNums
			// wakes executeSQL.
			if (headReach && dbQueryBody.getCurrentFraments() == dbQueryHead.getFragmentNums()) {
				isOk = true;
				synchronized (mainlock) {
					mainlock.notifyAll();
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


	public void setHeadReach(boolean headReach) {
		this.headReach = headReach;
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
		return "NNKQuery [nnkQueryHead=" + dbQueryHead + ", nnkQueryBody=" + dbQueryBody + "]";
	}

}
