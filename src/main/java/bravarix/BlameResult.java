package bravarix;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * The blame of a file at each commit of its history, and the infos of the commits looked up for it.
 */
public final class BlameResult
{
	final boolean followRenames;
	final boolean trackCopies;
	final Charset charset;
	@Nullable
	final BlameInput input;
	private final Map<FileAtCommit, CommitBlame> blames = new HashMap<>();
	private final Map<Hash, CommitInfo> infos = new HashMap<>();
	private boolean assertionsEnabled;

	public BlameResult(boolean followRenames, boolean trackCopies, Charset charset, @Nullable BlameInput input)
	{
		this.followRenames = followRenames;
		this.trackCopies = trackCopies;
		this.charset = charset;
		this.input = input;
	}

	@Nullable
	public synchronized CommitBlame find(FileAtCommit file)
	{
		return blames.get(file);
	}

	synchronized void put(CommitBlame blame)
	{
		blames.put(blame.file, blame);
	}

	/**
	 * Links the blame of a side branch's newest commit to the merge commit it was merged into.
	 */
	public synchronized void link(CommitBlame sideBranch, CommitBlame merge)
	{
		merge.merged.add(sideBranch);
	}

	/**
	 * The blame of the file at the commit, null if it was not blamed. With assertions enabled, a
	 * blame that is not complete fails.
	 */
	@Nullable
	public synchronized CommitBlame blameOf(FileAtCommit file)
	{
		CommitBlame blame = blames.get(file);
		if (assertionsEnabled && blame != null)
		{
			Check.checkState(blame.isComplete(), "complete blame of " + file);
		}
		return blame;
	}

	public synchronized void setAssertionsEnabled(boolean assertionsEnabled)
	{
		this.assertionsEnabled = assertionsEnabled;
	}

	@Nullable
	public synchronized CommitInfo infoOf(Hash revision)
	{
		return infos.get(revision);
	}

	public synchronized void addInfo(CommitInfo info)
	{
		infos.put(info.getHash(), info);
	}
}
