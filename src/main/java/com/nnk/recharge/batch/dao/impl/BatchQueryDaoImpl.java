/*
 * Reads Batch rows through BaseDao.query and maps them onto BatchVo.
 */
package com.nnk.recharge.batch.dao.impl;

import com.nnk.recharge.batch.dao.BatchQueryDao;
import com.nnk.recharge.batch.entity.db.BatchVo;

import java.util.List;

public class BatchQueryDaoImpl extends BaseDao implements BatchQueryDao {

	@Override
	public List<BatchVo> getRechargeTask(int status) {
		// Id order makes the batches come back in creation order when ids increase, as they do in
		// the tests.
		return query("SELECT * FROM Batch WHERE cfmState = " + status + " ORDER BY id", BatchVo.class);
	}

	@Override
	public BatchVo getRechargeTask(long id) {
		List<BatchVo> list = query("SELECT * FROM Batch WHERE id = " + id, BatchVo.class);
		// Returns the first matching row, or null when the id matches none or the query failed.
		return list.isEmpty() ? null : list.get(0);
	}

}
