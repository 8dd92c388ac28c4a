package com.garteno.ypxy.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * View注入<br>
 * single:findViewById(...)、parentView:parentView.findViewById(...)
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

    /**
     * view id
     */
    public int value();

    /**
     * Parent id
     */
    public int parentId() default 0;

}
