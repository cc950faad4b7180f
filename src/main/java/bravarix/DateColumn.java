package bravarix;

import java.util.Date;

class DateColumn extends AbstractDateColumn<BlameItem> {
	final BlameView view;

	DateColumn(BlameView blameView, ColumnSettings columnSettings) {
		super(columnSettings);
		this.view = blameView;
	}

	/**
	 * Null when the row has no commit info.
	 */
	@Override
	protected Date getDate(BlameItem item) {
		CommitInfo info = item.getInfo();
		return info != null ? info.getDate() : null;
	}
}
