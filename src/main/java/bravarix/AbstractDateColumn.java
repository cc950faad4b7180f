/*
 * Base for table columns that show one optional date per row, with subclasses supplying the date
 * through getDate. Width is measured over every row's formatted date with its digits widened,
 * drawing right-aligns the formatted text in the cell, and copied text uses the settings' date
 * format. The Item overloads cast to AbstractValueNode and forward to the typed methods.
 */
package bravarix;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractDateColumn extends ColumnBase {
	/**
	 * Gives both the formatter used for drawing and measuring and the settings whose date format
	 * is used for copied text.
	 */
	private final DateContext context;
	@Nullable protected abstract Date getDate(AbstractValueNode item);

	protected AbstractDateColumn(@NotNull DateContext context) {
		this.context = context;
	}

	@Override
	protected int computeWidth(@NotNull ItemList items, int average, boolean exact, GC gc,
			Display display, Event event) {
		// A set, so rows whose dates share one digit pattern are measured only once; an empty list
		// leaves it empty and the method returns 0.
		final Set<String> strings = new HashSet<>();
		for (int i = 0; i < items.size(); i++) {
			final AbstractValueNode item = (AbstractValueNode) items.get(i);
			if (item != null) {
				final String string = formatDate(item);
				if (string != null) {
					// Turns a date such as "3/14/2021" into "9/99/9999", so the width also covers
					// other dates of the same shape even where digit glyphs differ in width.
					final StringBuilder builder = new StringBuilder();
					for (int j = 0; j < string.length(); j++) {
						final char ch = string.charAt(j);
						if (Character.isDigit(ch)) {
							builder.append("9"); // use largest digit
						} else {
							builder.append(ch); // leave symbols unchanged
						}
					}
					strings.add(builder.toString());
				}
			}
		}
		int maxWidth = 0;
		for (final String string : strings) {
			final int width = gc.stringExtent(string).x;
			maxWidth = Math.max(maxWidth, width);
		}
		return maxWidth;
	}

	protected void drawText(AbstractValueNode item, @NotNull ItemList items, int itemIndex,
			int x, int y, int textY, int width, int height, int indent,
			boolean isSelected, boolean isFocused, boolean isHoverCell,
			Color foreground, Color background,
			GC gc, Display display, Event event) {
		final String string = formatDate(item);
		// Rows whose getDate returns null draw nothing.
		if (string == null)
			return;
		// right-aligned within the cell
		gc.drawString(string, x + width - gc.stringExtent(string).x, textY);
	}

	@Nullable
	private String formatDate(AbstractValueNode item) {
		final Date date = getDate(item);
		return date != null ? context.getFormatter().format(date) : null;
	}

	@Override
	protected void reset() {}

	public void appendText(AbstractValueNode item, StringBuilder builder) {
		final Date date = getDate(item);
		if (date == null) return;
		// Uses the settings' date format rather than context.getFormatter(), which formatDate uses
		// for drawing and width.
		builder.append(context.getSettings().getDateFormat().format(date));
	}

	@Override
	protected void drawText(Item item, @NotNull ItemList items, int itemIndex,
			int x, int y, int textY, int width, int height, int indent,
			boolean isSelected, boolean isFocused, boolean isHoverCell,
			Color foreground, Color background,
			GC gc, Display display, Event event) {
		// The cast throws ClassCastException for items that are not AbstractValueNode.
		drawText((AbstractValueNode) item, items, itemIndex,
				x, y, textY, width, height, indent,
				isSelected, isFocused, isHoverCell,
				foreground, background,
				gc, display, event);
	}

	@Override
	public void appendText(Item item, StringBuilder builder) {
		appendText((AbstractValueNode) item, builder);
	}
}
