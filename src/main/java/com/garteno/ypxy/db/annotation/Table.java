package com.garteno.ypxy.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表名
 * <p/>
 * 备注：默认属性名
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * 表名.
     *
     * @return
     */
    String name() default "";

    /**
     * 在表第一次创建完时，执行该SQL语句
     *
     * @return
     */
    String execAfterTableCreated() default "";
}
