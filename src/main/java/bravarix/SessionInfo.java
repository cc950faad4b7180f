package bravarix;

/**
 * What a blame session works with.
 */
public record SessionInfo(RepoContext context, RepoLocation location)
{
}
