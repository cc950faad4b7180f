package bravarix;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A column of a text that is shown only where it differs from the row above.
 */
public abstract class AbstractTextColumn<T> extends ColumnBase {
	@Nullable
	protected abstract String authorIfChanged(@NotNull T item, @Nullable T above);

	@Override
	protected int computeWidth(@NotNull ItemList items, int average, boolean exact, GC gc, Display display, Event event) {
		int width = 0;
		for (int i = 0; i < items.size(); i++) {
			StringBuilder builder = new StringBuilder();
			appendText(items.get(i), builder);
			width = Math.max(width, gc.stringExtent(builder.toString()).x);
		}
		return width;
	}

	@Override
	protected void reset() {
	}

	/**
	 * The row above counts only when it is a BlameItem; a row under a header always shows its text.
	 */
	@Override
	protected void drawText(Item item, @NotNull ItemList items, int itemIndex, int x, int y, int textY, int width, int height, int indent,
			boolean isSelected, boolean isFocused, boolean isHoverCell, Color foreground, Color background, GC gc, Display display, Event event) {
		Item above = itemIndex > 0 ? items.get(itemIndex - 1) : null;
		String text = authorIfChanged((T) item, above instanceof BlameItem ? (T) above : null);
		if (text != null) {
			gc.drawString(text, x, textY, true);
		}
	}

	@Override
	public void appendText(Item item, StringBuilder builder) {
		String text = authorIfChanged((T) item, null);
		if (text != null) {
			builder.append(text);
		}
	}
}
