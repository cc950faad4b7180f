/*
 * Menu action that copies one blame row's revision ID string to the clipboard.
 */
package bravarix;

class CopyIdAction extends ActionBase {
	final BlameItem commit;
	final BlameView view;

	CopyIdAction(BlameView view, String text, BlameItem item) {
		super(text);
		this.view = view;
		this.commit = item;
	}

	@Override
	protected void execute() {
		Ui.copyToClipboard(commit.getRevision().getValue());
	}
}
