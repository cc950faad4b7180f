package bravarix;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A row of a line's history: the commit that changed the line, and the file's path there. Its
 * entry is the row of the line before that change.
 */
public abstract class BlameItem extends AbstractValueNode implements CommitNode {
	private final LineRef line;
	private final List<PathChange> paths;
	final List<BlameItem> entries = new ArrayList<>();

	protected BlameItem(LineRef line, Hash revision, List<PathChange> paths) {
		super(revision);
		this.line = line;
		this.paths = paths;
	}

	public LineRef getLine() {
		return line;
	}

	public Hash getRevision() {
		return (Hash) getValue();
	}

	@Nullable
	public abstract CommitInfo getInfo();

	public List<PathChange> getPaths() {
		return paths;
	}

	@Override
	public List getEntries() {
		return entries;
	}

	/**
	 * The row's key: its line and revision.
	 */
	public List getKey() {
		return List.of(line, getRevision());
	}
}
