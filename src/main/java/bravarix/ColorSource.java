package bravarix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

/**
 * The colors of header rows, from a palette.
 */
public class ColorSource {
	private final ColorPalette palette;

	public ColorSource(ColorPalette palette) {
		this.palette = palette;
	}

	public Color headerBackground() {
		return palette.get(SWT.COLOR_WIDGET_BACKGROUND);
	}
}
