package bravarix;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

/**
 * Blames a child commit's file from its parent's blame.
 */
public class BlameLinker
{
	private final BlameResult result;
	private final RepoContext context;
	private final AssertionCopyTracker copyTracker;

	public BlameLinker(BlameResult result, RepoContext context, AssertionCopyTracker copyTracker)
	{
		this.result = result;
		this.context = context;
		this.copyTracker = copyTracker;
	}

	public void link(@Nullable BlameParent parent, BlameParent child, boolean parentOwnedByOtherRoot) throws IOException, Cancellation, BlameException
	{
		throw new UnsupportedOperationException("issue 3");
	}
}
