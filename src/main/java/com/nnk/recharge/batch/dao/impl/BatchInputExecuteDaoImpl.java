/*
 * Records each BatchInput row's send results, one UPDATE per column. String values go through
 * BaseDao.quote so an embedded single quote, for example in a reply used as a comment, is escaped
 * rather than ending the literal.
 */
package com.nnk.recharge.batch.dao.impl;

import com.nnk.recharge.batch.dao.BatchInputExecuteDao;

public class BatchInputExecuteDaoImpl extends BaseDao implements BatchInputExecuteDao {

	@Override
	public int updateSendOrderIdById(long id, String sendOrderId) {
		// A null sendOrderId throws NullPointerException inside quote before any SQL runs.
		return update("UPDATE BatchInput SET sendorderid = " + quote(sendOrderId) + " WHERE id = " + id);
	}

	@Override
	public int updateCmfresult(long id, int result) {
		return update("UPDATE BatchInput SET cmfresult = " + result + " WHERE id = " + id);
	}

	@Override
	public int updateOrderId(long id, String orderId) {
		return update("UPDATE BatchInput SET orderid = " + quote(orderId) + " WHERE id = " + id);
	}

	@Override
	public int updateComment(long id, String comment) {
		// Overwrites any earlier comment on the row.
		return update("UPDATE BatchInput SET comment = " + quote(comment) + " WHERE id = " + id);
	}

}
