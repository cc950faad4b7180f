/*
 * Draws the main column of the blame table and supplies its copy text. A cell with no text yet
 * shows a muted "Loading ..." placeholder, and other cells are drawn through the view's tooltip
 * support. Copied text is the base column's text followed by the cell's tooltip text. getRefs
 * always returns null.
 */
package bravarix;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class BlameRowRenderer extends PathChangeColumn {
	final RowContentProvider layout;
	final TooltipProvider tooltips;
	final BlameView view;

	BlameRowRenderer(BlameView blameView, RefPairFactory refFunction, DetailProvider detailFunction, DrawContext drawContext, RowOptions options, RowContentProvider layoutProvider, TooltipProvider tooltipProvider) {
		super(refFunction, detailFunction, drawContext, options);
		this.view = blameView;
		this.layout = layoutProvider;
		this.tooltips = tooltipProvider;
	}

	@Override
	protected void drawContent(CommitNode cell, int left, int top, int width, int height, GC gc, Color fg, Color bg, Display display, DrawState drawState, RefColumn refColumn, Event event) {
		if (cell.getText() == null) {
			gc.setForeground(Colors.MUTED_TEXT.getColor());
			gc.drawString("Loading ...", left, top);
		} else if (width > 0) {
			if (cell instanceof CommitItem) {
				CommitItem commit = (CommitItem) cell;
				// Auxiliary rows take the background color as foreground, so their text blends
				// into the background.
				gc.setForeground(commit.getKind() == LineKind.auxiliary ? bg : fg);
			} else {
				gc.setForeground(fg);
			}

			view.tooltipSupport.draw(cell, left, top, width, true, event);
		}
	}

	@Override
	@NotNull
	public ContentProvider getContentProvider() {
		return layout;
	}

	@Override
	public void appendText(CommitNode cell, StringBuilder sb) {
		super.appendText(cell, sb);
		// The tooltip is filled with isSelected false and appended right after the base text, with
		// no separator.
		TooltipTextBuilder builder = new TooltipTextBuilder();
		tooltips.fillTooltip(cell, false, builder);
		sb.append(builder.toText());
	}

	@Override
	@Nullable
	protected List getRefs(CommitNode row, boolean includeTags) {
		return null;
	}
}
