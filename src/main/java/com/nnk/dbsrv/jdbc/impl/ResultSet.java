/*
 * Implements the JDBC result set in two modes, chosen by the isDbsrv flag of the settings object
 * that every constructor receives. In decoded mode a constructor turns a query reply into an
 * in-memory table of strings: a column-name array plus one String array per row. A cursor index
 * then walks that table, and the typed getters parse the cell text at the cursor. In the other
 * mode each supported call is forwarded to a wrapped java.sql.ResultSet. Callers must move the
 * cursor with next, first or last before reading a cell, and methods outside the supported subset
 * throw SQLException in either mode.
 */
package com.nnk.dbsrv.jdbc.impl;

import com.nnk.dbsrv.bean.DBQuery;
import com.nnk.dbsrv.bean.DBQueryBody;
import com.nnk.dbsrv.bean.DBQueryHead;
import com.nnk.dbsrv.bean.DBSrvSet;
import com.nnk.dbsrv.bean.DataFrament;
import com.nnk.dbsrv.bean.NnkQuery;
import com.nnk.dbsrv.bean.NnkQueryBody;
import com.nnk.dbsrv.bean.NnkQueryHead;
import com.nnk.dbsrv.util.Base64;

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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ResultSet implements java.sql.ResultSet {
	/**
	 * Used only by the getTimestamp methods, to record cell text that none of their date patterns
	 * could parse before they return null.
	 */
	public static Logger logger = Logger.getLogger(ResultSet.class);
	/**
	 * Column labels in reply order, so position i holds the label of 1-based column i+1. It starts
	 * as an empty array, so verifyIndex rejects every index and findColumn every label when no
	 * names were loaded; close sets it to null.
	 */
	private String[] columnNames = new String[0];
	/**
	 * One String array per row, each cut to columnNames.length cells, indexed directly by
	 * rowIndex. It is set to null by close, which is why each getter checks the closed state
	 * before reading it.
	 */
	private List<String[]> resultDataList = new ArrayList<String[]>();
	/**
	 * Cursor position: -1 before the first row, 0 to totalRow-1 on a row, and totalRow after the
	 * last row. For example, with 3 rows the values run -1, 0, 1, 2, 3, where 3 means after-last.
	 */
	private int rowIndex = -1;
	/**
	 * Upper bound for the cursor. The fragment constructor takes it from the list size, while the
	 * NnkQuery constructor takes it from the head's row count.
	 */
	private int totalRow = 0;
	/**
	 * Statement that produced this set. getStatement returns it, and in decoded mode its closed
	 * state also counts as this set being closed.
	 */
	private java.sql.Statement statement;
	/**
	 * Driver result set, assigned only by the third constructor and read only in the branches
	 * taken when isDBSrv is false.
	 */
	private java.sql.ResultSet resultSet;
	/** 标识是否dbsrv型驱动 **/
	private boolean isDBSrv;
	/**
	 * Set by close in decoded mode and never reset; verifyCloseState and isClosed combine it with
	 * the statement's own closed state.
	 */
	private boolean isClose=false;
	/**
	 * Builds the table from a fragmented reply. The fragments are sorted, their text is joined and
	 * Base64-decoded as one string, that string is split on '|' into rows, and each row is split
	 * on '~' into cells. dbSrvSet and nnkQuery must be non-null, because both are dereferenced at
	 * once.
	 */
	public ResultSet(DBSrvSet dbSrvSet,
			DBQuery nnkQuery, java.sql.Statement statement) {
		this.isDBSrv = dbSrvSet.isDbsrv();
		this.statement = statement;
		DBQueryHead nnkQueryHead = nnkQuery.getNnkQueryHead();
		DBQueryBody nnkQueryBody = nnkQuery.getNnkQueryBody();
		// Column names are taken from the head even when there are no fragments, so findColumn
		// still works on an empty result.
		if (nnkQueryHead != null) {
			this.columnNames = nnkQueryHead.getColumnsNames();
		}
		// 若包含分片
		if (nnkQueryHead != null && nnkQueryHead.getFragmentNums() != 0) {
			List<DataFrament> framents = nnkQueryBody.getFraments();
			// Sorts the body's own list in place, using the fragments' natural ordering. The
			// joined text is decoded once as a whole, so the pieces must be in sequence before
			// they are concatenated.
			Collections.sort(framents);
			String framentData = "";
			// 拼接数据
			StringBuilder sb = new StringBuilder();
			for (DataFrament dataFrament : framents) {
				sb.append(dataFrament.getFramentContent());
			}

			// Fixes the number of cells kept per row; every row array is cut to this length below.
			int len = columnNames.length;// 一行的数据数据
			// 解码
			framentData = Base64.decode(sb.toString());

			// Writes the decoded text back onto the caller's body object, so the query object
			// holds the plain result after construction.
			nnkQueryBody.setQueryResult(framentData);

			// Rows are separated by '|'. String.split drops trailing empty strings, so a trailing
			// '|' adds no empty row.
			String[] oneRowData = framentData.split("\\|");
			for (String oneRow : oneRowData) {
				// The appended "~1" stops split from dropping trailing empty cells. For example,
				// with len 3, "a~~" becomes "a~~~1", which splits into ["a","","","1"] and is then
				// cut to ["a","",""]. Each row is expected to hold exactly len cells before the
				// sentinel.
				String[] rowDatas = (oneRow + "~1").split("~");
				// 跳过最后一个,因为最后一个是split拆分的'多余的',是误添加和标识有结果集的,,不是数据
				resultDataList.add(Arrays.copyOfRange(rowDatas, 0, len));
			}
		}
		// Counts the rows actually split out of the decoded text.
		totalRow = resultDataList.size();
	}

	/**
	 * Builds the table from a reply whose body already holds one string per row. Here the column
	 * names come from the body rather than the head, and nothing is loaded unless the head exists
	 * and reports at least one row.
	 */
	public ResultSet(DBSrvSet dbSrvSet, NnkQuery nnkQuery,
			java.sql.Statement statement) {
		this.isDBSrv = dbSrvSet.isDbsrv();
		this.statement = statement;
		NnkQueryHead nnkQueryHead = nnkQuery.getNnkQueryHead();
		NnkQueryBody nnkQueryBody = nnkQuery.getNnkQueryBody();

		if (nnkQueryHead != null && nnkQueryHead.getRstRow() > 0) {
			// Column names are set only when there are rows; with a zero row count columnNames
			// stays empty, and findColumn rejects every label.
			this.columnNames = nnkQueryBody.getColumNames();
			int len = columnNames.length;// 一行的数据数据

			String[] allData = nnkQueryBody.getBodyData();

			for (String string : allData) {
				// Same sentinel as in the fragment constructor. For example, with len 2, "x~"
				// becomes "x~~1", which splits into ["x","","1"] and is cut to ["x",""].
				String[] oneRowColums = (string + "~1").split("~");
				// 跳过最后一个,因为最后一个是split拆分的'多余的',是误添加和标识有结果集的,,不是数据
				resultDataList.add(Arrays.copyOfRange(oneRowColums, 0, len));
			}
		}
		// The cursor range comes from the head's count rather than the list size. Getters index
		// the list with rowIndex, so that count must match the number of body rows.
		totalRow = nnkQueryHead == null ? 0 : nnkQueryHead.getRstRow();
	}

	/**
	 * Wrapping constructor: no table is built, so columnNames stays empty and totalRow stays 0. In
	 * wrapped mode every supported call goes to resultSet.
	 */
	public ResultSet(DBSrvSet dbSrvSet, java.sql.ResultSet resultSet,
			java.sql.Statement statement) {
		this.isDBSrv = dbSrvSet.isDbsrv();
		this.resultSet = resultSet;
		this.statement = statement;
	}

	/**
	 * Accepts 1-based indexes from 1 to columnNames.length. With 3 columns, 0 and 4 are rejected
	 * and 1 to 3 pass. Getters that take a label rely on findColumn instead, which only returns
	 * valid indexes.
	 */
	private void verifyIndex(int index) throws SQLException {
		if (index >= 1 && index <= columnNames.length) {
			return;
		}
		throw new SQLException("the index of array '" + index
				+ "' out of bounds:" + columnNames.length);
	}

	/**
	 * The checks run in a fixed order: after-last first, then empty, then before-first. For
	 * example, an empty set after afterLast has rowIndex 0, equal to totalRow, so it reports
	 * "after the last Row" rather than "no valid Row".
	 */
	private void verifyRowIndex() throws SQLException {
		if (rowIndex == totalRow) {
			throw new SQLException("current cursor is after the last Row");
		}
		if (totalRow == 0) {
			throw new SQLException("There is no valid Row");
		}
		if (rowIndex < 0) {
			throw new SQLException("current cursor is before the first Row");
		}
	}
	/**
	 * Throws an unchecked RuntimeException, not an SQLException, so a caller that catches only
	 * SQLException will not catch it. This check must run before any access to columnNames or
	 * resultDataList, which close sets to null.
	 */
	private void verifyCloseState() throws SQLException {
		if (isClose||statement.isClosed()) {
			throw new RuntimeException("the ResultSet has been closed !");
		}
	}
	/**
	 * 判断结果集是否为空
	 * @throws SQLException
	 */
	private void isSizeValid() throws SQLException{
		if (totalRow == 0) {
			throw new SQLException("There is no valid Row");
		}
	}
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Throws unconditionally in both modes, so the wrapped driver's own unwrap support cannot
		// be reached through this class.
		throwException();
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public boolean absolute(int row) throws SQLException {
		// Only next, first, last, beforeFirst and afterLast move the cursor; absolute, relative
		// and previous always throw.
		throwException();
		return false;
	}

	@Override
	public void afterLast() throws SQLException {
		if (isDBSrv) {
			verifyCloseState();
			// After this, next returns false and the getters throw "after the last Row" until the
			// cursor is moved back.
			rowIndex = totalRow;
		} else {
			resultSet.afterLast();
		}
	}

	@Override
	public void beforeFirst() throws SQLException {
		if (isDBSrv) {
			verifyCloseState();
			// Resets the cursor, so the next call to next lands on row 0 and the rows can be read
			// again.
			rowIndex = -1;
		} else {
			resultSet.beforeFirst();
		}
	}

	@Override
	public void cancelRowUpdates() throws SQLException {
		throwException();

	}

	@Override
	public void clearWarnings() throws SQLException {
		// Throws even in wrapped mode, so a caller that routinely clears warnings will get an
		// exception.
		throwException();
	}

	@Override
	public void close() throws SQLException {
		if (isDBSrv) {
			// A second close returns early, so close can be called more than once. Setting the
			// table fields to null frees the row data; later getters fail in verifyCloseState
			// before they reach the null fields.
			if (isClose) {
				return;
			}
			resultDataList=null;
			columnNames=null;
			isClose=true;	
		} else {
			resultSet.close();
		}
		
	}

	@Override
	public void deleteRow() throws SQLException {
		throwException();
	}

	@Override
	public int findColumn(String columnLabel) throws SQLException {
		// Searches linearly with exact, case-sensitive equals, and the first match wins when
		// labels repeat. The result is 1-based: for labels ["id","name"], "name" returns 2, while
		// "NAME" throws.
		if (isDBSrv) {
			verifyCloseState();
			int len = columnNames.length;
			for (int i = 0; i < len; i++) {
				if (columnNames[i].equals(columnLabel)) {
					return i + 1;
				}
			}
			throw new SQLException("There is no column named '" + columnLabel
					+ "'");
		} else {
			return resultSet.findColumn(columnLabel);
		}
		
	}

	@Override
	public boolean first() throws SQLException {
		if (isDBSrv) {
			verifyCloseState();
			// On an empty set it returns false without moving the cursor, so isBeforeFirst stays
			// true.
			if (totalRow == 0) {
				return false;
			}
			rowIndex = 0;
			return true;
		} else {
			return resultSet.first();
		}

	}

	@Override
	public Array getArray(int columnIndex) throws SQLException {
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
		// The numeric getters supported are int, long, short, byte, float and double; BigDecimal
		// always throws.
		throwException();
		return null;
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale)
			throws SQLException {
		throwException();
		return null;
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel, int scale)
			throws SQLException {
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
	public boolean getBoolean(int i) throws SQLException {
		// Checks run in this order: closed state, then cursor, then column index, so a bad cursor
		// is reported before a bad index.
		if (isDBSrv) {
			verifyCloseState();
			verifyRowIndex();
			verifyIndex(i);
			// Boolean.parseBoolean never throws: it returns true only for "true" in any letter
			// case, so cells such as "1" or "yes" read as false.
			return Boolean.parseBoolean(resultDataList.get(rowIndex)[i - 1]);
		} else {

			return resultSet.getBoolean(i);
		}

	}

	@Override
	public boolean getBoolean(String columnIndex) throws SQLException {
		if (isDBSrv) {
			verifyCloseState();
			verifyRowIndex();
			// The label is looked up after the cursor check, so a bad cursor is reported before an
			// unknown label.
			int i = this.findColumn(columnIndex);
			return Boolean.parseBoolean(resultDataList.get(rowIndex)[i - 1]);
		} else {

			return resultSet.getBoolean(columnIndex);
		}

	}

	@Override
	public byte getByte(int i) throws SQLException {
		if (isDBSrv) {
			verifyCloseState();
			verifyRowIndex();
			verifyIndex(i);
			// Byte.parseByte throws an unchecked NumberFormatException for text outside -128 to
			// 127; for example, "200" fails.
			return Byte.parseByte(resultDataList.get(rowIndex)[i - 1]);
		} else {
			return resultSet.getByte(i);
		}
	}

	@Override
	public byte getByte(String columnIndex) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getByte(columnIndex);
		} else {
			verifyCloseState();
			verifyRowIndex();
			int i = this.findColumn(columnIndex);
			return Byte.parseByte(resultDataList.get(rowIndex)[i - 1]);
		}

	}

	@Override
	public byte[] getBytes(int i) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getBytes(i);
		} else {
			verifyCloseState();
			verifyRowIndex();
			verifyIndex(i);
			String tempResult = resultDataList.get(rowIndex)[i - 1];
			// Returns the cell text encoded with the platform default charset, not raw column
			// bytes.
			return tempResult.getBytes();
		}
	}

	@Override
	public byte[] getBytes(String columLabel) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getBytes(columLabel);
		} else {
			verifyCloseState();
			verifyRowIndex();
			int i = this.findColumn(columLabel);
			return resultDataList.get(rowIndex)[i - 1].getBytes();
		}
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
		throwException();
		return 0;
	}

	@Override
	public String getCursorName() throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Date getDate(int i) throws SQLException {
		// Dates are available only through getTimestamp; every getDate variant throws.
		throwException();
		return null;
	}

	@Override
	public Date getDate(String columnLabel) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		throwException();
		return null;
	}

	@Override
	public double getDouble(int i) throws SQLException {
		if (!isDBSrv) {

			return resultSet.getDouble(i);
		} else {
			verifyCloseState();
			verifyRowIndex();
			verifyIndex(i);
			// Double.parseDouble accepts forms such as "1.5e3", which gives 1500.0; an empty cell
			// throws NumberFormatException.
			return Double.parseDouble(resultDataList.get(rowIndex)[i - 1]);
		}
	}

	@Override
	public double getDouble(String columnLabel) throws SQLException {
		if (!isDBSrv) {

			return resultSet.getDouble(columnLabel);
		} else {
			verifyCloseState();
			verifyRowIndex();
			int i = this.findColumn(columnLabel);
			return Double.parseDouble(resultDataList.get(rowIndex)[i - 1]);
		}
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
	public float getFloat(int columnIndex) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getFloat(columnIndex);
		} else {
			verifyCloseState();
			verifyRowIndex();
			verifyIndex(columnIndex);
			// Parsed the same way as getDouble, and narrowed to float precision.
			return Float.parseFloat(resultDataList.get(rowIndex)[columnIndex - 1]);
		}
	}

	@Override
	public float getFloat(String columnLabel) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getFloat(columnLabel);
		} else {
			verifyCloseState();
			verifyRowIndex();
			int i = this.findColumn(columnLabel);
			return Float.parseFloat(resultDataList.get(rowIndex)[i - 1]);
		}
	}

	@Override
	public int getHoldability() throws SQLException {
		throwException();
		return 0;
	}

	@Override
	public int getInt(int columnIndex) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getInt(columnIndex);
		} else {
			verifyCloseState();
			verifyRowIndex();
			verifyIndex(columnIndex);
			// Integer.parseInt accepts only plain integer text: "12" gives 12, while "12.0" or an
			// empty cell throws NumberFormatException.
			return Integer.parseInt(resultDataList.get(rowIndex)[columnIndex - 1]);
		}
	}

	@Override
	public int getInt(String columnLabel) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getInt(columnLabel);
		} else {
			verifyCloseState();
			verifyRowIndex();
			int i = this.findColumn(columnLabel);
			return Integer.parseInt(resultDataList.get(rowIndex)[i - 1]);
		}
	}

	@Override
	public long getLong(int columnIndex) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getLong(columnIndex);
		} else {
			verifyCloseState();
			verifyRowIndex();
			verifyIndex(columnIndex);
			// Long.parseLong uses the same rules as getInt, but with the 64-bit range.
			return Long.parseLong(resultDataList.get(rowIndex)[columnIndex - 1]);
		}
	}

	@Override
	public long getLong(String columnLabel) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getLong(columnLabel);
		} else {
			verifyCloseState();
			verifyRowIndex();
			int i = this.findColumn(columnLabel);
			return Long.parseLong(resultDataList.get(rowIndex)[i - 1]);
		}
	}

	@Override
	public java.sql.ResultSetMetaData getMetaData() throws SQLException {
		if (isDBSrv) {
			verifyCloseState();
			// Builds the metadata from this set's column-name array and row list, so column count
			// and labels match what findColumn sees.
			return new ResultSetMetaData(isDBSrv, this.columnNames,
					this.resultDataList);
		} else {
			java.sql.ResultSetMetaData resultSetMetaData = resultSet
					.getMetaData();
			// Wraps the driver's metadata, so callers get the same metadata type in both modes.
			return new ResultSetMetaData(isDBSrv, resultSetMetaData);
		}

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
		if (isDBSrv) {
			verifyCloseState();
			verifyRowIndex();
			verifyIndex(columnIndex);
			// Returns the stored cell String without conversion, so a numeric column still comes
			// back as a String.
			return resultDataList.get(rowIndex)[columnIndex - 1];
		} else {

			return resultSet.getObject(columnIndex);
		}
	}

	@Override
	public Object getObject(String columnLabel) throws SQLException {
		if (isDBSrv) {
			verifyCloseState();
			verifyRowIndex();
			int i = this.findColumn(columnLabel);
			return resultDataList.get(rowIndex)[i - 1];
		} else {

			return resultSet.getObject(columnLabel);
		}
	}

	@Override
	public Object getObject(int columnIndex, Map<String, Class<?>> typeMap)
			throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Object getObject(String columnLabel, Map<String, Class<?>> typeMap)
			throws SQLException {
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
		if (!isDBSrv) {
			return resultSet.getRow();
		} else {
			verifyCloseState();
			// Returns the 1-based position computed as rowIndex + 1: 0 before the first row, and,
			// with 3 rows, 4 after the last.
			return rowIndex + 1;
		}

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
	public short getShort(int columnIndex) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getShort(columnIndex);
		} else {
			verifyCloseState();
			verifyRowIndex();
			verifyIndex(columnIndex);
			return Short.parseShort(resultDataList.get(rowIndex)[columnIndex - 1]);
		}
	}

	@Override
	public short getShort(String columnLabel) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getShort(columnLabel);
		} else {
			verifyCloseState();
			verifyRowIndex();
			int i = this.findColumn(columnLabel);
			return Short.parseShort(resultDataList.get(rowIndex)[i - 1]);
		}
	}

	@Override
	public java.sql.Statement getStatement() throws SQLException {
		// The closed check runs in both modes. In wrapped mode isClose is never set, so only the
		// statement's closed state matters there.
		verifyCloseState();
		return this.statement;
	}

	@Override
	public String getString(int columnIndex) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getString(columnIndex);
		} else {
			verifyCloseState();
			verifyRowIndex();
			verifyIndex(columnIndex);
			// Returns the stored cell text unchanged; no trimming or conversion is applied.
			return resultDataList.get(rowIndex)[columnIndex - 1];
		}
		
	}

	@Override
	public String getString(String columnLabel) throws SQLException {
		if (!isDBSrv) {
			return resultSet.getString(columnLabel);
		} else {
			verifyCloseState();
			verifyRowIndex();
			int i = this.findColumn(columnLabel);
			return resultDataList.get(rowIndex)[i - 1];
		}
	}

	@Override
	public Time getTime(int columnIndex) throws SQLException {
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
		if (isDBSrv) {
			verifyCloseState();
			verifyRowIndex();
			verifyIndex(columnIndex);
			// Tries three patterns in order: with milliseconds, without a fraction, and with a
			// literal ".0". Text without a '.' fails the first pattern and is retried with the
			// second. The formatters are local to each call, so concurrent calls share no
			// SimpleDateFormat state.
			String dateString = resultDataList.get(rowIndex)[columnIndex - 1];
			Timestamp dateTime = null;
			DateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss.SSS");
			java.util.Date timeDate;
				try {
					timeDate = dateFormat.parse(dateString);
					dateTime = new Timestamp(timeDate.getTime());
					return dateTime;
				} catch (ParseException e) {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						timeDate = dateFormat.parse(dateString);
						dateTime = new Timestamp(timeDate.getTime());
						return dateTime;
					} catch (ParseException e1) {
						dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
						try {
							timeDate = dateFormat.parse(dateString);
							dateTime = new Timestamp(timeDate.getTime());
							return dateTime;
						} catch (Exception e2) {
							// On failure this logs the text and returns null instead of throwing.
							// This last catch accepts any Exception, not only ParseException.
							logger.error("'" + dateString + "' cast to Timestamp failed");
							return null;
						}
					}
				}
		}
		// Reached only in wrapped mode, because every decoded-mode path above returns.
		return resultSet.getTimestamp(columnIndex);
	}

	@Override
	public Timestamp getTimestamp(String columnLabel) throws SQLException {
		if (isDBSrv) {
			verifyCloseState();
			verifyRowIndex();
			int i = this.findColumn(columnLabel);
			String dateString = resultDataList.get(rowIndex)[i - 1];
			Timestamp dateTime = null;
			DateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss.SSS");
			java.util.Date timeDate;
				try {
					timeDate = dateFormat.parse(dateString);
					dateTime = new Timestamp(timeDate.getTime());
					return dateTime;
				} catch (ParseException e) {
					dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						timeDate = dateFormat.parse(dateString);
						dateTime = new Timestamp(timeDate.getTime());
						return dateTime;
					} catch (ParseException e1) {
						dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
						try {
							timeDate = dateFormat.parse(dateString);
							dateTime = new Timestamp(timeDate.getTime());
							return dateTime;
						} catch (ParseException e2) {
							// On failure this logs the text and returns null; unlike the index
							// variant, this last catch accepts only ParseException.
							logger.error("'" + dateString + "' cast to Timestamp failed");
							return null;
						}
					}
				}
		} else {
			return resultSet.getTimestamp(columnLabel);
		}
	}

	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal)
			throws SQLException {
		throwException();
		return null;
	}

	@Override
	public Timestamp getTimestamp(String columnLabel, Calendar cal)
			throws SQLException {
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
		if (!isDBSrv) {
			return resultSet.isAfterLast();
		} else {
			verifyCloseState();
			// True only when rowIndex equals totalRow. On an empty set, next does not move the
			// cursor, so this stays false until afterLast is called.
			return rowIndex == totalRow;
		}
	}

	@Override
	public boolean isBeforeFirst() throws SQLException {
		if (!isDBSrv) {
			return resultSet.isBeforeFirst();
		} else {
			verifyCloseState();
			// True on a freshly built set, even an empty one, because rowIndex starts at -1.
			return rowIndex < 0;
		}
	}

	@Override
	public boolean isClosed() throws SQLException {
		if(!isDBSrv){
			return resultSet.isClosed();
		}
		// Reports the closed state without throwing, unlike the other methods, which call
		// verifyCloseState.
		return isClose || statement.isClosed();
	}

	@Override
	public boolean isFirst() throws SQLException {
		if (!isDBSrv) {
			return resultSet.isFirst();
		} else {
			verifyCloseState();
			// Requires a non-empty set, so after afterLast on an empty set (rowIndex 0) this is
			// still false.
			if (rowIndex == 0 && totalRow != 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public boolean isLast() throws SQLException {
		if(!isDBSrv){
			return resultSet.isLast();
		}
		verifyCloseState();
		// With 3 rows this is true only at rowIndex 2; an empty set always gives false.
		return totalRow != 0 && rowIndex == totalRow - 1;
	}

	@Override
	public boolean last() throws SQLException {
		if(!isDBSrv){
			return resultSet.last();
		}
		verifyCloseState();
		if (totalRow == 0) {
			return false;
		}
		// Moves to the final row, so a later next steps to after-last and returns false.
		rowIndex = totalRow-1;
		return true;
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
	public boolean next() throws SQLException {
		if(!isDBSrv){
			return resultSet.next();
		}
		verifyCloseState();
		// An empty set returns false without moving, so the cursor stays before-first.
		if (totalRow == 0) {
			return false;
		}
		// With 2 rows the calls go -1 to 0 (true), 0 to 1 (true), then 1 to 2 (false); further
		// calls stay at 2 and return false.
		if (rowIndex < totalRow - 1) {
			++rowIndex;
			return true;
		} else if (rowIndex == totalRow - 1) {
			// This single step onto after-last makes isAfterLast true and makes the getters throw
			// "after the last Row".
			++rowIndex;
		}
		return false;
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
		// Fetch settings cannot be changed in either mode; in decoded mode all rows are already in
		// memory from construction.
		throwException();
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		throwException();
	}

	@Override
	public void updateArray(int columnIndex, Array value) throws SQLException {
		// The set is read-only: every update, insert and delete method throws, whatever the mode.
		throwException();
	}

	@Override
	public void updateArray(String columnLabel, Array value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream value, int length)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream value,
			int length) throws SQLException {
		throwException();
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream value,
			long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream value,
			long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateBigDecimal(String columnLabel, BigDecimal value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream value,
			int length) throws SQLException {
		throwException();
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream value,
			int length) throws SQLException {
		throwException();
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream value,
			long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream value,
			long length) throws SQLException {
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
	public void updateBlob(int columnIndex, InputStream value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateBlob(String columnLabel, InputStream value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateBlob(int columnIndex, InputStream value, long length)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateBlob(String columnLabel, InputStream value, long length)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateBoolean(int columnIndex, boolean value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateBoolean(String columnLabel, boolean value)
			throws SQLException {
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
	public void updateBytes(String columnLabel, byte[] value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader value, int length)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader value,
			int length) throws SQLException {
		throwException();
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader value, long length)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader value,
			long length) throws SQLException {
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
	public void updateClob(int columnIndex, Reader value, long length)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateClob(String columnLabel, Reader value, long length)
			throws SQLException {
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
	public void updateDouble(String columnLabel, double value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateFloat(int columnIndex, float value) throws SQLException {
		throwException();
	}

	@Override
	public void updateFloat(String columnLabel, float value)
			throws SQLException {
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
	public void updateNCharacterStream(int columnIndex, Reader value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateNCharacterStream(String columnLabel, Reader value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateNCharacterStream(int columnIndex, Reader value,
			long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateNCharacterStream(String columnLabel, Reader value,
			long length) throws SQLException {
		throwException();
	}

	@Override
	public void updateNClob(int columnIndex, NClob value) throws SQLException {
		throwException();
	}

	@Override
	public void updateNClob(String columnLabel, NClob value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateNClob(int columnIndex, Reader value) throws SQLException {
		throwException();
	}

	@Override
	public void updateNClob(String columnLabel, Reader value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateNClob(int columnIndex, Reader value, long length)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateNClob(String columnLabel, Reader value, long length)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateNString(int columnIndex, String value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateNString(String columnLabel, String value)
			throws SQLException {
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
	public void updateObject(String columnLabel, Object value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateObject(int columnIndex, Object value, int scale)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateObject(String columnLabel, Object value, int scale)
			throws SQLException {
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
	public void updateRowId(String columnLabel, RowId value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateSQLXML(int columnIndex, SQLXML value) throws SQLException {
		throwException();
	}

	@Override
	public void updateSQLXML(String columnLabel, SQLXML value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateShort(int columnIndex, short value) throws SQLException {
		throwException();
	}

	@Override
	public void updateShort(String columnLabel, short value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateString(int columnIndex, String value) throws SQLException {
		throwException();
	}

	@Override
	public void updateString(String columnLabel, String value)
			throws SQLException {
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
	public void updateTimestamp(int columnIndex, Timestamp value)
			throws SQLException {
		throwException();
	}

	@Override
	public void updateTimestamp(String columnLabel, Timestamp value)
			throws SQLException {
		throwException();
	}

	@Override
	public boolean wasNull() throws SQLException {
		// Throws in both modes, so callers cannot ask whether the last value read was SQL NULL.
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
	 * The message says the method is not available when the dbsrv-compatible driver is used. It is
	 * thrown whatever the value of isDBSrv, and it is the single source of the unsupported-method
	 * error.
	 */
	private void throwException()throws SQLException{
		throw new SQLException("采用兼容dbsrv的驱动时,该方法无效");
	}

}
