/*
 * Holds one Batch row. It has getters only, so BaseDao.query fills it through fastjson's
 * non-public field support. Its counters are a snapshot from the time of the read; changes go back
 * to the table through BatchExecuteDao, not into this object.
 */
package com.nnk.recharge.batch.entity.db;

/**
 * 批次(表Batch)
 */
public class BatchVo {
	private long id;
	private int type;
	private long taskAmount;
	/**
	 * Compared against the number of input rows; the tests show a batch whose processCount exceeds
	 * its rows sends nothing.
	 */
	private long processCount;
	private long processedCount;
	/**
	 * Group size between sleeps.
	 */
	private long everyTimeSendMaxCount;
	private long sleepTime;
	private long cfmSuccess;
	private long cfmFail;

	public long getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public long getTaskAmount() {
		return taskAmount;
	}

	public long getProcessCount() {
		return processCount;
	}

	public long getProcessedCount() {
		return processedCount;
	}

	public long getEveryTimeSendMaxCount() {
		return everyTimeSendMaxCount;
	}

	public long getSleepTime() {
		return sleepTime;
	}

	public long getCfmSuccess() {
		return cfmSuccess;
	}

	public long getCfmFail() {
		return cfmFail;
	}
}
