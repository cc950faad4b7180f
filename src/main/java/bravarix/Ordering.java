package bravarix;

import java.util.Comparator;

/**
 * Orderings of comparable values.
 */
public final class Ordering {
	/**
	 * Natural order of comparable values, null first.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static final Comparator<Object> NATURAL = Comparator.nullsFirst((left, right) -> ((Comparable) left).compareTo(right));
}
