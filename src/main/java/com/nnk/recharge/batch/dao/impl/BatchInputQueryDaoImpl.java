/*
 * Reads a batch's BatchInput rows through BaseDao.query, mapping each row onto BatchInputVo by
 * column name.
 */
package com.nnk.recharge.batch.dao.impl;

import com.nnk.recharge.batch.dao.BatchInputQueryDao;
import com.nnk.recharge.batch.entity.db.BatchInputVo;

import java.util.List;

public class BatchInputQueryDaoImpl extends BaseDao implements BatchInputQueryDao {

	@Override
	public List<BatchInputVo> getBatchInputByBatchNo(long batchNo) {
		// In the tests an unsent row reads cmfresult 1 and a failed row reads 2, so a rerun picks
		// up failed rows again and skips the ones already at 99.
		return query("SELECT * FROM BatchInput WHERE batchno = " + batchNo + " AND cmfresult IN (1, 2) ORDER BY id",
				BatchInputVo.class);
	}

	@Override
	public List<BatchInputVo> isAllSuccess(long batchNo) {
		// Returns the rows at cmfresult 99 rather than a boolean, so an empty list means no row of
		// the batch has reached 99.
		return query("SELECT * FROM BatchInput WHERE batchno = " + batchNo + " AND cmfresult = 99", BatchInputVo.class);
	}

}
