package bravarix;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A history row built from the blame: it knows revision, author and date, and gets the commit's
 * message once it is loaded.
 */
public class PendingItem extends BlameItem {
	private final CommitInfo blamed;
	@Nullable
	private CommitInfo loaded;

	public PendingItem(LineRef line, CommitInfo blamed, List<PathChange> paths) {
		super(line, blamed.getHash(), paths);
		this.blamed = blamed;
	}

	/**
	 * Takes the commit of this row's revision from the lookup's result.
	 */
	public void applyResult(BlameResult result) {
		CommitInfo info = result.infoOf(getRevision());
		if (info != null) {
			loaded = info;
		}
	}

	@Nullable
	public String getLoadedText() {
		return loaded != null ? loaded.getMessage() : null;
	}

	@Nullable
	public Commit getCommit() {
		return loaded;
	}

	@Override
	public CommitInfo getInfo() {
		return loaded != null ? loaded : blamed;
	}

	@Override
	@Nullable
	public String getText() {
		return getLoadedText();
	}
}
