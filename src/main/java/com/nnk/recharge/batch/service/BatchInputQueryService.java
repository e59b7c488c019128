/*
 * Mirrors BatchInputQueryDao; both reads return lists that may be empty.
 */
package com.nnk.recharge.batch.service;

import com.nnk.recharge.batch.entity.db.BatchInputVo;

import java.util.List;

public interface BatchInputQueryService {

	List<BatchInputVo> getBatchInputByBatchNo(long batchNo);

	List<BatchInputVo> isAllSuccess(long batchNo);
}
