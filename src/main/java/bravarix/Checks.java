package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * Untyped form of {@link Check#checkNotNull(Object)}.
 */
public final class Checks {
	public static Object require(@Nullable Object value) {
		return Check.checkNotNull(value);
	}
}
