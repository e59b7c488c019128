/*
 * Declares the Batch reads: every batch in one cfmState, or one batch by id.
 */
package com.nnk.recharge.batch.dao;

import com.nnk.recharge.batch.entity.db.BatchVo;

import java.util.List;

public interface BatchQueryDao {

	List<BatchVo> getRechargeTask(int status);

	BatchVo getRechargeTask(long id);
}
