/*
 * Mirrors BatchInputExecuteDao, each write keyed by row id and returning the affected-row count.
 */
package com.nnk.recharge.batch.service;

public interface BatchInputExecuteService {

	int updateSendOrderIdById(long id, String sendOrderId);

	int updateCmfresult(long id, int result);

	int updateOrderId(long id, String orderId);

	int updateComment(long id, String comment);
}
