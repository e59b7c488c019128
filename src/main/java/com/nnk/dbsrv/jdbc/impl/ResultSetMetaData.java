/*
 * Supplies result-set metadata in two modes. In dbsrv mode it answers from an array of column
 * names and a list of string rows given at construction. Otherwise it wraps a JDBC
 * ResultSetMetaData and forwards to it. Only column count, display size, label and name are
 * answered; every other method throws a RuntimeException naming itself, in both modes.
 */
package com.nnk.dbsrv.jdbc.impl;

import java.sql.SQLException;
import java.util.List;

public class ResultSetMetaData implements java.sql.ResultSetMetaData {


  /** the name of columns */
  private String[] columnNames;

  /**
   * Rows as string arrays indexed like columnNames; read only by getColumnDisplaySize.
   */
  private List<String[]> dataList;

  private java.sql.ResultSetMetaData resultSetMetaData;

  private boolean isDBSrv;
  /**
   * Cached columnNames.length; stays 0 when the object is built by the wrapping constructor.
   */
  private int columnNameLen;

  /**
   * dbsrv-mode constructor; columnNames must be non-null because its length is read here.
   */
  public ResultSetMetaData(boolean isDBSrv, String[] columnNames, List<String[]> resultDataList) {
    this.columnNames = columnNames;
    this.dataList = resultDataList;
    this.isDBSrv = isDBSrv;
    this.columnNameLen = columnNames.length;
  }

  /**
   * Wrapping constructor; columnNames and dataList stay null, so isDBSrv is expected to be false.
   */
  public ResultSetMetaData(boolean isDBSrv, java.sql.ResultSetMetaData resultSetMetaData) {
    this.resultSetMetaData = resultSetMetaData;
    this.isDBSrv = isDBSrv;
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    throw new RuntimeException("当前方法isWrapperFor(Class<?> iface)无效");
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new RuntimeException("当前方法unwrap(Class<T> iface)无效");
  }

  @Override
  public String getCatalogName(int column) throws SQLException {
    throw new RuntimeException("当前方法getCatalogName(int arg0)无效");
  }

  @Override
  public String getColumnClassName(int column) throws SQLException {
    throw new RuntimeException("当前方法getColumnClassName(int arg0)无效");
  }

  @Override
  public int getColumnCount() throws SQLException {
    if (isDBSrv) {
      return this.columnNameLen;
    } else {
      return this.resultSetMetaData.getColumnCount();
    }
  }

  /**
   * In dbsrv mode the width is the longest string in 1-based column i across all rows: rows
   * {"ab","x"} and {"abcd","yz"} give 4 for i=1 and 2 for i=2. With no rows the result is 0. A
   * null cell throws NullPointerException, and an index outside the row throws
   * ArrayIndexOutOfBoundsException rather than SQLException.
   */
  @Override
  public int getColumnDisplaySize(int i) throws SQLException {
    if (isDBSrv) {
      int maxSize = 0;
      for (String[] tempData : this.dataList) {
        int tempLen = tempData[i - 1].length();
        if (tempLen > maxSize) {
          maxSize = tempLen;
        }
      }
      return maxSize;
    } else {
      return this.resultSetMetaData.getColumnDisplaySize(i);
    }

  }

  /**
   * dbsrv mode checks that 1 ≤ i ≤ columnNameLen before indexing, so with three columns i=0 or i=4
   * raises SQLException. In this mode getColumnLabel and getColumnName return the same string.
   */
  @Override
  public String getColumnLabel(int i) throws SQLException {
    if (isDBSrv) {
      if (i >= 1 && i <= this.columnNameLen) {
        return this.columnNames[i - 1];
      } else {
        throw new SQLException("the index of array '" + i + "' out of bounds");
      }
    } else {
      return this.resultSetMetaData.getColumnLabel(i);
    }

  }

  @Override
  public String getColumnName(int i) throws SQLException {
    if (isDBSrv) {
      if (i >= 1 && i <= this.columnNameLen) {
        return this.columnNames[i - 1];
      } else {
        throw new SQLException("the index of array '" + i + "' out of bounds");
      }
    } else {
      return this.resultSetMetaData.getColumnName(i);
    }

  }

  /**
   * Type, precision and the other descriptive queries are not answered in either mode, even when a
   * wrapped JDBC metadata object could answer them.
   */
  @Override
  public int getColumnType(int column) throws SQLException {
    throw new RuntimeException("当前方法getColumnType(int arg0)无效");
  }

  @Override
  public String getColumnTypeName(int column) throws SQLException {
    throw new RuntimeException("当前方法getColumnTypeName(int arg0)无效");
  }

  @Override
  public int getPrecision(int column) throws SQLException {
    throw new RuntimeException("当前方法getPrecision(int arg0)无效");
  }

  @Override
  public int getScale(int column) throws SQLException {
    throw new RuntimeException("当前方法getScale(int arg0)无效");
  }

  @Override
  public String getSchemaName(int column) throws SQLException {
    throw new RuntimeException("当前方法getSchemaName(int arg0)无效");
  }

  @Override
  public String getTableName(int column) throws SQLException {
    throw new RuntimeException("当前方法getTableName(int column)无效");
  }

  @Override
  public boolean isAutoIncrement(int column) throws SQLException {
    throw new RuntimeException("当前方法isAutoIncrement(int column)无效");
  }

  @Override
  public boolean isCaseSensitive(int column) throws SQLException {
    throw new RuntimeException("当前方法isCaseSensitive(int column)无效");
  }

  @Override
  public boolean isCurrency(int column) throws SQLException {
    throw new RuntimeException("当前方法isCurrency(int column)无效");
  }

  @Override
  public boolean isDefinitelyWritable(int column) throws SQLException {
    throw new RuntimeException("当前方法isDefinitelyWritable(int column)无效");
  }

  @Override
  public int isNullable(int column) throws SQLException {
    throw new RuntimeException("当前方法isNullable(int column)无效");
  }

  @Override
  public boolean isReadOnly(int column) throws SQLException {
    throw new RuntimeException("当前方法isReadOnly(int column)无效");
  }

  @Override
  public boolean isSearchable(int column) throws SQLException {
    throw new RuntimeException("当前方法isSearchable(int column)无效");
  }

  @Override
  public boolean isSigned(int column) throws SQLException {
    throw new RuntimeException("当前方法isSigned(int column)无效");
  }

  @Override
  public boolean isWritable(int column) throws SQLException {
    throw new RuntimeException("当前方法isWritable(int column)无效");
  }

}
