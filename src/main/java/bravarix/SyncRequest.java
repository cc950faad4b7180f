package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * Asks the other views to show a revision of a repository.
 */
public record SyncRequest(Repository repository, Hash revision, @Nullable String filter) {
}
