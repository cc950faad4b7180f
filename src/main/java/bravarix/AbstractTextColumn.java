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
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	protected void reset() {
	}

	@Override
	protected void drawText(Item item, @NotNull ItemList items, int itemIndex, int x, int y, int textY, int width, int height, int indent,
			boolean isSelected, boolean isFocused, boolean isHooverCell, Color foreground, Color background, GC gc, Display display, Event event) {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public void appendText(Item item, StringBuilder builder) {
		throw new UnsupportedOperationException("issue 5");
	}
}
