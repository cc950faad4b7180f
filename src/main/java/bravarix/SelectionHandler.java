package bravarix;

/**
 * Handles the selection of a view's table: copy.
 */
public class SelectionHandler {
	final BlameView view;

	public SelectionHandler(BlameView view) {
		this.view = view;
	}

	/**
	 * Puts the table's selected rows on the clipboard; nothing without a selection.
	 */
	public void copy(ItemTable table) {
		String text = table.getSelectionText();
		if (!text.isEmpty()) {
			Ui.copyToClipboard(text);
		}
	}
}
