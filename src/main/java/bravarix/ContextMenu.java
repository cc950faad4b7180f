package bravarix;

/**
 * The context menu and hover tooltips of a table.
 */
public class ContextMenu {
	/**
	 * Shows the tooltip of the row under the mouse.
	 */
	public interface HoverHandler {
		Object show(Item item, int x, int y, TooltipSupport tooltips, ItemTable itemTable, ContextDefaults defaults, int index);
	}

	public static ContextMenu create(ItemTable table, SelectionHandler selectionHandler, TooltipSupport tooltips, ViewHost viewHost,
			ContextDefaults defaults, HoverHandler hoverHandler) {
		throw new UnsupportedOperationException("issue 5");
	}

	public void addMenuCallback(MenuCallback callback) {
		throw new UnsupportedOperationException("issue 5");
	}

	public void addSeparator() {
		throw new UnsupportedOperationException("issue 5");
	}

	public void addItem(ActionBase action) {
		throw new UnsupportedOperationException("issue 5");
	}
}
