/*
 * Builds the WHERE and ORDER BY part of a query for one entity type. Conditions are joined with
 * OR, column names are quoted, and each value becomes a ? placeholder whose text goes, in the same
 * order, to getArgs.
 */
package com.garteno.ypxy.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件，交给DbUtils.findAll/findFirst执行。
 * 列名用表的列名；值一律作为参数绑定。
 */
public class Selector {
    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> whereArgs = new ArrayList<String>();
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * 重新设定条件：columnName op ?
     */
    public Selector where(String columnName, String op, Object value) {
        where.setLength(0);
        // Clearing both the text and the arguments means a second call to where starts over rather
        // than adding a condition.
        whereArgs.clear();
        return append(columnName, op, value);
    }

    /**
     * 追加一个用OR连接的条件
     */
    public Selector or(String columnName, String op, Object value) {
        return append(columnName, op, value);
    }

    /**
     * 排序，desc为true时降序
     */
    public Selector orderBy(String columnName, boolean desc) {
        orderBy = "\"" + columnName + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    private Selector append(String columnName, String op, Object value) {
        // Example: where("id", "=", 5).or("id", "=", 7) builds "id" = ? OR "id" = ? with args
        // ["5", "7"].
        if (where.length() > 0) {
            where.append(" OR ");
        }
        where.append('"').append(columnName).append("\" ").append(op).append(" ?");
        whereArgs.add(String.valueOf(value));
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /**
     * 表名之后的SQL部分：" WHERE ... ORDER BY ..."，没有条件时为空串
     */
    public String getClause() {
        // Example: with no conditions and orderBy("date", true) this gives " ORDER BY "date"
        // DESC".
        return (where.length() > 0 ? " WHERE " + where : "") + (orderBy != null ? " ORDER BY " + orderBy : "");
    }

    public String[] getArgs() {
        return whereArgs.toArray(new String[whereArgs.size()]);
    }
}
