/*
 * Converts Character fields to SQLite INTEGER columns by storing the char code, e.g. 'A' as 65,
 * and casting the stored int back on read; null maps to null.
 */
package com.garteno.ypxy.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.garteno.ypxy.db.sqlite.ColumnDbType;

/**
 * char converter
 */
public class CharColumnConverter implements ColumnConverter<Character> {
    @Override
    public Character getFieldValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : (char) cursor.getInt(index);
    }

    @Override
    public Character getFieldValue(final String fieldStringValue) {
        // Only the first character is kept, so "abc" gives 'a'; an empty or null string gives
        // null.
        return TextUtils.isEmpty(fieldStringValue) ? null : fieldStringValue.charAt(0);
    }

    @Override
    public Object fieldValue2ColumnValue(Character fieldValue) {
        return fieldValue == null ? null : (int) fieldValue;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
