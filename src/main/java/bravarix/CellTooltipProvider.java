/*
 * Fills the tooltip of a table item. A header shows its file name in bold. That is followed by an
 * in-progress note while the view is loading and the header is the model's current line, or else
 * by a reset-filter link while a context filter is set. A blame row's text goes through the
 * formatter for the repository of the current position.
 */
package bravarix;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

class CellTooltipProvider implements TooltipProvider {
	final BlameView view;

	CellTooltipProvider(BlameView blameView) {
		this.view = blameView;
	}

	@Override
	public void fillTooltip(@NotNull Object object, boolean isSelected, @NotNull TooltipBuilder builder) {
		// Any item that is not a blame row is cast to FileHeader.
		Item item = (Item) object;
		LineSelection lineSelection = view.model.getPosition();
		LineRef lineRef = lineSelection != null ? lineSelection.getLine() : null;
		if (!(item instanceof BlameItem)) {
			LineRef itemLine = ((FileHeader) item).getLine();
			String fileName = itemLine.getRef().getName();
			builder.setBold(true);
			builder.append(fileName);
			builder.setBold(false);
			if (view.inProgress && Objects.equals(itemLine, lineRef)) {
				builder.append(" (" + I18n.translate("in progress") + ")");
			} else if (view.blameContext.getFilter() != null) {
				builder.append(" (");
				builder.appendLink("Reset Filter", "reset-filter");
				builder.append(")");
			}
		} else {
			BlameItem blameItem = (BlameItem) item;
			// With no position, the formatter is requested for a null repository.
			Repository repo = lineSelection != null ? lineSelection.getLine().getRepo() : null;
			view.blameData.getFormatter(repo).format(blameItem.getText(), builder);
		}
	}

	@Override
	public boolean isDisabled() {
		return false;
	}
}
