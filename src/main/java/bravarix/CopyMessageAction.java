package bravarix;

class CopyMessageAction extends ActionBase {
	final BlameItem commit;
	final BlameView view;

	CopyMessageAction(BlameView view, String text, BlameItem item) {
		super(text);
		this.view = view;
		this.commit = item;
	}

	/**
	 * Copies the row's message; nothing while it is not loaded.
	 */
	@Override
	protected void execute() {
		if (commit.getText() != null) {
			Ui.copyToClipboard(commit.getText());
		}
	}
}
