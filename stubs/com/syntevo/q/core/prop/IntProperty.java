// Stand-in for the settings library com.syntevo.q.core.prop, which can't be had: only what this project calls.
package com.syntevo.q.core.prop;

/**
 * Integer property described by the {@link QPropDescI} on the subclass's superclass; read at each call.
 */
public class IntProperty {
	public int getValue() {
		QPropDescI desc = getClass().getAnnotatedSuperclass().getAnnotation(QPropDescI.class);
		String value = System.getProperty(desc.key());
		return value != null ? Integer.parseInt(value.trim()) : desc.def();
	}
}
