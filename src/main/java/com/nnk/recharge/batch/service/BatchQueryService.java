/*
 * Mirrors BatchQueryDao; the id lookup returns null when nothing matches.
 */
package com.nnk.recharge.batch.service;

import com.nnk.recharge.batch.entity.db.BatchVo;

import java.util.List;

public interface BatchQueryService {

	List<BatchVo> getRechargeTask(int status);

	BatchVo getRechargeTask(long id);
}
