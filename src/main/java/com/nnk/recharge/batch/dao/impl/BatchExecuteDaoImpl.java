/*
 * Writes batch progress to the Batch table with one UPDATE per method, built by concatenating the
 * numeric arguments and run through BaseDao.update. Every method returns the affected-row count,
 * which is 0 both when no row matches and when the statement fails.
 */
package com.nnk.recharge.batch.dao.impl;

import com.nnk.recharge.batch.dao.BatchExecuteDao;

public class BatchExecuteDaoImpl extends BaseDao implements BatchExecuteDao {

	@Override
	public int updateCfmState(long id, int status, int limitStatus) {
		// Works as compare-and-set: updateCfmState(5, 3, 1) moves batch 5 to state 3 only if it is
		// still in state 1, so two callers can't both make the same move.
		return update("UPDATE Batch SET cfmState = " + status + " WHERE id = " + id + " AND cfmState = " + limitStatus);
	}

	@Override
	public int updateCfmSuccess(long id, long count) {
		// Overwrites the column with an absolute value rather than adding to it, so callers pass
		// the full running total.
		return update("UPDATE Batch SET cfmSuccess = " + count + " WHERE id = " + id);
	}

	@Override
	public int updateCfmFail(long id, long count) {
		return update("UPDATE Batch SET cfmFail = " + count + " WHERE id = " + id);
	}

	@Override
	public int updateCmfresult(long id, int result) {
		return update("UPDATE Batch SET cmfresult = " + result + " WHERE id = " + id);
	}

	@Override
	public int updateProcessCount(long id, long count) {
		return update("UPDATE Batch SET processCount = " + count + " WHERE id = " + id);
	}

	@Override
	public int updateProcessedCount(long id, long count) {
		return update("UPDATE Batch SET processedCount = " + count + " WHERE id = " + id);
	}

	@Override
	public int initProcessCount(long id) {
		// Same effect as updateProcessCount(id, 0).
		return update("UPDATE Batch SET processCount = 0 WHERE id = " + id);
	}

}
