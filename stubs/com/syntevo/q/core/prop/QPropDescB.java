// Stand-in for the settings library com.syntevo.q.core.prop, which can't be had: only what this project calls.
package com.syntevo.q.core.prop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a boolean property on the superclass of its subclass; its value is the Java system
 * property named by the key when that is set, else the default.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE_USE)
public @interface QPropDescB {
	String key();
	boolean def();
	String desc() default "";
}
