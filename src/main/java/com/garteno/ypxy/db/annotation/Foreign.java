package com.garteno.ypxy.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Foreign Key Annotation
 * <p/>
 * 默认属性名
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Foreign {
    /**
     * 列名
     *
     * @return
     */
    String column() default "";

    /**
     * 外键约束，相当于SQL的 foreign key
     *
     * @return
     */
    String foreign();
}
