/*
 * Handles a request announcing a new batch: it splits the request content on spaces and rejects
 * messages with fewer than four fields by writing an error reply and throwing. Otherwise it loads
 * the batch whose id is the first field and stores it in the shared BatchRechargeService.batchMap
 * under that id, replacing any earlier entry.
 */
package com.nnk.recharge.batch.action;

import com.nnk.recharge.batch.entity.db.BatchVo;
import com.nnk.recharge.batch.service.BatchQueryService;
import com.nnk.recharge.batch.service.BatchRechargeService;
import com.nnk.recharge.batch.service.impl.BatchQueryServiceImpl;

import java.util.Arrays;

import nnk.msgsrv.server.Request;

import org.apache.log4j.Logger;

/**
 * 获取新批次内容
 * 
 */
public class NewReChargeAction {
	private Logger logger = Logger.getLogger(this.getClass());
	private BatchQueryService batchService;// 批次查询服务

	public NewReChargeAction() {
		this.batchService = new BatchQueryServiceImpl();
	}

	public void handler(Request request) throws Exception {
		logger.info("收到新批充请求：" + request);

		// 01.解析协议
		String[] contents = request.getContent().split(" ");
		// The reply is written before the exception, so the sender always gets the format error
		// back.
		if (contents.length < 4) {
			request.setContent("协议格式不对");
			request.write(request.toString());
			throw new IllegalArgumentException("协议[" + Arrays.toString(contents)
					+ "]参数异常");
		}
		// A non-numeric first field throws NumberFormatException here, with no reply written.
		long id = Long.valueOf(contents[0]);

		// 02.查询批次信息
		BatchVo batchVo = batchService.getRechargeTask(id);

		// 03.放入运行缓存
		if (BatchRechargeService.batchMap.containsKey(batchVo.getId()))
			BatchRechargeService.batchMap.remove(batchVo.getId());
		BatchRechargeService.batchMap.put(batchVo.getId(), batchVo);
	}
}
