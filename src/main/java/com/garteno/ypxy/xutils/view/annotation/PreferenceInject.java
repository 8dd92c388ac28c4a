/*
 * Runtime-retained annotation for fields, holding one required string value that reflection can
 * read while the app runs.
 */
package com.garteno.ypxy.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface PreferenceInject {

	public String value();

}
