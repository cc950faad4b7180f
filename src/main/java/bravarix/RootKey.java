package bravarix;

/**
 * A side branch of a merge: the merge commit and one of its further parents.
 */
record RootKey(CommitId mergeCommit, CommitId parentCommit)
{
}
