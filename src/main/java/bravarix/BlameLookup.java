package bravarix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.eclipse.jgit.lib.ObjectId;

/**
 * Looks up the commits of revisions, from the cache or else from the repository.
 */
public class BlameLookup {
	private final RepoContext context;
	private final BlameCache cache;

	BlameLookup(RepoContext context, BlameCache cache) {
		this.context = context;
		this.cache = cache;
	}

	/**
	 * A result that holds the info of the revision; it is kept in the cache.
	 */
	public BlameResult blame(Hash revision) throws BlameException {
		CommitInfo info = cache.infoOf(revision);
		if (info == null) {
			try {
				info = context.info(new CommitId(ObjectId.fromString(revision.getValue())));
			} catch (IOException e) {
				throw new BlameException(e);
			}
		}
		BlameResult result = new BlameResult(false, false, StandardCharsets.UTF_8, null);
		result.addInfo(info);
		cache.keep(result);
		return result;
	}
}
