package bravarix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * The log of a blamed file, as rows of the line history.
 */
public class Graph {
	private final BlameData data;
	private final LineRef line;
	private final List<LogEntry> log;
	@Nullable
	private volatile List<BlameItem> rows;

	public Graph(BlameData data, LineRef line, Collection<LogEntry> log) {
		this.data = data;
		this.line = line;
		this.log = new ArrayList<>(log);
	}

	/**
	 * The rows, null until laid out.
	 */
	@Nullable
	public List<BlameItem> getRows() {
		return rows;
	}

	/**
	 * One row per commit of the log, newest first; auxiliary for a commit that changed no chosen
	 * line of the repository.
	 */
	public void layout() {
		Set<Hash> changed = new HashSet<>();
		for (LineRef chosen : data.getLines()) {
			LineEntry entry = data.getEntry(chosen);
			if (chosen.getRepo() == line.getRepo() && entry != null) {
				entry.layout.computeRows(null, RowOptions.create(false)).forEach(row -> changed.add(row.getRevision()));
			}
		}
		List<BlameItem> layout = new ArrayList<>();
		log.stream().sorted(Comparator.comparingInt(LogEntry::topoIndex).reversed()).forEach(entry -> layout.add(new CommitItem(line, entry.info(),
				List.of(new PathChange(entry.entries()[0].path().text())), changed.contains(entry.commitId()) ? LineKind.changed : LineKind.auxiliary)));
		rows = layout;
	}
}
