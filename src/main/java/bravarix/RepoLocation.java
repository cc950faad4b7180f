package bravarix;

/**
 * The file of the repository that a blame session refers to.
 */
public record RepoLocation(FileAtCommit file)
{
}
