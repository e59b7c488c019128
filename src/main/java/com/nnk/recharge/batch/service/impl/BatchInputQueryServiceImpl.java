/*
 * Provides read access to a batch's detail rows by forwarding each lookup unchanged to a DAO that
 * this instance creates.
 */
package com.nnk.recharge.batch.service.impl;

import com.nnk.recharge.batch.dao.BatchInputQueryDao;
import com.nnk.recharge.batch.dao.impl.BatchInputQueryDaoImpl;
import com.nnk.recharge.batch.entity.db.BatchInputVo;
import com.nnk.recharge.batch.service.BatchInputQueryService;

import java.util.List;

public class BatchInputQueryServiceImpl implements BatchInputQueryService {

	private BatchInputQueryDao batchInputDao;

	public BatchInputQueryServiceImpl() {
		batchInputDao = new BatchInputQueryDaoImpl();
	}

	@Override
	public List<BatchInputVo> getBatchInputByBatchNo(long batchNo) {
		return batchInputDao.getBatchInputByBatchNo(batchNo);
	}

	/**
	 * RechargeTask compares the size of this list with the batch's taskAmount to decide whether
	 * every row has succeeded.
	 */
	@Override
	public List<BatchInputVo> isAllSuccess(long batchNo) {
		return batchInputDao.isAllSuccess(batchNo);
	}

}
