/*
 * Runtime marker mapping a field to a result column; an empty name means the field's own name, and
 * PRIMARY_KEY marks the key used by get.
 */
package com.nnk.dbsrv.client.heleper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	
	public enum Type {
		PRIMARY_KEY, NONE
	}
	
	String name() default "";
	Type type() default Type.NONE;
	
}
