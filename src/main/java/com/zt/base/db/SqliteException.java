/*
 * Checked exception for database failures, carrying either a message or a wrapped cause.
 */
package com.zt.base.db;

/**
 * Sqlite数据库处理异常
 * 
 *
 */
public class SqliteException extends Exception {
	private static final String TAG = "SqliteException";

	private static final long serialVersionUID = -3510932147765370352L;

	public SqliteException(String message) {
		super(message);
	}

	public SqliteException(Throwable throwable) {
		// The implicit no-argument super constructor leaves the message null, so the cause carries
		// the detail.
		try {
			initCause(throwable);
		} catch (Throwable e) {
			// 无法设置原因时忽略
		}
	}
}
