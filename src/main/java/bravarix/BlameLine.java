package bravarix;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

/**
 * One line of a file's blame: its text and the file revision and line (0-based) that it comes
 * from, with that commit's author and date.
 */
public final class BlameLine
{
	private int sourceLine;
	private String text;
	private String author;
	private Date date;
	private FileAtCommit rev;
	private boolean boundary;
	/**
	 * For a line that its own commit changed: the line that it replaced in the parent commit,
	 * null when the commit added it.
	 */
	@Nullable
	private final LineOrigin previous;

	public BlameLine(FileAtCommit rev, int sourceLine, String text, String author, Date date, boolean boundary, @Nullable LineOrigin previous)
	{
		copyFrom(sourceLine, text, author, date, rev, boundary);
		this.previous = previous;
	}

	public LineOrigin origin()
	{
		return new LineOrigin(rev, sourceLine, date);
	}

	@Nullable
	public LineOrigin previous()
	{
		return previous;
	}

	public int sourceLine()
	{
		return sourceLine;
	}

	public String text()
	{
		return text;
	}

	public String author()
	{
		return author;
	}

	public Date date()
	{
		return date;
	}

	public FileAtCommit rev()
	{
		return rev;
	}

	/**
	 * Whether the line comes from the oldest commit of the walked history.
	 */
	public boolean isBoundary()
	{
		return boundary;
	}

	public void copyFrom(int sourceLine, String text, String author, Date date, FileAtCommit rev, boolean boundary)
	{
		this.sourceLine = sourceLine;
		this.text = text;
		this.author = author;
		this.date = date;
		this.rev = rev;
		this.boundary = boundary;
	}
}
