package bravarix;

/**
 * A repository could not be read.
 */
public class RepoException extends BlameException
{
	public RepoException(Throwable cause)
	{
		super(cause);
	}
}
