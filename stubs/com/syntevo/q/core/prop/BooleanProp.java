// Stand-in for the settings library com.syntevo.q.core.prop, which can't be had: only what this project calls.
package com.syntevo.q.core.prop;

/**
 * Boolean property described by the {@link QPropDescB} on the subclass's superclass; read at each call.
 */
public class BooleanProp {
	public boolean get() {
		QPropDescB desc = getClass().getAnnotatedSuperclass().getAnnotation(QPropDescB.class);
		String value = System.getProperty(desc.key());
		return value != null ? Boolean.parseBoolean(value.trim()) : desc.def();
	}
}
