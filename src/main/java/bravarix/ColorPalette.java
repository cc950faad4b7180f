package bravarix;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * The colors of a display.
 */
public class ColorPalette {
	private final Display display;

	public ColorPalette(Display display) {
		this.display = display;
	}

	/**
	 * The system color with the SWT.COLOR_* id.
	 */
	public Color get(int id) {
		return display.getSystemColor(id);
	}
}
