package com.garteno.ypxy.db.converter;

import android.database.Cursor;

import com.garteno.ypxy.db.sqlite.ColumnDbType;

/**
 * Column Converter Interface ,For Customer Fields
 */
public interface ColumnConverter<T> {
    /**
     * 获取字段对应列的值
     *
     * @param cursor
     * @param index
     * @return
     */
    T getFieldValue(Cursor cursor, int index);

    /**
     * 获取字段的值
     *
     * @param fieldStringValue
     * @return
     */
    T getFieldValue(String fieldStringValue);

    /**
     * 字段的值对应到列的值
     *
     * @param fieldValue
     * @return
     */
    Object fieldValue2ColumnValue(T fieldValue);

    /**
     * 列类型
     *
     * @return
     */
    ColumnDbType getColumnDbType();
}
