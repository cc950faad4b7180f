/*
 * Declares a cursor over entries: accept entries, step with next, check eof and current, then
 * close.
 */
package bravarix;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ItemCursor {
	void accept(@NotNull Entry entry) throws CursorException;
	boolean eof();
	void close();
	String getName();
	@Nullable Entry next();
	@Nullable Position current();
}
