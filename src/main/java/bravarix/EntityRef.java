package bravarix;

/**
 * A file whose blame a reporter shows.
 */
public record EntityRef(FileAtCommit file)
{
}
