/*
 * Supplies the author text for each blame row of a table column, returning it only when it differs
 * from the row directly above, so a run of rows by one author gets text only on its first row.
 */
package bravarix;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class AuthorColumn extends AbstractTextColumn<BlameItem> {
	final BlameView view;

	AuthorColumn(BlameView blameView) {
		this.view = blameView;
	}

	@Override
	protected String authorIfChanged(@NotNull BlameItem commit, @Nullable BlameItem above) {
		CommitInfo info = commit.getInfo();
		CommitInfo previous = above != null ? above.getInfo() : null;
		String text = CommitInfo.authorOf(info);
		// The topmost row always counts as changed, and Objects.equals treats two null authors as
		// equal.
		boolean changed = previous == null || !Objects.equals(text, CommitInfo.authorOf(previous));
		if (changed) {
			return text;
		}
		return null;
	}
}
