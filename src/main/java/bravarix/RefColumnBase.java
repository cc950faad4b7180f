/*
 * Base for table columns that draw a row's text after its references. It builds one
 * ReferenceColumnAdapter from the given factories and passes it to drawRow on every paint, after
 * pointing it at the widget being painted. The column width is the widest first line of
 * appendText's output over all items, capped at MAX_CHARS average characters. Tooltips add the
 * row's comment when the adapter gives one.
 */
package bravarix;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.jetbrains.annotations.NotNull;

/**
 * A column that draws a row's text after its references.
 */
public abstract class RefColumnBase extends ColumnBase implements RowRenderer {
	/**
	 * Width cap in average character widths; with 7-pixel characters the column is at most 560
	 * pixels wide.
	 */
	private static final int MAX_CHARS = 80;
	final ReferenceColumnAdapter refColumn;
	final ColumnSpec spec;
	/**
	 * Stays null until setContentProvider is called.
	 */
	private ContentProvider contentProvider;

	protected RefColumnBase(RefPairFactory refPairFactory, CommentSource commentSource, ColumnSpec spec, @NotNull DrawerFactory drawerFactory) {
		this.refColumn = new ReferenceColumnAdapter(refPairFactory, commentSource, drawerFactory);
		this.spec = spec;
	}

	protected abstract void drawRow(AbstractValueNode node, int x, int y, int width, int height, GC gc, Color foreground, Color background,
			Display display, DrawState drawState, RefColumn refColumn, Event event);

	/**
	 * The widest first line that appendText gives, at most MAX_CHARS average characters.
	 */
	protected int measureWidth(@NotNull ItemList items, int average, boolean exact, GC gc, Display display, Event event) {
		int width = 0;
		for (int i = 0; i < items.size(); i++) {
			StringBuilder builder = new StringBuilder();
			appendText(items.get(i), builder);
			// Only the first line of each item's text is measured, so later lines never widen the
			// column.
			width = Math.max(width, gc.stringExtent(RowSource.firstLine(builder)).x);
		}
		// With a widest line of 900 pixels and a 7.5-pixel average character, this gives min(900,
		// 600) = 600.
		return Math.min(width, (int) (gc.getFontMetrics().getAverageCharacterWidth() * MAX_CHARS));
	}

	@Override
	protected int computeWidth(@NotNull ItemList items, int average, boolean exact, GC gc, Display display, Event event) {
		// The average, exact and event arguments are passed on, but measureWidth does not read
		// them.
		return measureWidth(items, average, exact, gc, display, event);
	}

	@Override
	protected void reset() {
	}

	@Override
	protected void drawText(Item item, @NotNull ItemList items, int itemIndex, int x, int y, int textY, int width, int height, int indent,
			boolean isSelected, boolean isFocused, boolean isHoverCell, Color foreground, Color background, GC gc, Display display, Event event) {
		// The one adapter serves every row, so it is repointed at the widget being painted before
		// each row is drawn.
		refColumn.control = (Control) event.widget;
		// A new DrawState holds this row's selection, focus and hover flags, and textY is passed
		// as the y position.
		drawRow((AbstractValueNode) item, x, textY, width, height, gc, foreground, background, display, new DrawState(isSelected, isFocused, isHoverCell), refColumn, event);
	}

	protected void addDescription(@NotNull AbstractValueNode node, int index, @NotNull TooltipBuilder builder, ColumnSettings settings) {
		// The cast selects the Item overload, which casts again to Row, so the node must be a Row.
		addDescription((Item) node, index, builder, settings);
	}

	/**
	 * Writes the row's comment, if it has one.
	 */
	protected void addDescription(@NotNull Item item, int index, @NotNull TooltipBuilder builder, ColumnSettings settings) {
		Comment comment = refColumn.getComment((Row) item);
		// Rows without a comment add nothing to the tooltip.
		if (comment != null) {
			builder.append(comment.toString());
		}
	}

	@Override
	public void setContentProvider(ContentProvider contentProvider) {
		this.contentProvider = contentProvider;
	}

	@Override
	public ContentProvider getContentProvider() {
		return contentProvider;
	}
}
