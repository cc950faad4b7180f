package bravarix;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The blame of one file at one commit: one {@link BlameLine} per line of the file.
 */
public final class CommitBlame
{
	final FileAtCommit file;
	private final List<BlameLine> lines;
	/**
	 * Blames of the side branches merged into this commit.
	 */
	final List<CommitBlame> merged = new ArrayList<>();
	private boolean complete;

	public CommitBlame(FileAtCommit file, List<BlameLine> lines)
	{
		this.file = file;
		this.lines = lines;
	}

	public int size()
	{
		return lines.size();
	}

	/**
	 * The line at the 0-based index, null past the end.
	 */
	@Nullable
	public BlameLine line(int index)
	{
		return index >= 0 && index < lines.size() ? lines.get(index) : null;
	}

	/**
	 * Marks the blame complete: every parent's lines have been propagated into it.
	 */
	public void markComplete()
	{
		complete = true;
	}

	public boolean isComplete()
	{
		return complete;
	}
}
