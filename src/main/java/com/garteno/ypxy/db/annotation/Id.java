package com.garteno.ypxy.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键ID
 * <p/>
 * 备注：主键类型只支持 int/long 和 String
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    /**
     * 表列名.
     *
     * @return
     */
    String column() default "";
}
