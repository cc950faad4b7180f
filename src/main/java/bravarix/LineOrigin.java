package bravarix;

import java.util.Date;

/**
 * Where a line comes from: a line (0-based) of a file at the commit that last changed it.
 */
public record LineOrigin(FileAtCommit file, int line, Date date)
{
	/**
	 * The commit that last changed the line.
	 */
	public Commit getCommit()
	{
		return new Commit(file.commit(), date);
	}
}
