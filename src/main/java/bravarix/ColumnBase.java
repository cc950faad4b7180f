/*
 * Declares what each table column supplies. It measures a width over all rows, draws one cell's
 * text at given bounds, selection, focus and hover states and colors, and appends plain text for a
 * row. reset drops what it measured earlier.
 */
package bravarix;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.jetbrains.annotations.NotNull;

/**
 * A column of the table.
 */
public abstract class ColumnBase {
	protected abstract int computeWidth(@NotNull ItemList items, int average, boolean exact, GC gc, Display display, Event event);

	/**
	 * Forgets what was measured before the rows changed.
	 */
	protected abstract void reset();

	protected abstract void drawText(Item item, @NotNull ItemList items, int itemIndex,
			int x, int y, int textY, int width, int height, int indent,
			boolean isSelected, boolean isFocused, boolean isHoverCell,
			Color foreground, Color background,
			GC gc, Display display, Event event);

	public abstract void appendText(Item item, StringBuilder builder);
}
