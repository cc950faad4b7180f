package bravarix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

/**
 * The history of one chosen line in a blame result.
 */
public class RowLayout {
	private final LineRef line;
	private final BlameResult result;
	private final BlameCache cache;

	public RowLayout(LineRef line, BlameResult result, BlameCache cache) {
		this.line = line;
		this.result = result;
		this.cache = cache;
	}

	/**
	 * The commit that last changed the line, then the commit that changed it before, and so on
	 * back to the commit that added it; newest first unless the options ask for the oldest. With a
	 * filter, only the rows whose message, author or revision contains it.
	 */
	public List<BlameItem> computeRows(@Nullable String filter, RowOptions options) {
		List<BlameItem> rows = new ArrayList<>();
		synchronized (result) {
			FileAtCommit file = line.getPath();
			int index = line.getIndex();
			BlameItem newer = null;
			while (file != null) {
				CommitBlame blame = result.blameOf(file);
				BlameLine blameLine = blame != null ? blame.line(index) : null;
				if (blameLine == null) {
					break;
				}
				LineOrigin origin = blameLine.origin();
				BlameItem row = createRow(origin, blameLine.author());
				if (newer != null) {
					newer.entries.add(row);
				}
				rows.add(row);
				newer = row;
				CommitBlame originBlame = result.blameOf(origin.file());
				BlameLine changed = originBlame != null ? originBlame.line(origin.line()) : null;
				LineOrigin previous = changed != null ? changed.previous() : null;
				file = previous != null ? previous.file() : null;
				index = previous != null ? previous.line() : 0;
			}
		}
		if (filter != null) {
			Predicate<String> predicate = PatternFactory.DEFAULT.toPredicate(filter);
			rows.removeIf(row -> !predicate.test(row.getRevision().getValue()) && !predicate.test(row.getInfo().getAuthor())
					&& (row.getText() == null || !predicate.test(row.getText())));
		}
		if (options.oldestFirst) {
			Collections.reverse(rows);
		}
		return rows;
	}

	private BlameItem createRow(LineOrigin origin, String author) {
		List<PathChange> paths = List.of(new PathChange(origin.file().path().text()));
		CommitInfo info = cache.infoOf(origin.file().commit());
		if (info != null) {
			return new CommitItem(line, info, paths, LineKind.changed);
		}
		return new PendingItem(line, new CommitInfo(origin.file().commit(), author, null, origin.date(), null), paths);
	}
}
