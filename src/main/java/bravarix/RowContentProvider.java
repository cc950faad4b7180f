/*
 * Supplies the row height from the current font and the header background from the draw context's
 * color palette.
 */
package bravarix;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

class RowContentProvider implements ContentProvider {
	private final DrawContext context;

	RowContentProvider(DrawContext context, ColorPalette colors) {
		this.context = context;
	}

	/**
	 * The font's height with 2 pixels above and below.
	 */
	@Override
	public int getRowHeight(GC gc) {
		return gc.getFontMetrics().getHeight() + 4;
	}

	@Override
	public Color getHeaderBackground() {
		return context.getColors().headerBackground();
	}
}
