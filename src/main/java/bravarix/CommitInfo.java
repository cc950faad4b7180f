/*
 * Adds author, email and message to the hash and date that Commit keeps. of() fills them from a
 * JGit RevCommit's author ident, so the date is the author time, not the committer time.
 */
package bravarix;

import java.util.Date;

import org.eclipse.jgit.revwalk.RevCommit;
import org.jetbrains.annotations.Nullable;

/**
 * Author, date and message of a commit; the message is null while it is not loaded.
 */
public class CommitInfo extends Commit {
	private final String author;
	@Nullable
	private final String email;
	@Nullable
	private final String message;

	public CommitInfo(CommitId id, String author, @Nullable String email, Date date, @Nullable String message) {
		super(id, date);
		this.author = author;
		this.email = email;
		this.message = message;
	}

	public static CommitInfo of(RevCommit commit) {
		return new CommitInfo(new CommitId(commit), commit.getAuthorIdent().getName(), commit.getAuthorIdent().getEmailAddress(),
				Date.from(commit.getAuthorIdent().getWhenAsInstant()), commit.getFullMessage());
	}

	@Nullable
	public static String authorOf(@Nullable CommitInfo info) {
		return info != null ? info.getAuthor() : null;
	}

	public CommitId id() {
		return getHash();
	}

	public String getAuthor() {
		return author;
	}

	@Nullable
	public String getEmail() {
		return email;
	}

	public Date getDate() {
		return getOrder();
	}

	@Nullable
	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		// Takes the first 8 hex digits and, if a message is loaded, its first line: a message "Fix
		// x\nmore" gives "abcdef12 Fix x". An empty message has no lines, so it leaves a trailing
		// space.
		return getHash().getValue().substring(0, 8) + (message != null ? " " + message.lines().findFirst().orElse("") : "");
	}
}
