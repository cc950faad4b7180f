package bravarix;

/**
 * A chosen line, shown at a commit.
 */
public final class LineSelection {
	private final LineRef line;
	private final Commit commit;

	public LineSelection(LineRef line, Commit commit) {
		this.line = line;
		this.commit = commit;
	}

	public LineRef getLine() {
		return line;
	}

	public Commit getCommit() {
		return commit;
	}
}
