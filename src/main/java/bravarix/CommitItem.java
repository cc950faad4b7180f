/*
 * A history row carrying its commit's full info and whether the line changed there or is
 * auxiliary. Its text is the commit message, which is null until loaded.
 */
package bravarix;

import java.util.List;

/**
 * A history row whose commit is known.
 */
public class CommitItem extends BlameItem {
	private final CommitInfo commit;
	private final LineKind kind;

	public CommitItem(LineRef line, CommitInfo commit, List<PathChange> paths, LineKind kind) {
		super(line, commit.getHash(), paths);
		this.commit = commit;
		this.kind = kind;
	}

	public Commit getCommit() {
		return commit;
	}

	@Override
	public CommitInfo getInfo() {
		return commit;
	}

	public LineKind getKind() {
		return kind;
	}

	@Override
	public String getText() {
		return commit.getMessage();
	}
}
