package bravarix;

import org.eclipse.jgit.lib.AnyObjectId;
import org.eclipse.jgit.lib.ObjectId;

/**
 * Id of a commit of the repository; equal to the {@link Hash} of the same commit.
 */
public final class CommitId extends Hash
{
	public CommitId(AnyObjectId id)
	{
		super(id.name());
	}

	public ObjectId objectId()
	{
		return ObjectId.fromString(getValue());
	}
}
