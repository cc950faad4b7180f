/*
 * Date column for blame rows, taking each row's date from its commit info and giving null when the
 * row has no info.
 */
package bravarix;

import java.util.Date;

class DateColumn extends AbstractDateColumn {
	final BlameView view;

	DateColumn(BlameView blameView, ColumnSettings columnSettings) {
		super(columnSettings);
		this.view = blameView;
	}

	@Override
	protected Date getDate(AbstractValueNode item) {
		CommitInfo info = ((BlameItem) item).getInfo();
		return info != null ? info.getDate() : null;
	}
}
