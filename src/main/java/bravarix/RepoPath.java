package bravarix;

/**
 * Path of a file or folder relative to the repository root, with "/" separators; empty for the root.
 */
public record RepoPath(String text)
{
	public boolean isRoot()
	{
		return text.isEmpty();
	}

	/**
	 * The file name, the last segment of the path.
	 */
	public String getName()
	{
		return text.substring(text.lastIndexOf('/') + 1);
	}

	@Override
	public String toString()
	{
		return text;
	}
}
