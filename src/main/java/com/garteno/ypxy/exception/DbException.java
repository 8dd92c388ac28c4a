/*
 * A checked exception, so callers of the database layer must handle or declare each failure,
 * whether it carries a message or a cause.
 */
package com.garteno.ypxy.exception;

/**
 * 数据库操作失败（建表、读写出错）时由DbUtils抛出
 */
public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
