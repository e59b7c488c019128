/*
 * Positions of the space-separated fields of a head reply, from sn at 0 to field names at 8, plus
 * fixed reply values.
 */
package com.nnk.dbsrv.client.handler;

public interface NNKQueryDict {

	int SN_INDEX = 0;
	int RESULT_INDEX = SN_INDEX + 1;
	int MSGENC_INDEX = RESULT_INDEX + 1;
	int AFFECTED_ROWS_INDEX = MSGENC_INDEX + 1;
	int ROW_COUNT_INDEX = AFFECTED_ROWS_INDEX + 1;
	int LAST_INSERID_INDEX = ROW_COUNT_INDEX + 1;
	int FIELDS_NUM_INDEX = LAST_INSERID_INDEX + 1;
	int TYPE_INDEX = FIELDS_NUM_INDEX + 1;

	int FIELDS_NAME_INDEX = TYPE_INDEX + 1;

	/**
	 * 其它常量
	 */

	String EXEC_SUCCESS = "1"; // sql执行成功标识

	/**
	 * Field-name value meaning the reply carries no columns.
	 */
	String EMPTY = "NA"; // 空

	String COLUMN_SEPA_CHAR = "~"; // 数据列分隔

}
