package com.garteno.ypxy.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配合递归查询使用
 * <p/>
 * 默认属性名
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Finder {
    /**
     * 值查询列名，相当于SQL的where
     *
     * @return
     */
    String valueColumn();

    /**
     * 目标查询列名，相当于SQL的select
     *
     * @return
     */
    String targetColumn();
}
