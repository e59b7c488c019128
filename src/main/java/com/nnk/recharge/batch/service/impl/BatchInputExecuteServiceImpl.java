package com.nnk.recharge.batch.service.impl;

import com.nnk.recharge.batch.dao.BatchInputExecuteDao;
import com.nnk.recharge.batch.dao.impl.BatchInputExecuteDaoImpl;
import com.nnk.recharge.batch.service.BatchInputExecuteService;

/**
 * Adds no logic of its own: each call goes straight to a BatchInputExecuteDaoImpl created with the
 * service.
 */
public class BatchInputExecuteServiceImpl implements BatchInputExecuteService {

	/**
	 * One DAO per service instance; all of them share BaseDao's single DatabaseManager.
	 */
	private BatchInputExecuteDao batchInputDao;

	public BatchInputExecuteServiceImpl() {
		batchInputDao = new BatchInputExecuteDaoImpl();
	}

	@Override
	public int updateSendOrderIdById(long id, String sendOrderId) {
		return batchInputDao.updateSendOrderIdById(id, sendOrderId);
	}

	@Override
	public int updateCmfresult(long id, int result) {
		return batchInputDao.updateCmfresult(id, result);
	}

	@Override
	public int updateOrderId(long id, String orderId) {
		return batchInputDao.updateOrderId(id, orderId);
	}

	@Override
	public int updateComment(long id, String comment) {
		return batchInputDao.updateComment(id, comment);
	}

}
