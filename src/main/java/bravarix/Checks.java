package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * The view's name for {@link Check#checkNotNull(Object)}.
 */
public final class Checks {
	public static <T> T require(@Nullable T value) {
		return Check.checkNotNull(value);
	}
}
