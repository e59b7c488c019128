/*
 * Handles batch-level updates: confirm state, success and failure counts, result code, the per-run
 * process count and the cumulative processed count. Each method passes its arguments unchanged to
 * a DAO that the constructor creates and returns the DAO's int result.
 */
package com.nnk.recharge.batch.service.impl;

import com.nnk.recharge.batch.dao.BatchExecuteDao;
import com.nnk.recharge.batch.dao.impl.BatchExecuteDaoImpl;
import com.nnk.recharge.batch.service.BatchExecuteService;

public class BatchExecuteServiceImpl implements BatchExecuteService {

	private BatchExecuteDao batchDao;

	public BatchExecuteServiceImpl() {
		batchDao = new BatchExecuteDaoImpl();
	}

	/**
	 * RechargeTask passes the target state first and the state it expects the batch to be in as
	 * limitStatus, and treats a returned value below 1 as the change not being made.
	 */
	@Override
	public int updateCfmState(long id, int status, int limitStatus) {
		return batchDao.updateCfmState(id, status, limitStatus);
	}

	@Override
	public int updateCfmSuccess(long id, long count) {
		return batchDao.updateCfmSuccess(id, count);
	}

	@Override
	public int updateCfmFail(long id, long count) {
		return batchDao.updateCfmFail(id, count);
	}

	@Override
	public int updateCmfresult(long id, int result) {
		return batchDao.updateCmfresult(id, result);
	}

	@Override
	public int updateProcessCount(long id, long count) {
		return batchDao.updateProcessCount(id, count);
	}

	@Override
	public int updateProcessedCount(long id, long count) {
		return batchDao.updateProcessedCount(id, count);
	}

	@Override
	public int initProcessCount(long id) {
		return batchDao.initProcessCount(id);
	}

}
