/*
 * Runs SQL by sending one text message through the MsgSrvService. It then blocks on a fresh
 * Session until a reply head is present or the timeout ends. The four query methods share this
 * pattern and differ only in the reply type they request and which head fields they return. Every
 * path, including errors, ends by destroying the session.
 */
package com.nnk.dbsrv.client.core.sql;

import com.nnk.dbsrv.client.core.SessionFactory;
import com.nnk.dbsrv.client.core.exception.TimeoutException;
import com.nnk.dbsrv.client.entity.Session;
import com.nnk.msgsrv.client.core.MsgSrvService;

import java.sql.SQLException;

public class Statement extends StatementAdapter {

	/**
	 * All four fields come unchanged from the Connection that created this statement.
	 */
	private MsgSrvService service;
	private String dbsrv;
	private String connId;
	private long timeout;

	public Statement(MsgSrvService service, String dbsrv, String connId, long timeout) {
		this.service = service;
		this.dbsrv = dbsrv;
		this.connId = connId;
		this.timeout = timeout;
	}

	@Override
	public boolean execute(String sql) throws SQLException {
		boolean result = false;

		// A new session per call lets the reply be matched by its sn, which is also placed in the
		// message.
		Session session = SessionFactory.getInstance().createSession();
		session.replyType = Session.ReplyType.ONLY_RESULT;

		String message = buildMessage(sql, session.getSn());

		// The send happens while this thread holds the session's monitor, so code that must lock
		// the session to fill or notify it can act only once wait releases the lock.
		synchronized (session) {
			service.send(message);
			try {
				// The timeout is in milliseconds. A value of 0 waits with no limit, and a negative
				// value makes wait throw IllegalArgumentException.
				session.wait(timeout);
				// No head after the wait means no reply arrived in time.
				if (session.getHead() == null) {
					throw new TimeoutException("执行SQL:" + sql + "超时");
				}
				if (!session.getHead().isResult()) {
					throw new SQLException("ERROR：" + session.getHead().getDescribe());
				}
				// Execution reaches this line only when isResult() is true, so execute returns
				// true or throws.
				result = session.getHead().isResult();
			} catch (InterruptedException e) {
				// Restores the interrupt flag before wrapping the exception, so callers further up
				// can still see the interrupt.
				Thread.currentThread().interrupt();
				throw new SQLException("执行SQL:" + sql + "被中断", e);
			} finally {
				// Runs on success, timeout, error reply and interrupt alike.
				session.destroy();
			}
		}
		return result;

	}

	@Override
	public int executeUpdate(String sql) throws SQLException {
		int affectedRows = 0;

		Session session = SessionFactory.getInstance().createSession();
		session.replyType = Session.ReplyType.ONLY_RESULT;

		String message = buildMessage(sql, session.getSn());

		synchronized (session) {
			service.send(message);
			try {
				session.wait(timeout);
				if (session.getHead() == null) {
					throw new TimeoutException("执行SQL:" + sql + "超时");
				}
				if (!session.getHead().isResult()) {
					throw new SQLException("ERROR：" + session.getHead().getDescribe());
				}
				// The row count comes from the reply head, not from counting anything locally.
				affectedRows = session.getHead().getAffectedRows();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new SQLException("执行SQL:" + sql + "被中断", e);
			} finally {
				session.destroy();
			}
		}

		return affectedRows;
	}

	public int inset(String sql) throws SQLException {
		int lastInserId = 0;

		Session session = SessionFactory.getInstance().createSession();
		session.replyType = Session.ReplyType.ONLY_RESULT;

		String message = buildMessage(sql, session.getSn());

		synchronized (session) {
			service.send(message);
			try {
				session.wait(timeout);
				if (session.getHead() == null) {
					throw new TimeoutException("执行SQL:" + sql + "超时");
				}
				if (!session.getHead().isResult()) {
					throw new SQLException("ERROR：" + session.getHead().getDescribe());
				}
				// Returns the last insert id that the reply head reports, as an int.
				lastInserId = session.getHead().getLastInserId();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new SQLException("执行SQL:" + sql + "被中断", e);
			} finally {
				session.destroy();
			}
		}

		return lastInserId;

	}

	@Override
	public java.sql.ResultSet executeQuery(String sql) throws SQLException {

		java.sql.ResultSet rs = null;

		Session session = SessionFactory.getInstance().createSession();
		// This is the only method that requests ReplyType.ALL, and the only one that reads headers
		// and data rows.
		session.replyType = Session.ReplyType.ALL;

		String message = buildMessage(sql, session.getSn());

		synchronized (session) {
			service.send(message);
			try {
				session.wait(timeout);
				if (session.getHead() == null) {
					throw new TimeoutException("执行SQL:" + sql + "超时");
				}
				if (!session.getHead().isResult()) {
					throw new SQLException("ERROR：" + session.getHead().getDescribe());
				}
				// The head announces how many rows to expect. For example, a head that says 3 with
				// only 2 data rows received fails as incomplete rather than returning a partial
				// ResultSet.
				if (session.getDatas().size() != session.getHead().getRowCount()) {
					throw new SQLException("incomplete results.");
				}
				rs = new ResultSet(session.getHeaders(), session.getDatas());
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new SQLException("执行SQL:" + sql + "被中断", e);
			} finally {
				session.destroy();
			}
		}
		return rs;

	}

	// 消息格式: dbsrv NewNNKQuery sn "sql" 0 connId
	private String buildMessage(String sql, String sn) {
		StringBuilder message = new StringBuilder();
		message.append(dbsrv);
		message.append(" ");
		message.append("NewNNKQuery");
		message.append(" ");
		message.append(sn);
		message.append(" ");
		message.append("\"");
		message.append(sql);
		message.append("\"");
		message.append(" ");
		message.append("0");
		message.append(" ");
		message.append(connId);

		return message.toString();
	}

	@Override
	public void cancel() throws SQLException {

	}

	@Override
	public void close() throws SQLException {

	}

}
