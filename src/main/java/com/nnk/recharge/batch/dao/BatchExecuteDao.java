/*
 * Declares the writes to the Batch table. Each method returns the number of rows its update
 * changed, as BatchExecuteDaoImpl does.
 */
package com.nnk.recharge.batch.dao;

public interface BatchExecuteDao {

	/**
	 * Changes the state only while it still equals limitStatus, so 0 means the batch was in
	 * another state.
	 */
	int updateCfmState(long id, int status, int limitStatus);

	int updateCfmSuccess(long id, long count);

	int updateCfmFail(long id, long count);

	int updateCmfresult(long id, int result);

	int updateProcessCount(long id, long count);

	int updateProcessedCount(long id, long count);

	int initProcessCount(long id);
}
