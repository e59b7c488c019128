/*
 * Runs one recharge pass for a single batch. It claims the batch by moving it from runnable to
 * processing, loads its detail rows and handles each pending (1) or failed (2) row: it gives the
 * row a 12-character send order id if needed, sends the recharge request and writes the outcome to
 * the row and to the batch counters. Sending pauses after every everyTimeSendMaxCount requests and
 * stops after processCount rows. Afterwards it advances the processed total and clears
 * processCount, then marks the batch processed or returns it to init, depending on the success
 * count.
 */
package com.nnk.recharge.batch.task;

import com.nnk.recharge.batch.common.DateUtil;
import com.nnk.recharge.batch.common.ProtocolUtil;
import com.nnk.recharge.batch.common.TimeUtil;
import com.nnk.recharge.batch.config.ConfirmStatus;
import com.nnk.recharge.batch.config.LoadConfig;
import com.nnk.recharge.batch.entity.db.BatchInputVo;
import com.nnk.recharge.batch.entity.db.BatchVo;
import com.nnk.recharge.batch.service.BatchExecuteService;
import com.nnk.recharge.batch.service.BatchInputExecuteService;
import com.nnk.recharge.batch.service.BatchInputQueryService;
import com.nnk.recharge.batch.service.BatchQueryService;
import com.nnk.recharge.batch.service.impl.BatchExecuteServiceImpl;
import com.nnk.recharge.batch.service.impl.BatchInputExecuteServiceImpl;
import com.nnk.recharge.batch.service.impl.BatchInputQueryServiceImpl;
import com.nnk.recharge.batch.service.impl.BatchQueryServiceImpl;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class RechargeTask implements Runnable {

	private final static Logger logger = Logger.getLogger(RechargeTask.class);

	private BatchInputQueryService batchInputQueryService;
	private BatchInputExecuteService batchInputExecuteService;
	private BatchQueryService batchQueryService;
	private BatchExecuteService batchExecuteService;

	private BatchVo batchVo;

	/**
	 * Each task builds its own service objects; batchVo is the snapshot taken when the batch was
	 * scanned, and its counters are never refreshed.
	 */
	public RechargeTask(BatchVo batchVo) {
		this.batchInputQueryService = new BatchInputQueryServiceImpl();
		this.batchInputExecuteService = new BatchInputExecuteServiceImpl();
		this.batchQueryService = new BatchQueryServiceImpl();
		this.batchExecuteService = new BatchExecuteServiceImpl();

		this.batchVo = batchVo;
	}

	/**
	 * 对入库数据进行执行
	 */
	@Override
	public void run() {
		if (batchVo == null) {
			return;
		}
		// 更新任务状态
		int updateTaskResult = batchExecuteService.updateCfmState(batchVo.getId(), ConfirmStatus.PROCESSING_STATUS, ConfirmStatus.RUNNABLE_STATUS);
		if (updateTaskResult < 1) {
			logger.info("批次号【" + batchVo.getId() + "】更新任务状态失败，跳过此任务");
			return;
		}

		long sendCount = 0;
		long everyTimeSendMaxCount = batchVo.getEveryTimeSendMaxCount(); // 以0表示不启用
		long processCount = 0;

		List<BatchInputVo> batchInputVos;
		// 获取批次任务
		batchInputVos = batchInputQueryService.getBatchInputByBatchNo(batchVo.getId());
		// An empty list only logs here; the processCount check below still decides whether to
		// return.
		if (batchInputVos.isEmpty()) {
			logger.info("批次号『" + batchVo.getId() + "』未能在BatchInput表中找到符合条件的记录...");
		}

		// Example: processCount 50 with 40 eligible rows puts the batch back to runnable without
		// sending anything, while 50 or more rows go ahead.
		if (batchVo.getProcessCount() > batchInputVos.size()) {
			logger.info("批次号『" + batchVo.getId() + "』批次详情有效数据小于Batch.processCount，不满足条件，不发起充值");
			batchExecuteService.updateCfmState(batchVo.getId(), ConfirmStatus.RUNNABLE_STATUS, ConfirmStatus.PROCESSING_STATUS); // 放回可执行
			return;
		}

		// 开始对批次详情进行发送
		for (BatchInputVo batchInputVo : batchInputVos) {
			// 防止新增的加入进来
			if (processCount == batchVo.getProcessCount()) {
				logger.info("批次号『" + batchVo.getId() + "』到达本次任务执行数量，结束任务");
				break;
			}
			// 每次限制发送数量为0时，表示不启用
			if (everyTimeSendMaxCount != 0 && sendCount == batchVo.getEveryTimeSendMaxCount()) {
				Long sleepTime = batchVo.getSleepTime() * TimeUtil.SECONDS;
				if (sleepTime > 0) {
					try {
						logger.info("按照设置的时间间隔分批发送充值请求...间隔『" + batchVo.getSleepTime() + "』秒");
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						break;
					}
				}
				sendCount = 0; // 重置发送数量
			}

			// 更新sendOrderId（1：待处理，2：处理失败）
			if (batchInputVo.getCmfresult() == 1 || batchInputVo.getCmfresult() == 2) {
				String sendOrderId = batchInputVo.getSendorderid();
				// An id that is empty or not exactly 12 characters is replaced by one generated
				// from today's date; a null id would throw here.
				if (sendOrderId.isEmpty() || sendOrderId.length() != 12) { // 生成订单ID
					String day = DateUtil.formatDate(new Date(), "yyyyMMdd");
					sendOrderId = ProtocolUtil.orderIdSystem(day);
					// If generation fails or the database write reports no row, the row is skipped
					// for this pass and is not counted as sent.
					if (sendOrderId.isEmpty() || sendOrderId.length() != 12) {
						continue;
					}
					int result = batchInputExecuteService.updateSendOrderIdById(batchInputVo.getId(), sendOrderId);
					if (result < 1) {
						continue;
					}
					batchInputVo.setSendorderid(sendOrderId);
				}
			}

			if (batchInputVo.getCmfresult() == 1 || batchInputVo.getCmfresult() == 2) {
				// The row's result, order id and comment are read again after the request, so the
				// earlier result is kept to decide how the batch counters move.
				int cmfresult = batchInputVo.getCmfresult();
				// 【充值请求】向远程发送数据
				ProtocolUtil.rechargeRequest(batchInputVo, LoadConfig.TypeMap.get(batchVo.getType()));

				// Counters are read fresh from the database rather than taken from the snapshot,
				// and each is written back as the read value plus or minus one.
				BatchVo batchCountVo = batchQueryService.getRechargeTask(batchVo.getId());
				// Any result other than 2 after the request, including 1, counts as success and is
				// stored as 99.
				if (batchInputVo.getCmfresult() == 2) {
					logger.info("充值失败：批次『" + batchInputVo.getBatchno() + "』的一笔【" + batchInputVo.toString() + "】");

					// 更新充值状态
					batchInputExecuteService.updateCmfresult(batchInputVo.getId(), batchInputVo.getCmfresult());

					// A pending row that now fails raises cfmFail by one; a row that had failed
					// before and fails again leaves it unchanged.
					if (cmfresult == 1) { // 如果此前未对此笔充值进行计入错误数量
						batchExecuteService.updateCfmFail(batchVo.getId(), batchCountVo.getCfmFail() + 1);
					}
				} else {
					logger.info("充值成功：批次『" + batchInputVo.getBatchno() + "』的一笔【" + batchInputVo.toString() + "】");
					batchInputExecuteService.updateCmfresult(batchInputVo.getId(), 99);
					batchExecuteService.updateCfmSuccess(batchVo.getId(), batchCountVo.getCfmSuccess() + 1);

					// A previously failed row that now succeeds moves one count across, for
					// example fail 3 and success 7 become fail 2 and success 8.
					if (cmfresult == 2) { // 如果以前有过失败记录，减去1
						batchExecuteService.updateCfmFail(batchVo.getId(), batchCountVo.getCfmFail() - 1);
					}
				}
				batchInputExecuteService.updateOrderId(batchInputVo.getId(), batchInputVo.getOrderid());
				batchInputExecuteService.updateComment(batchInputVo.getId(), batchInputVo.getComment());
				sendCount++;
				processCount++;
			}
		}
		// 更新已处理总数
		int updateProcessedCountResult = batchExecuteService.updateProcessedCount(batchVo.getId(), batchVo.getProcessedCount() + processCount);
		if (updateProcessedCountResult > 0) {
			// 推进成功后，清空单次处理数量
			batchExecuteService.initProcessCount(batchVo.getId());
		}

		BatchVo vo = batchQueryService.getRechargeTask(batchVo.getId());
		if (vo.getTaskAmount() <= vo.getCfmSuccess()) { // 成功数达到总任务数，状态为完成
			batchExecuteService.updateCfmState(batchVo.getId(), ConfirmStatus.PROCESSED_STATUS, ConfirmStatus.PROCESSING_STATUS);
		} else { // 成功数未达到总任务数，放回待处理
			batchExecuteService.updateCfmState(batchVo.getId(), ConfirmStatus.INIT_STATUS, ConfirmStatus.PROCESSING_STATUS);
		}

		List<BatchInputVo> batchInputSuccessVos = batchInputQueryService.isAllSuccess(batchVo.getId());
		// The batch result becomes 99 once the success list holds at least the snapshot's
		// taskAmount rows.
		if (batchInputSuccessVos.size() >= batchVo.getTaskAmount()) {
			// 如果所有都已经成功，则更新处理状态为全部成功
			batchExecuteService.updateCmfresult(batchVo.getId(), 99);
		}
	}
}
