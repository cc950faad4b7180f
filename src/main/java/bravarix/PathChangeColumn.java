/*
 * Column that prefixes each commit row with a bold bracketed label describing how the node's file
 * references differ from those of its first entry, then hands the rest of the cell to drawContent.
 * diffRefs builds that label; drawRow, addDescriptionLine and appendText each fetch both reference
 * lists through getRefs and call it. Rows without entries, or whose lists show no difference on
 * one side, get no label. The Item and AbstractValueNode overloads cast to CommitNode and forward.
 */
package bravarix;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PathChangeColumn extends RefColumnBase {
	/**
	 * Cached bold font from FontCache; null means it is derived again on the next labelled draw.
	 */
	private Font branchFont;

	protected abstract void drawContent(CommitNode node, int x, int y, int width, int height, GC gc, Color foreground, Color background, Display display, DrawState drawState, RefColumn refColumn, Event event);
	@Nullable protected abstract List getRefs(CommitNode node, boolean makeAbsolute);

	protected PathChangeColumn(RefPairFactory refPairFactory, CommentSource commentSource, ColumnSpec spec, @NotNull DrawerFactory drawerFactory) {
		super(refPairFactory, commentSource, spec, drawerFactory);
	}

	@Override
	protected int measureWidth(@NotNull ItemList items, int average, boolean exact, GC gc, Display display,
			Event event) {
		// Cleared on each measurement so the next draw rebuilds the bold font from whatever font
		// the gc has then.
		branchFont = null;
		return super.measureWidth(items, average, exact, gc, display, event);
	}

	protected void drawRow(CommitNode node, int x, int y, int width, int height, GC gc,
			Color foreground, Color background, Display display, DrawState drawState, RefColumn refColumn, Event event) {
		final List entries = node.getEntries();
		if (entries.size() > 0) {
			final CommitNode firstChild = (CommitNode) entries.get(0);
			// The first entry's refs form the parent side of the comparison against this node's
			// own refs.
			final List parentRefs = getRefs(firstChild, true);
			TextPair pair = diffRefs(getRefs(node, true), parentRefs);
			if (pair != null) {
				final String text;
				final String longText = pair.label;
				final String shortText = pair.shortLabel;
				// Labels longer than Layout.LONG_LABEL_LENGTH fall back to the short label when
				// one exists; the ambiguous label has none, so it is always drawn in full.
				if (longText.length() > Layout.LONG_LABEL_LENGTH && shortText != null) {
					text = shortText;
				} else {
					text = longText;
				}
				gc.setForeground(foreground);
				final Font oldFont = gc.getFont();
				if (branchFont == null) {
					// Name and height of the first FontData entry are kept and the style is set to
					// bold.
					final FontData fontData = oldFont.getFontData()[0];
					branchFont = FontCache.instance().getFont(
						new FontData(fontData.getName(), fontData.getHeight(), SWT.BOLD));
				}
				gc.setFont(branchFont);
				final String string = '[' + text + ']';
				gc.drawString(string, x, y);
				// The label width plus a 3-pixel gap is taken off the cell, so drawContent starts
				// after the label and gets less width.
				final int xOffset = gc.stringExtent(string).x + 3;
				x += xOffset;
				width -= xOffset;
				// Restoring the font keeps bold from carrying into drawContent and later cells.
				gc.setFont(oldFont);
			}
		}
		drawContent(node, x, y, width, height, gc, foreground, background, display, drawState, refColumn, event);
	}

	protected void addDescription(@NotNull CommitNode node, int index, @NotNull TooltipBuilder builder,
			ColumnSettings settings) {
		super.addDescription(node, index, builder, settings);
		addDescriptionLine(node, builder);
	}

	protected void addDescriptionLine(@NotNull CommitNode node, @NotNull TooltipBuilder builder) {
		final List entries = node.getEntries();
		if (entries.size() > 0) {
			final CommitNode firstChild = (CommitNode) entries.get(0);
			final List parentRefs = getRefs(firstChild, true);
			TextPair pair = diffRefs(getRefs(node, true), parentRefs);
			if (pair != null) {
				// The tooltip always shows the full label, never the short one.
				builder.setStyle(2);
				builder.append(pair.label);
			}
		}
	}

	public void appendText(CommitNode node, StringBuilder builder) {
		final List entries = node.getEntries();
		if (entries.size() > 0) {
			final CommitNode firstChild = (CommitNode) entries.get(0);
			final List parentRefs = getRefs(firstChild, true);
			final TextPair pair = diffRefs(getRefs(node, true), parentRefs);
			if (pair != null) {
				String longText = pair.label;
				String shortText = pair.shortLabel;
				// Uses the same short/long rule as drawRow. The trailing space separates the
				// label from the text that follows.
				builder.append("["
						+ ((longText.length() > Layout.LONG_LABEL_LENGTH && shortText != null) ? shortText : longText)
						+ "] ");
			}
		}
	}

	/**
	 * Compares the lists by equals and keeps, on each side, the refs missing from the other. A
	 * label is made only when both sides keep at least one; if either list is null or one side
	 * holds nothing the other lacks, the result is null.
	 */
	@Nullable private TextPair diffRefs(@Nullable List childRefs, @Nullable List parentRefs) {
		if (childRefs == null || parentRefs == null) return null;

		final List<ChangedFile> uniqueChildRefs = new ArrayList<>();
		for (final ChangedFile reference : (List<ChangedFile>) childRefs) {
			if (!parentRefs.contains(reference)) {
				uniqueChildRefs.add(reference);
			}
		}
		final List<ChangedFile> uniqueParentRefs = new ArrayList<>();
		for (final ChangedFile reference : (List<ChangedFile>) parentRefs) {
			if (!childRefs.contains(reference)) {
				uniqueParentRefs.add(reference);
			}
		}
		if (uniqueParentRefs.size() != 0 && uniqueChildRefs.size() != 0) {
			// at least one differs for sure
			if (uniqueParentRefs.size() == 1 && uniqueChildRefs.size() == 1) {
				final String text;
				final String shortLabel;
				final ChangedFile parentRef = uniqueParentRefs.get(0);
				final ChangedFile childRef = uniqueChildRefs.get(0);
				// Different file names give a rename label with the parent's path; equal names
				// with equal paths use the directory of the parent's parent, and otherwise the
				// parent's own directory, both as a move.
				if (!Objects.equals(parentRef.getFileName(), childRef.getFileName())) {
					text = "Renamed from " + parentRef.getPath();
					shortLabel = "Renamed";
				} else if (Objects.equals(parentRef.getPath(), childRef.getPath())) {
					text = "Moved from " + parentRef.getParent().getDirectory();
					shortLabel = "Moved";
				} else {
					text = "Moved from " + parentRef.getDirectory();
					shortLabel = "Moved";
				}
				return new TextPair(text, shortLabel);
			} else {
				// More than one unpaired ref on either side cannot be matched one to one, so only
				// a long label is returned.
				return new TextPair("Paths changed (ambiguous)", null);
			}
		} else {
			return null;
		}
	}

	@Override
	protected void addDescription(@NotNull AbstractValueNode node, int index, @NotNull TooltipBuilder builder,
			ColumnSettings settings) {
		// The cast throws ClassCastException for nodes that are not CommitNode.
		addDescription((CommitNode) node, index, builder, settings);
	}

	@Override
	protected void drawRow(AbstractValueNode node, int x, int y, int width,
			int height, GC gc, Color foreground, Color background, Display display, DrawState drawState,
			RefColumn refColumn, Event event) {
		drawRow((CommitNode) node, x, y, width, height, gc, foreground, background, display, drawState, refColumn, event);
	}

	@Override
	public void appendText(Item item, StringBuilder builder) {
		appendText((CommitNode) item, builder);
	}

	@Override
	protected void addDescription(@NotNull Item item, int index, @NotNull TooltipBuilder builder, ColumnSettings settings) {
		addDescription((CommitNode) item, index, builder, settings);
	}
}
