/*
 * Base for columns that show one value per row as text, formatted by the subclass through
 * formatValue. The width comes only from getColumnWidth, never from the rows, and both drawing and
 * copied text skip null values; drawn text starts at the cell's x, so it is left-aligned.
 */
package bravarix;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.jetbrains.annotations.NotNull;

public abstract class AbstractValueColumn extends ColumnBase
{
	protected abstract int getColumnWidth(GC gc);
	protected abstract String formatValue(Object value);

	@Override
	protected int computeWidth(@NotNull ItemList items, int average, boolean exact, GC gc,
			Display display, Event event) {
		// Row contents, average and exact are ignored, so long values are never measured here.
		return getColumnWidth(gc);
	}

	protected void drawText(AbstractValueNode item, @NotNull ItemList items, int itemIndex,
			int x, int y, int textY, int width, int height, int indent,
			boolean isSelected, boolean isFocused, boolean isHoverCell,
			Color foreground, Color background,
			GC gc, Display display, Event event) {
		final Object value = item.getValue();
		if (value != null) {
			// formatValue is only ever called with a non-null value.
			gc.drawString(formatValue(value), x, textY);
		}
	}

	@Override
	protected void reset() {}

	public void appendText(AbstractValueNode item, StringBuilder builder) {
		final Object value = item.getValue();
		if (value != null) {
			builder.append(formatValue(value));
		}
	}

	@Override
	protected void drawText(Item item, @NotNull ItemList items, int itemIndex,
			int x, int y, int textY, int width, int height, int indent,
			boolean isSelected, boolean isFocused, boolean isHoverCell,
			Color foreground, Color background,
			GC gc, Display display, Event event) {
		// The Item overloads cast to AbstractValueNode before forwarding; other item types throw
		// ClassCastException.
		drawText((AbstractValueNode) item, items, itemIndex,
				x, y, textY, width, height, indent, isSelected,
				isFocused, isHoverCell, foreground, background,
				gc, display, event);
	}

	@Override
	public void appendText(Item item, StringBuilder builder) {
		appendText((AbstractValueNode) item, builder);
	}
}
