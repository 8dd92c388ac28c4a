/*
 * Lists the four SQLite storage classes a column can be declared with.
 */
package com.garteno.ypxy.db.sqlite;

/**
 * 列的SQLite存储类型
 */
public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
