/*
 * Converts Boolean fields to and from SQLite INTEGER columns, storing true as 1 and false as 0;
 * null stays null in each direction.
 */
package com.garteno.ypxy.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.garteno.ypxy.db.sqlite.ColumnDbType;

/**
 * boolean converter
 */
public class BooleanColumnConverter implements ColumnConverter<Boolean> {
    @Override
    public Boolean getFieldValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Boolean getFieldValue(final String fieldStringValue) {
        // A one-character string is true only when it is "1", so "0" gives false; longer strings
        // go to Boolean.valueOf, so "true" gives true and "yes" gives false.
        return TextUtils.isEmpty(fieldStringValue) ? null :
                fieldStringValue.length() == 1 ? "1".equals(fieldStringValue) : Boolean.valueOf(fieldStringValue);
    }

    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        return fieldValue == null ? null : (fieldValue ? 1 : 0);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
