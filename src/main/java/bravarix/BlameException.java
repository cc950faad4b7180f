package bravarix;

/**
 * Infrastructure error of a blame: a file that can't be blamed, or a repository that can't be read.
 */
public class BlameException extends Exception
{
	public BlameException(String message)
	{
		super(message);
	}

	public BlameException(Throwable cause)
	{
		super(cause.getMessage(), cause);
	}
}
