package com.garteno.ypxy.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/***
 * Get the activity of content view, To invoke the setContentView method(...).
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {

	// Runtime retention lets the layout id be read by reflection from the annotated class.
	int value();

}
