/*
 * Names SWT system colors; getColor looks each one up on the calling thread's display, so it needs
 * the UI thread.
 */
package bravarix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public enum Colors {
	MUTED_TEXT(SWT.COLOR_DARK_GRAY);

	private final int id;

	Colors(int id) {
		this.id = id;
	}

	public Color getColor() {
		return Display.getCurrent().getSystemColor(id);
	}
}
