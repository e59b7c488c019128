/*
 * Lets callers catch the reply wait timeout as SQLTimeoutException, or as any SQLException.
 */
package com.nnk.dbsrv.client.core.exception;

import java.sql.SQLTimeoutException;

/**
 * 等待DBSrv回执超时
 */
public class TimeoutException extends SQLTimeoutException {

	private static final long serialVersionUID = 1L;

	public TimeoutException(String reason) {
		super(reason);
	}
}
