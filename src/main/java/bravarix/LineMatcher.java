package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * Maps the lines of a merge commit's file to the lines of one of its parents.
 */
public class LineMatcher
{
	@Nullable
	public static LineMatcher match(CommitBlame merge, CommitBlame parent, @Nullable CommitBlame base)
	{
		throw new UnsupportedOperationException("issue 3");
	}

	@Nullable
	public Integer mapped(int line)
	{
		throw new UnsupportedOperationException("issue 3");
	}
}
