package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * Supplies the extra text of a row, null for none.
 */
public interface CommentSource {
	@Nullable
	Comment getComment(AbstractValueNode node);
}
