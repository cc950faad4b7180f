/*
 * Identifies one line by repository, path, commit and 0-based index; equals and hashCode decide
 * which lines count as the same key.
 */
package bravarix;

import java.util.Objects;

/**
 * One line (0-based index) of one file at one commit of one repository.
 */
public final class LineRef {
	private final Repository repo;
	private final RepoPath ref;
	private final Commit commit;
	private final int index;

	public LineRef(Repository repo, RepoPath ref, Commit commit, int index) {
		this.repo = repo;
		this.ref = ref;
		this.commit = commit;
		this.index = index;
	}

	public Repository getRepo() {
		return repo;
	}

	public RepoPath getRef() {
		return ref;
	}

	public Commit getCommit() {
		return commit;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * The line's file at its commit.
	 */
	public FileAtCommit getPath() {
		return new FileAtCommit(commit.getHash(), ref);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof LineRef)) {
			return false;
		}
		LineRef other = (LineRef) obj;
		// The repository is compared by identity, not with equals.
		return repo == other.repo && ref.equals(other.ref) && commit.equals(other.commit) && index == other.index;
	}

	@Override
	public int hashCode() {
		// The repository is left out of the hash; this stays consistent because equal refs must
		// agree on the three hashed fields.
		return Objects.hash(ref, commit, index);
	}

	@Override
	public String toString() {
		// The index is shown 1-based and the hash cut to eight characters, so index 4 prints as
		// ":5@" followed by those characters.
		return ref + ":" + (index + 1) + "@" + commit.getHash().getValue().substring(0, 8);
	}
}
