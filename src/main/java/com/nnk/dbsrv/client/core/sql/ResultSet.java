/*
 * Presents rows that have already arrived as string arrays through java.sql.ResultSet, as a
 * forward-only, read-only cursor. next moves rowIndex from before the first row to one past the
 * last. getString reads the current row, and each typed getter parses that string with the
 * matching wrapper class. Labels resolve through findColumn to 1-based positions held in headers,
 * which getString shifts to 0-based array slots. Every other interface method calls throwException
 * and so fails with SQLException, including close, wasNull and getMetaData.
 */
package com.nnk.dbsrv.client.core.sql;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * DBSrv返回的结果集,headers为列名到列序号(从1开始)的映射,datas为各行数据
 */
public class ResultSet implements java.sql.ResultSet {
	/**
	 * Lookups go through Map.get, so a label must equal a key exactly to be found.
	 */
	private Map<String, Integer> headers;
	/**
	 * One String[] per row, where column n sits at index n - 1.
	 */
	private List<String[]> datas;
	/**
	 * -1 means before the first row, datas.size() means past the last, and any value in between
	 * names the current row.
	 */
	private int rowIndex = -1;

	/**
	 * Keeps the given map and list themselves, so later changes to them show through this result
	 * set.
	 */
	public ResultSet(Map<String, Integer> headers, List<String[]> datas) {
		this.headers = headers;
		this.datas = datas;
	}

	/**
	 * Lets callers test for a label without the SQLException that findColumn throws for an unknown
	 * one.
	 */
	public boolean contains(String columnLabel) {
		return headers.containsKey(columnLabel);
	}

	@Override
	public boolean next() throws SQLException {
		// Stops advancing at datas.size(), so rowIndex never grows past one beyond the last row
		// however often next is called.
		if (rowIndex < datas.size()) {
			rowIndex++;
		}
		// With two rows, calls go -1 to 0 true, 0 to 1 true, 1 to 2 false, then stay at 2 false;
		// an empty list gives false on the first call.
		return rowIndex < datas.size();
	}

	@Override
	public int findColumn(String columnLabel) throws SQLException {
		// A missing label yields null here, which is turned into SQLException below rather than an
		// unboxing NullPointerException.
		Integer index = headers.get(columnLabel);
		if (index == null) {
			throw new SQLException("There is no column named '" + columnLabel + "'");
		}
		// The stored position is returned as is; it is not checked against a row's length until
		// getString indexes the array.
		return index;
	}

	@Override
	public String getString(int columnIndex) throws SQLException {
		// Covers both reading before next was called and reading after next returned false.
		if (rowIndex < 0 || rowIndex >= datas.size()) {
			throw new SQLException("There is no valid Row");
		}
		// Converts the 1-based index to the array slot. Index 0, or one past the row's length,
		// throws ArrayIndexOutOfBoundsException rather than SQLException, and a stored null is
		// returned as null.
		return datas.get(rowIndex)[columnIndex - 1];
	}

	@Override
	public String getString(String columnLabel) throws SQLException {
		// With headers {id=1, name=2} and current row {'7','a'}, getString('name') finds 2, reads
		// slot 1 and returns 'a'; an unknown label fails before the row check.
		return getString(findColumn(columnLabel));
	}

	@Override
	public int getInt(int columnIndex) throws SQLException {
		// Integer.parseInt accepts only an optional sign and digits. '12' gives 12, while '12.0'
		// or ' 12' throws NumberFormatException, which is unchecked and escapes the declared
		// SQLException.
		return Integer.parseInt(getString(columnIndex));
	}

	@Override
	public int getInt(String columnLabel) throws SQLException {
		// Resolves the label and then reuses getInt(int), so an unknown label raises SQLException
		// while bad text raises NumberFormatException.
		return getInt(findColumn(columnLabel));
	}

	@Override
	public long getLong(int columnIndex) throws SQLException {
		// Same parsing rules as getInt but over the long range, so '3000000000' parses here while
		// getInt overflows on it.
		return Long.parseLong(getString(columnIndex));
	}

