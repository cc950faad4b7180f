package bravarix;

import java.util.Date;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * A commit as the view shows it: equal by hash, ordered by date.
 */
public class Commit {
	private final CommitId hash;
	private final Date date;

	public Commit(@NotNull CommitId hash, @NotNull Date date) {
		this.hash = hash;
		this.date = date;
	}

	public CommitId getHash() {
		return hash;
	}

	public Date getOrder() {
		return date;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Commit && Objects.equals(hash, ((Commit) obj).hash);
	}

	@Override
	public int hashCode() {
		return hash.hashCode();
	}
}
