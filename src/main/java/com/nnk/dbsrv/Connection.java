/*
 * Adapts the JDBC Connection interface to one of two back ends, chosen once from
 * DBSrvSet.isDbsrv(). In remote mode, statements are built around a Connector and closing only
 * flips a local flag. In local mode, it wraps a pooled java.sql.Connection handed out by
 * ConnectionManager. Only close, createStatement(), isClosed and isReadOnly do real work; every
 * other method calls throwSQLException and so fails with an unchecked RuntimeException. Each
 * Statement it creates gets this wrapper and the settings, plus either the Connector or a
 * statement from the wrapped connection.
 */
package com.nnk.dbsrv;

import com.nnk.dbsrv.bean.DBSrvSet;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import nnk.msgsrv.server.Connector;

public class Connection implements java.sql.Connection {
	
	private DBSrvSet dbSrvSet; //配置类
	private ConnectionManager connectionManager; //连接池管理类
	private java.sql.Connection connection; //真正的数据库连接
	private boolean isClosed = false; //连接是否已经关闭,当isDBSrv为true时起作用
	private boolean isDBSrv = false; //是否是远程连接
	/**
	 * Channel to the remote service; set only by the remote-mode constructor and passed to each
	 * Statement, null in local mode.
	 */
	private Connector connector;

	/**
	 * Remote-mode constructor: connection and connectionManager stay null, so the local branches
	 * of close, createStatement, isClosed and isReadOnly would dereference null; this instance
	 * relies on dbSrvSet.isDbsrv() being true.
	 */
	public Connection(DBSrvSet dbSrvSet, Connector connector) {
		this.connector = connector;
		this.dbSrvSet = dbSrvSet;
		this.isDBSrv = dbSrvSet.isDbsrv();
	}

	/**
	 * Local-mode constructor, called by ConnectionManager.getConnection with a connection taken
	 * from its c3p0 pool; the manager reference lets close notify it.
	 */
	public Connection(java.sql.Connection connection,
			ConnectionManager connectionManager, DBSrvSet dbSrvSet) {
		this.connection = connection;
		this.connectionManager = connectionManager;
		this.dbSrvSet = dbSrvSet;
		this.isDBSrv = dbSrvSet.isDbsrv();
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throwSQLException();
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public void clearWarnings() throws SQLException {
		throwSQLException();
	}

	@Override
	public void close() throws SQLException {
		// Remote mode holds no underlying resource to release, so closing just marks the wrapper,
		// and a second close throws instead of being ignored.
		if (this.isDBSrv) {
			if (isClosed) {
				throw new SQLException("you can't close a connection which has been closed!");
			}
			isClosed = true;
		} else {
			// Local mode closes the pooled connection first, then calls the manager. By then
			// isClosed() reports true, so closeConnection skips its own close and the closed
			// wrapper stays in the thread's slot until getConnection replaces it.
			connection.close();
			connectionManager.closeConnection();
		}
	}

	@Override
	public void commit() throws SQLException {
		throwSQLException();
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements)
			throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public Blob createBlob() throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public Clob createClob() throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public NClob createNClob() throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public java.sql.Statement createStatement() throws SQLException {
		// Remote mode refuses to build statements after close; the Statement receives the
		// Connector and does the remote work itself.
		if (this.isDBSrv) {
			if (isClosed) {
				throw new SQLException("the connection has been closeed");
			}

			return new Statement(dbSrvSet,this,connector);
		} else {
			// Local mode wraps a fresh statement from the real connection, so closed-state checks
			// are left to the underlying driver.
			return new Statement(dbSrvSet,this,connection.createStatement());
		}
	}

	@Override
	public java.sql.Statement createStatement(int resultSetType,
			int resultSetConcurrency) throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public java.sql.Statement createStatement(int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes)
			throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		throwSQLException();
		return false;
	}

	@Override
	public String getCatalog() throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public int getHoldability() throws SQLException {
		throwSQLException();
		return 0;
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		throwSQLException();
		return 0;
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public boolean isClosed() throws SQLException {
		// Remote mode reports the flag set by close; local mode asks the wrapped connection.
		if (this.isDBSrv) {
			return isClosed;
		} else {
			return connection.isClosed();
		}
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		// Remote mode has no read-only setting and always answers false.
		if (this.isDBSrv) {
			return false;
		} else {
			return connection.isReadOnly();
		}
	}

	@Override
	public boolean isValid(int timeout) throws SQLException {
		throwSQLException();
		return true;
	}

	@Override
	public String nativeSQL(String sql) throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public PreparedStatement prepareStatement(String sql,
			int autoGeneratedKeys) throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
			throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames)
			throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		throwSQLException();
	}

	@Override
	public void rollback() throws SQLException {
		throwSQLException();
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		throwSQLException();
	}

	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		throwSQLException();
	}

	@Override
	public void setCatalog(String catalog) throws SQLException {
		throwSQLException();
	}

	@Override
	public void setClientInfo(Properties properties)
			throws SQLClientInfoException {
		throwSQLException();
	}

	@Override
	public void setClientInfo(String name, String value)
			throws SQLClientInfoException {
		throwSQLException();
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
		throwSQLException();
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
		throwSQLException();
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		throwSQLException();
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		throwSQLException();
	}
	
	@Override
	public void setSchema(String schema) throws SQLException {
		throwSQLException();
	}

	@Override
	public String getSchema() throws SQLException {
		throwSQLException();
		return null;
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		throwSQLException();
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		throwSQLException();
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		throwSQLException();
		return 0;
	}
	
	/**
	 * Throws an unchecked RuntimeException, so it can be called from methods whose throws clause
	 * names only SQLException or SQLClientInfoException. Since it never returns normally, the
	 * return statements after each call are never reached and exist only to satisfy the compiler.
	 */
	private void throwSQLException(){
		throw new RuntimeException("使用兼容dbsrv的驱动时,此方法无效");
	}


}
