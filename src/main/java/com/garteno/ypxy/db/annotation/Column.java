package com.garteno.ypxy.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表列名.
 * <p/>
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * 表列名.
     *
     * @return
     */
    String column() default "";

    /**
     * 默认值，不填则设置为空
     *
     * @return
     */
    String defaultValue() default "";
}
