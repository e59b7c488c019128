/*
 * Positions and separators for a body reply: sn first, then the result-set text.
 */
package com.nnk.dbsrv.client.handler;

public interface NNKQueryBodyDict {
	int SN_INDEX = 0;
	int RESULT_SET_INDEX = SN_INDEX+1;
	
	int PROTOCOL_LENGTH = RESULT_SET_INDEX+1;
	
	String ROW_SEPA_CHAR = "\\|";
	String COLUMN_SEPA_CHAR = "~";
}