	@Override
	public long getLong(String columnLabel) throws SQLException {
		return getLong(findColumn(columnLabel));
	}

	@Override
	public short getShort(int columnIndex) throws SQLException {
		// The short range is -32768 to 32767; '40000' throws NumberFormatException rather than
		// wrapping around.
		return Short.parseShort(getString(columnIndex));
	}

	@Override
	public short getShort(String columnLabel) throws SQLException {
		return getShort(findColumn(columnLabel));
	}

	@Override
	public byte getByte(int columnIndex) throws SQLException {
		// The byte range is -128 to 127, so '200' throws NumberFormatException.
		return Byte.parseByte(getString(columnIndex));
	}

	@Override
	public byte getByte(String columnLabel) throws SQLException {
		return getByte(findColumn(columnLabel));
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException {
		// Float.parseFloat trims surrounding whitespace and accepts forms such as '1.5', '1e3' and
		// 'NaN'; precision drops to float, so '0.1' comes back approximately.
		return Float.parseFloat(getString(columnIndex));
	}

	@Override
	public float getFloat(String columnLabel) throws SQLException {
		return getFloat(findColumn(columnLabel));
	}

	@Override
	public double getDouble(int columnIndex) throws SQLException {
		// Same syntax as getFloat, with double precision.
		return Double.parseDouble(getString(columnIndex));
	}

	@Override
	public double getDouble(String columnLabel) throws SQLException {
		return getDouble(findColumn(columnLabel));
	}

	@Override
	public boolean getBoolean(int columnIndex) throws SQLException {
		// Only 'true' in any case gives true; '1', 'Y' or any other text gives false without an
		// error.
		return Boolean.parseBoolean(getString(columnIndex));
	}

	@Override
	public boolean getBoolean(String columnLabel) throws SQLException {
		return getBoolean(findColumn(columnLabel));
	}

	@Override
	public Date getDate(int columnIndex) throws SQLException {
		// Takes the first 10 characters, so a date-time text keeps only its yyyy-mm-dd part.
		// Shorter text throws StringIndexOutOfBoundsException, and a wrong layout throws
		// IllegalArgumentException from Date.valueOf.
		return Date.valueOf(getString(columnIndex).substring(0, 10));
	}

	@Override
	public Date getDate(String columnLabel) throws SQLException {
		return getDate(findColumn(columnLabel));
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Throws instead of answering false, so code that probes wrappers before calling unwrap
		// gets SQLException here.
		throwException();
		// Never reached; the return only satisfies the compiler, as in every stub below.
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Unwrapping to this class or to any interface fails, so callers must already hold the
		// reference they need.
		throwException();
		return null;
	}

	@Override
	public boolean absolute(int row) throws SQLException {
		// Every cursor move other than next throws, so the only navigation is forward, one row at
		// a time.
		throwException();
		return false;
	}

	@Override
	public void afterLast() throws SQLException {
		throwException();
	}

	@Override
	public void beforeFirst() throws SQLException {
		// There is no rewind; reading the rows again takes a new ResultSet over the same map and
		// list.
		throwException();
	}

	@Override
	public void cancelRowUpdates() throws SQLException {
		throwException();
	}

	@Override
	public void clearWarnings() throws SQLException {
		// No warnings are kept, yet clearing them still throws instead of doing nothing.
		throwException();
	}

	@Override
	public void close() throws SQLException {
		// close throws too, so a try-with-resources block over this object ends in SQLException
		// from the implicit close. The object holds only the map, the list and an index.
		throwException();
	}

	@Override
	public void deleteRow() throws SQLException {
		throwException();
	}

	@Override
	public boolean first() throws SQLException {
		throwException();
		return false;
	}

	@Override
	public Array getArray(int columnIndex) throws SQLException {
		// The Array, Blob, Clob, NClob, Ref, RowId and SQLXML accessors all throw, since every
		// cell is plain text.
		throwException();
		return null;
	}

	@Override
	public Array getArray(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		// Stream and Reader accessors throw; wrapping the result of getString in a StringReader
		// yields the same text as a Reader.
		throwException();
		return null;
	}

	@Override
	public InputStream getAsciiStream(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		// Exact decimals are only reachable as text through getString, because getDouble rounds to
		// binary.
		throwException();
		return null;
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public InputStream getBinaryStream(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Blob getBlob(int columnIndex) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Blob getBlob(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public byte[] getBytes(int i) throws SQLException {
		// No byte form of a cell exists; rows hold only strings.
		throwException();
		return null;
	}

	@Override
	public byte[] getBytes(String columLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Reader getCharacterStream(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Clob getClob(int columnIndex) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Clob getClob(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public int getConcurrency() throws SQLException {
		// Concurrency, type, holdability and fetch settings are not reported. In behaviour the set
		// is forward-only and read-only, but those facts are not exposed through these getters.
		throwException();
		return 0;
	}

	@Override
	public String getCursorName() throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		// The Calendar overloads throw even though getDate(int) works, so time-zone aware date
		// reads are not available.
		throwException();
		return null;
	}

	@Override
	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public int getFetchDirection() throws SQLException {
		throwException();
		return 0;
	}

	@Override
	public int getFetchSize() throws SQLException {
		throwException();
		return 0;
	}

	@Override
	public int getHoldability() throws SQLException {
		throwException();
		return 0;
	}

	@Override
	public java.sql.ResultSetMetaData getMetaData() throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public NClob getNClob(int columnIndex) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public NClob getNClob(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public String getNString(int columnIndex) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public String getNString(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Object getObject(int columnIndex) throws SQLException {
		// getObject throws for every overload, so generic mappers that read columns as Object
		// cannot use this class.
		throwException();
		return null;
	}

	@Override
	public Object getObject(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Object getObject(int columnIndex, Map<String, Class<?>> typeMap) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Object getObject(String columnLabel, Map<String, Class<?>> typeMap) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Ref getRef(int columnIndex) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Ref getRef(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public int getRow() throws SQLException {
		// The current position is kept only in rowIndex, which is not exposed.
		throwException();
		return 0;
	}

	@Override
	public RowId getRowId(int columnIndex) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public RowId getRowId(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public java.sql.Statement getStatement() throws SQLException {
		// No reference back to a Statement is stored.
		throwException();
		return null;
	}

	@Override
	public Time getTime(int columnIndex) throws SQLException {
		// Time and Timestamp getters throw; such a value can still be read as text through
		// getString.
		throwException();
		return null;
	}

	@Override
	public Time getTime(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Time getTime(String columnLabel, Calendar cal) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Timestamp getTimestamp(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public int getType() throws SQLException {
		throwException();
		return 0;
	}

	@Override
	public URL getURL(int columnIndex) throws SQLException {
		// A URL column can be read with getString and parsed by the caller.
		throwException();
		return null;
	}

	@Override
	public URL getURL(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public InputStream getUnicodeStream(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		throwException();
		return null;
	}

	@Override
	public void insertRow() throws SQLException {
		throwException();
	}

	@Override
	public boolean isAfterLast() throws SQLException {
		// The before-first and after-last states exist in rowIndex as -1 and datas.size(), but
		// these checks still throw.
		throwException();
		return false;
	}

	@Override
	public boolean isBeforeFirst() throws SQLException {
		throwException();
		return false;
	}

	@Override
	public boolean isClosed() throws SQLException {
		// Throws instead of reporting open or closed; no closed state is tracked.
		throwException();
		return false;
	}

	@Override
	public boolean isFirst() throws SQLException {
		throwException();
		return false;
	}

	@Override
	public boolean isLast() throws SQLException {
		throwException();
		return false;
	}

	@Override
	public boolean last() throws SQLException {
		throwException();
		return false;
	}

	@Override
	public void moveToCurrentRow() throws SQLException {
		throwException();
	}

	@Override
	public void moveToInsertRow() throws SQLException {
		throwException();
	}

	@Override
	public boolean previous() throws SQLException {
		throwException();
		return false;
	}

	@Override
	public void refreshRow() throws SQLException {
		throwException();
	}

	@Override
	public boolean relative(int rows) throws SQLException {
		throwException();
		return false;
	}

	@Override
	public boolean rowDeleted() throws SQLException {
		throwException();
		return false;
	}

	@Override
	public boolean rowInserted() throws SQLException {
		throwException();
		return false;
	}

	@Override
	public boolean rowUpdated() throws SQLException {
		throwException();
		return false;
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		throwException();
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		// All rows are already in memory, so fetch hints have nothing to tune; setting them
		// throws.
		throwException();
	}

	@Override
	public void updateArray(int columnIndex, Array value) throws SQLException {
		// The set is read-only: every update, insert, delete, refresh and cancel method throws.
		throwException();
	}

	@Override
	public void updateArray(String columnLabel, Array value) throws SQLException {
		throwException();
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream value) throws SQLException {
		throwException();
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream value) throws SQLException {
		throwException();
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream value, int length) throws SQLException {
		throwException();
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream value, int length) throws SQLException {
		throwException();
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal value) throws SQLException {
		throwException();
	}

	@Override
	public void updateBigDecimal(String columnLabel, BigDecimal value) throws SQLException {
		throwException();
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream value) throws SQLException {
		throwException();
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream value) throws SQLException {
		throwException();
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream value, int length) throws SQLException {
		throwException();
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream value, int length) throws SQLException {
		throwException();
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateBlob(int columnIndex, Blob value) throws SQLException {
		throwException();
	}

	@Override
	public void updateBlob(String columnLabel, Blob value) throws SQLException {
		throwException();
	}

	@Override
	public void updateBlob(int columnIndex, InputStream value) throws SQLException {
		throwException();
	}

	@Override
	public void updateBlob(String columnLabel, InputStream value) throws SQLException {
		throwException();
	}

	@Override
	public void updateBlob(int columnIndex, InputStream value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateBlob(String columnLabel, InputStream value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateBoolean(int columnIndex, boolean value) throws SQLException {
		throwException();
	}

	@Override
	public void updateBoolean(String columnLabel, boolean value) throws SQLException {
		throwException();
	}

	@Override
	public void updateByte(int columnIndex, byte value) throws SQLException {
		throwException();
	}

	@Override
	public void updateByte(String columnLabel, byte value) throws SQLException {
		throwException();
	}

	@Override
	public void updateBytes(int columnIndex, byte[] value) throws SQLException {
		throwException();
	}

	@Override
	public void updateBytes(String columnLabel, byte[] value) throws SQLException {
		throwException();
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader value) throws SQLException {
		throwException();
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader value) throws SQLException {
		throwException();
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader value, int length) throws SQLException {
		throwException();
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader value, int length) throws SQLException {
		throwException();
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateClob(int columnIndex, Clob value) throws SQLException {
		throwException();
	}

	@Override
	public void updateClob(String columnLabel, Clob value) throws SQLException {
		throwException();
	}

	@Override
	public void updateClob(int columnIndex, Reader value) throws SQLException {
		throwException();
	}

	@Override
	public void updateClob(String columnLabel, Reader value) throws SQLException {
		throwException();
	}

	@Override
	public void updateClob(int columnIndex, Reader value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateClob(String columnLabel, Reader value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateDate(int columnIndex, Date value) throws SQLException {
		throwException();
	}

	@Override
	public void updateDate(String columnLabel, Date value) throws SQLException {
		throwException();
	}

	@Override
	public void updateDouble(int columnIndex, double value) throws SQLException {
		throwException();
	}

	@Override
	public void updateDouble(String columnLabel, double value) throws SQLException {
		throwException();
	}

	@Override
	public void updateFloat(int columnIndex, float value) throws SQLException {
		throwException();
	}

	@Override
	public void updateFloat(String columnLabel, float value) throws SQLException {
		throwException();
	}

	@Override
	public void updateInt(int columnIndex, int value) throws SQLException {
		throwException();
	}

	@Override
	public void updateInt(String columnLabel, int value) throws SQLException {
		throwException();
	}

	@Override
	public void updateLong(int columnIndex, long value) throws SQLException {
		throwException();
	}

	@Override
	public void updateLong(String columnLabel, long value) throws SQLException {
		throwException();
	}

	@Override
	public void updateNCharacterStream(int columnIndex, Reader value) throws SQLException {
		throwException();
	}

	@Override
	public void updateNCharacterStream(String columnLabel, Reader value) throws SQLException {
		throwException();
	}

	@Override
	public void updateNCharacterStream(int columnIndex, Reader value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateNCharacterStream(String columnLabel, Reader value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateNClob(int columnIndex, NClob value) throws SQLException {
		throwException();
	}

	@Override
	public void updateNClob(String columnLabel, NClob value) throws SQLException {
		throwException();
	}

	@Override
	public void updateNClob(int columnIndex, Reader value) throws SQLException {
		throwException();
	}

	@Override
	public void updateNClob(String columnLabel, Reader value) throws SQLException {
		throwException();
	}

	@Override
	public void updateNClob(int columnIndex, Reader value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateNClob(String columnLabel, Reader value, long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateNString(int columnIndex, String value) throws SQLException {
		throwException();
	}

	@Override
	public void updateNString(String columnLabel, String value) throws SQLException {
		throwException();
	}

	@Override
	public void updateNull(int columnIndex) throws SQLException {
		throwException();
	}

	@Override
	public void updateNull(String columnLabel) throws SQLException {
		throwException();
	}

	@Override
	public void updateObject(int columnIndex, Object value) throws SQLException {
		throwException();
	}

	@Override
	public void updateObject(String columnLabel, Object value) throws SQLException {
		throwException();
	}

	@Override
	public void updateObject(int columnIndex, Object value, int scale) throws SQLException {
		throwException();
	}

	@Override
	public void updateObject(String columnLabel, Object value, int scale) throws SQLException {
		throwException();
	}

	@Override
	public void updateRef(int columnIndex, Ref value) throws SQLException {
		throwException();
	}

	@Override
	public void updateRef(String columnLabel, Ref value) throws SQLException {
		throwException();
	}

	@Override
	public void updateRow() throws SQLException {
		throwException();
	}

	@Override
	public void updateRowId(int columnIndex, RowId value) throws SQLException {
		throwException();
	}

	@Override
	public void updateRowId(String columnLabel, RowId value) throws SQLException {
		throwException();
	}

	@Override
	public void updateSQLXML(int columnIndex, SQLXML value) throws SQLException {
		throwException();
	}

	@Override
	public void updateSQLXML(String columnLabel, SQLXML value) throws SQLException {
		throwException();
	}

	@Override
	public void updateShort(int columnIndex, short value) throws SQLException {
		throwException();
	}

	@Override
	public void updateShort(String columnLabel, short value) throws SQLException {
		throwException();
	}

	@Override
	public void updateString(int columnIndex, String value) throws SQLException {
		throwException();
	}

	@Override
	public void updateString(String columnLabel, String value) throws SQLException {
		throwException();
	}

	@Override
	public void updateTime(int columnIndex, Time value) throws SQLException {
		throwException();
	}

	@Override
	public void updateTime(String columnLabel, Time value) throws SQLException {
		throwException();
	}

	@Override
	public void updateTimestamp(int columnIndex, Timestamp value) throws SQLException {
		throwException();
	}

	@Override
	public void updateTimestamp(String columnLabel, Timestamp value) throws SQLException {
		throwException();
	}

	@Override
	public boolean wasNull() throws SQLException {
		// No per-read null flag is recorded, so a stored null reaches callers directly from
		// getString instead.
		throwException();
		return false;
	}

	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		throwException();
		return null;
	}

	/**
	 * Shared by all unsupported methods, so each of them fails with the same SQLException message.
	 */
	private void throwException() throws SQLException {
		throw new SQLException("DBSrv客户端不支持此方法");
	}
}
