package bravarix;

import org.jetbrains.annotations.Nullable;

public class FileChangeInfo
	extends ChangeBase
{
	// Fields ======================================================================================

	/**
	 * Source index.
	 */
	private final int index;

	/**
	 * Null means no change of that kind. The three kinds are independent and may all be set at
	 * once.
	 */
	private ChangeKind modified;
	private ChangeKind added;
	private ChangeKind removed;
	private boolean copied;
	private boolean binary;

	// rename / move
	private RenameKind similarity;
	private RenameKind inPlace;
	private RenameKind creation;
	private boolean renamed;
	private boolean deleted;
	private boolean ignoreWhitespace;

	// Utility =====================================================================================

	/**
	 * Whether this informations describes changed file.
	 */
	public static boolean hasChanges(FileChangeInfo info)
	{
		// Only non-null kinds count as changes. The copied, binary, renamed, deleted and
		// whitespace flags alone never make this true.
		return info.getModified() != null
				|| info.getRemoved() != null
				|| info.getAdded() != null
				|| info.getSimilarity() != null
				|| info.getCreation() != null
				|| info.getInPlace() != null;
	}

	// Construction ================================================================================

	/**
	 * Constructor.
	 * @param index the source index.
	 */
	public FileChangeInfo(int index)
	{
		// The index is fixed for the lifetime of this object.
		this.index = index;
	}

	/**
	 * Gets the index.
	 * @return {@link #index}.
	 */
	public int getIndex()
	{
		return index;
	}

	// Accessors ===================================================================================

	/**
	 * Gets the modification kind, if any.
	 */
	@Nullable
	public ChangeKind getModified()
	{
		return modified;
	}

	/**
	 * Gets the addition kind, if any.
	 */
	@Nullable
	public ChangeKind getAdded()
	{
		return added;
	}

	/**
	 * Gets the removal kind, if any.
	 */
	@Nullable
	public ChangeKind getRemoved()
	{
		return removed;
	}

	/**
	 * Whether this file has been copied.
	 */
	public boolean isCopied()
	{
		return copied;
	}

	/**
	 * Returns whether the diff is binary.
	 */
	public boolean isBinary()
	{
		return binary;
	}

	@Nullable
	public RenameKind getSimilarity()
	{
		return similarity;
	}

	@Nullable
	public RenameKind getInPlace()
	{
		return inPlace;
	}

	@Nullable
	public RenameKind getCreation()
	{
		return creation;
	}

	public boolean isIgnoreWhitespace()
	{
		return ignoreWhitespace;
	}

	public boolean isRenamed()
	{
		return renamed;
	}

	public boolean isDeleted()
	{
		return deleted;
	}

	// Management ==================================================================================


	/**
	 * Sets the kinds of difference.
	 */
	public void setKinds(@Nullable ChangeKind modified, @Nullable ChangeKind added, @Nullable ChangeKind removed, boolean ignoreWhitespace, boolean copied, boolean binary)
	{
		// Rename kinds and the renamed and deleted flags are left as they are. ignoreWhitespace is
		// shared with setRenameKinds, so the last call wins.
		this.modified = modified;
		this.added = added;
		this.removed = removed;
		this.ignoreWhitespace = ignoreWhitespace;
		this.copied = copied;
		this.binary = binary;
	}

	/**
	 * Same as {@link #setKinds(ChangeKind, ChangeKind, ChangeKind, boolean, boolean, boolean)} but for renaming.
	 */
	public void setRenameKinds(@Nullable RenameKind similarity, @Nullable RenameKind inPlace, @Nullable RenameKind creation, boolean ignoreWhitespace, boolean renamed, boolean deleted)
	{
		// Leaves the change kinds and the copied and binary flags as they are. ignoreWhitespace is
		// overwritten, as in setKinds.
		this.similarity = similarity;
		this.inPlace = inPlace;
		this.creation = creation;
		this.ignoreWhitespace = ignoreWhitespace;
		this.renamed = renamed;
		this.deleted = deleted;
	}
}
