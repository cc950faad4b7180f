package bravarix;

/**
 * A file to blame and the history it is blamed in.
 */
public record BlameInput(HistorySource source, FileAtCommit file)
{
}
