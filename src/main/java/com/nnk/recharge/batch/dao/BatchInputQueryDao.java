/*
 * Declares the reads of a batch's BatchInput rows, both returning lists that are empty rather than
 * null when nothing matches.
 */
package com.nnk.recharge.batch.dao;

import com.nnk.recharge.batch.entity.db.BatchInputVo;

import java.util.List;

public interface BatchInputQueryDao {

	List<BatchInputVo> getBatchInputByBatchNo(long batchNo);

	List<BatchInputVo> isAllSuccess(long batchNo);
}
