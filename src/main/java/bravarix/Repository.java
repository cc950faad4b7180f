/*
 * Wraps a JGit repository: open locates its Git folder starting from a folder inside the work
 * tree, and close releases the wrapped repository.
 */
package bravarix;

import java.io.File;
import java.io.IOException;

import org.eclipse.jgit.storage.file.FileRepositoryBuilder;

/**
 * A Git repository, read with JGit.
 */
public final class Repository implements AutoCloseable
{
	private final org.eclipse.jgit.lib.Repository git;

	public Repository(org.eclipse.jgit.lib.Repository git)
	{
		this.git = git;
	}

	/**
	 * Opens the repository that holds the folder.
	 */
	public static Repository open(File folder) throws IOException
	{
		// setMustExist makes build throw an IOException instead of yielding a repository that does
		// not exist.
		return new Repository(new FileRepositoryBuilder().findGitDir(folder).setMustExist(true).build());
	}

	public org.eclipse.jgit.lib.Repository git()
	{
		return git;
	}

	public String getId()
	{
		return git.getDirectory().getAbsolutePath();
	}

	@Override
	public void close()
	{
		git.close();
	}

	@Override
	public String toString()
	{
		// A bare repository has no work tree, so its Git folder is printed instead.
		return git.isBare() ? git.getDirectory().getPath() : git.getWorkTree().getPath();
	}
}
