/*
 * Reads the batches in runnable state and stores each one in the shared
 * BatchRechargeService.batchMap by id, so the map holds the latest read of every runnable batch.
 */
package com.nnk.recharge.batch.task;

import com.nnk.recharge.batch.config.ConfirmStatus;
import com.nnk.recharge.batch.config.SystemConstant;
import com.nnk.recharge.batch.entity.db.BatchVo;
import com.nnk.recharge.batch.service.BatchQueryService;
import com.nnk.recharge.batch.service.BatchRechargeService;
import com.nnk.recharge.batch.service.impl.BatchQueryServiceImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class ScanDbTask implements Runnable {

	private final static Logger logger = Logger.getLogger(ScanDbTask.class);

	private BatchQueryService batchService;

	public ScanDbTask() {
		this.batchService = new BatchQueryServiceImpl();
	}

	@Override
	public void run() {
		// 检查待充值的任务列表
		logger.info("每" + SystemConstant.AUTO_CHECK_DATABASE_TIME + "分钟检查批充任务，查询数据库中是否存在符合条件的待执行任务...");
		List<BatchVo> batchVos = batchService.getRechargeTask(ConfirmStatus.RUNNABLE_STATUS);
		for (BatchVo batchVo : batchVos) {
			// Removing the entry before putting it means the newly read BatchVo replaces the
			// earlier one; batches that stop being runnable stay in the map, because this loop
			// only adds entries.
			if (BatchRechargeService.batchMap.containsKey(batchVo.getId())) {
				BatchRechargeService.batchMap.remove(batchVo.getId());
			}
			BatchRechargeService.batchMap.put(batchVo.getId(), batchVo);
		}
	}
}
