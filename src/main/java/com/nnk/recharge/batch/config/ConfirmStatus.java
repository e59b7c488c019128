/*
 * Integer status codes: initial 0, runnable 1, processing 2, processed 3.
 */
package com.nnk.recharge.batch.config;

public class ConfirmStatus {  
	
	//初始化状态
	public static final int INIT_STATUS = 0;
	
	//可执行状态
	public static final int RUNNABLE_STATUS = 1;
	
	//处理中状态
	public static final int PROCESSING_STATUS = 2;
	
	//已处理状态
	public static final int PROCESSED_STATUS = 3;
}
