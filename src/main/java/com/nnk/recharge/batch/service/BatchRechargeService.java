/*
 * Starts the batch recharge service: a long MsgSrv connector for incoming requests, a database
 * scan on a fixed delay, and a cache drain that hands each queued batch to a RechargeTask on a
 * cached thread pool. batchMap is the hand-off point between them. In the tests a NewReCharge
 * request puts a batch into it, and the drain here takes batches out.
 */
package com.nnk.recharge.batch.service;

import com.nnk.recharge.batch.config.SystemConstant;
import com.nnk.recharge.batch.entity.db.BatchVo;
import com.nnk.recharge.batch.task.RechargeTask;
import com.nnk.recharge.batch.task.ScanDbTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import nnk.msgsrv.server.MsgSrvLongConnector;

import org.apache.log4j.Logger;

/**
 * 批充服务启动类
 */
public class BatchRechargeService {
	private static final Logger logger = Logger.getLogger(BatchRechargeService.class);

	// 待执行的批次,按批次号
	public static final Map<Long, BatchVo> batchMap = new ConcurrentHashMap<Long, BatchVo>();

	public static void main(String[] args) {
		// 接收NewReCharge请求
		new MsgSrvLongConnector("config/msgsrv-long.xml").start();

		// Two threads, one per repeating job, so a long scan can't hold up the drain.
		ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
		// A cached pool grows a thread per waiting batch, so batches run side by side instead of
		// queueing behind each other.
		final ExecutorService executor = Executors.newCachedThreadPool();
		// 定时扫描数据库中的待执行批次
		scheduler.scheduleWithFixedDelay(new ScanDbTask(), 0, SystemConstant.AUTO_CHECK_DATABASE_TIME, TimeUnit.MINUTES);
		// 定时执行缓存中的批次
		scheduler.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				// ConcurrentHashMap iteration is weakly consistent, so batches added during the
				// loop may be picked up now or on the next pass, and no
				// ConcurrentModificationException is thrown.
				for (Long id : batchMap.keySet()) {
					// Removing before launching, and checking for null, means a batch taken by
					// another remover is never started twice from one entry.
					BatchVo batchVo = batchMap.remove(id);
					if (batchVo != null) {
						executor.execute(new RechargeTask(batchVo));
					}
				}
			}
		}, SystemConstant.AUTO_CHECK_CACHE_TIME, SystemConstant.AUTO_CHECK_CACHE_TIME, TimeUnit.SECONDS);
		// main returns here while the executors' non-daemon threads keep the JVM running.
		logger.info("批充服务已启动");
	}
}
