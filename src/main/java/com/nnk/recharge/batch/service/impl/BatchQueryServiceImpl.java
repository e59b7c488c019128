package com.nnk.recharge.batch.service.impl;

import com.nnk.recharge.batch.dao.BatchQueryDao;
import com.nnk.recharge.batch.dao.impl.BatchQueryDaoImpl;
import com.nnk.recharge.batch.entity.db.BatchVo;
import com.nnk.recharge.batch.service.BatchQueryService;

import java.util.List;

/**
 * Passes both batch lookups straight to a BatchQueryDaoImpl created with the service.
 */
public class BatchQueryServiceImpl implements BatchQueryService {

	/**
	 * Created in the constructor and never replaced.
	 */
	private BatchQueryDao batchDao;

	public BatchQueryServiceImpl() {
		batchDao = new BatchQueryDaoImpl();
	}

	@Override
	public List<BatchVo> getRechargeTask(int status) {
		return batchDao.getRechargeTask(status);
	}

	@Override
	public BatchVo getRechargeTask(long id) {
		return batchDao.getRechargeTask(id);
	}

}
