/*
 * Copies any iterable into a new ArrayList and sorts it, leaving the source unchanged.
 */
package bravarix;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Lists {
	public static <T> List<T> sortedCopy(Iterable<? extends T> elements, Comparator<? super T> comparator) {
		List<T> copy = new ArrayList<>();
		elements.forEach(copy::add);
		// List.sort is stable, so equal elements keep their iteration order.
		copy.sort(comparator);
		return copy;
	}
}
