/*
 * Guards internal invariants: every method funnels into checkState, which throws an
 * InvariantViolation carrying the given text when the condition is false. The checkNotNull forms
 * return their argument, so they can wrap a value inline.
 */
package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * Checks of internal invariants; a failed check throws an {@link InvariantViolation}.
 */
public final class Check
{
	public static void check(boolean condition)
	{
		checkState(condition, "check failed");
	}

	public static void checkState(boolean condition, String invariant)
	{
		if (!condition)
		{
			throw new InvariantViolation(invariant);
		}
	}

	public static <T> T checkNotNull(@Nullable T value)
	{
		return checkNotNull(value, "not null");
	}

	public static <T> T checkNotNull(@Nullable T value, String name)
	{
		checkState(value != null, name);
		return value;
	}
}
