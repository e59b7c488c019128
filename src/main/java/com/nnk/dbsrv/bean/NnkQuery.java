/*
 * Sends one SQL statement over a Connector as a text command and blocks the caller until the
 * matching reply arrives. executeSQL registers the query with NnkQueryAction, sends the command
 * and waits on mainLock. Reply-handling threads then call addNnkQueryHead and addNnkQueryBody, and
 * each wakes the waiter once its part is complete. headLock makes a body chunk wait for the header
 * it needs to be parsed.
 */
package com.nnk.dbsrv.bean;

import com.nnk.dbsrv.action.NnkQueryAction;
import com.nnk.dbsrv.util.Base64;
import com.nnk.dbsrv.util.DBSrvTools;

import java.sql.SQLException;
import java.sql.SQLTimeoutException;

import nnk.msgsrv.server.Connector;

import org.apache.log4j.Logger;

/**
 * 查询对象.
 */
public class NnkQuery {
	
	private static Logger logger = Logger.getLogger(NnkQuery.class);

	//主要数据锁
	private Object mainLock = new Object();
	
	//消息头操作锁，只锁消息头信息
	private Object headLock = new Object();
	
	//消息头信息
	private NnkQueryHead nnkQueryHead;
	
	//消息体数据对象
	private NnkQueryBody nnkQueryBody = new NnkQueryBody();
	
	private String sql;
	
	private Connector connector;
	
	private String sn;
	
	private String command;
	
	private long queryTimeOut ;
	
	private String charset;
	
	public NnkQuery(DBSrvSet dbSrvSet,String sql,Connector connector){
		this.sql = sql;
		// The key serves both as the sn inside the command and as the key that executeSQL uses to
		// deregister the query.
		this.sn = DBSrvTools.getUniqueKey();
		//命令格式: 应用名 NNKQuery sn base64(sql) 1
		this.command = new StringBuilder(dbSrvSet.getDbAppName()).append(" NNKQuery ")
		.append(sn).append(" ").append(Base64.encode(sql.trim())).append(" 1").toString();
		this.connector = connector;
		// Milliseconds passed to Object.wait in executeSQL; a value of 0 there means waiting
		// without a time limit.
		this.queryTimeOut = dbSrvSet.getQueryTimeout();
		this.charset = dbSrvSet.getCharacterEncoding();
	}

	public NnkQueryHead getNnkQueryHead() {
		return nnkQueryHead;
	}

	public void setNnkQueryHead(NnkQueryHead nnkQueryHead) {
		this.nnkQueryHead = nnkQueryHead;
	}

	public void addNnkQueryHead(String content) {
		// Wakes any addNnkQueryBody call that is waiting for the header.
		this.nnkQueryHead = new NnkQueryHead(content);
		synchronized (headLock) {
			headLock.notifyAll();
		}
		// With zero result rows no body chunk will ever report completion, so the waiter in
		// executeSQL is released here instead.
		if(nnkQueryHead.getRstRow()==0){
			synchronized (mainLock) {
				mainLock.notifyAll();
			}
		}
	}

	public NnkQueryBody getNnkQueryBody() {
		return nnkQueryBody;
	}

	public void setNnkQueryBody(NnkQueryBody nnkQueryBody) {
		this.nnkQueryBody = nnkQueryBody;
	}

	public Object getMainLock() {
		return mainLock;
	}

	/**
	 * Waiters and notifiers must share one object, so replacing a lock while a thread waits leaves
	 * the two sides on different monitors.
	 */
	public void setMainLock(Object mainLock) {
		this.mainLock = mainLock;
	}

	public Object getHeadLock() {
		return headLock;
	}

	public void setHeadLock(Object headLock) {
		this.headLock = headLock;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Connector getConnector() {
		return connector;
	}

	public void setConnector(Connector connector) {
		this.connector = connector;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void addNnkQueryBody(String content){
		//数据处理
		if(nnkQueryHead==null){
			synchronized (headLock) {
				try {
					// The header supplies the Base64 flag and the row count needed to parse a
					// chunk, so an early chunk waits up to 1000 ms for it. The null test under the
					// lock skips the wait if the header has arrived meanwhile.
					if(nnkQueryHead==null)headLock.wait(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if(nnkQueryBody.add(content,nnkQueryHead.isBase64(),charset,nnkQueryHead.getRstRow())){
			synchronized (mainLock) {
				mainLock.notifyAll();
			}
		}
	}
	
	/**
	 * 发送命令后等待结果返回，由addNnkQueryHead/addNnkQueryBody负责唤醒
	 */
	public boolean executeSQL()throws SQLException{
		if(connector.isConnected()){
			// Registering before sending means the query is already in place when a reply can come
			// back; the finally block removes it by sn on every exit after this point.
			NnkQueryAction.add(this);
			try {
				connector.send(command);
				synchronized (mainLock) {
					try {
						// The state is tested under mainLock, so an already complete reply skips
						// the wait. This is a single timed wait, not a loop, and the checks below
						// decide the outcome from whatever has arrived by then.
						if(nnkQueryHead == null || (nnkQueryHead.getRstRow()!=0 && !nnkQueryBody.isCompleted()))mainLock.wait(queryTimeOut);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Restores the interrupt flag before falling through to the checks below.
						Thread.currentThread().interrupt();
					}
				}
				if(nnkQueryHead==null){
					throw new SQLTimeoutException("等待消息头信息返回超时:"+command);
				}else if(nnkQueryHead.getRstRow()!=0 && !nnkQueryBody.isCompleted()){
					throw new SQLTimeoutException("等待消息体信息返回超时:"+command);
				}else{
					// A complete reply whose ack is anything but "1" yields false rather than an
					// exception.
					if(!"1".equals(nnkQueryHead.getAck())){
						return false;
					}
				}
				return true;
			} catch (SQLException e) {
				logger.error("程序处理异常", e);
				throw e;
			} finally {
				NnkQueryAction.remove(this.sn);
			}
		}else{
			// When disconnected, nothing is registered or sent.
			throw new RuntimeException("与DBSrv的连接已断开,无法执行sql命令");
		}
	}
	
}
