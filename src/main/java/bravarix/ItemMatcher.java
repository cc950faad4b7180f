/*
 * Declares a test of an item against a given predicate.
 */
package bravarix;

import java.util.function.Predicate;

public interface ItemMatcher {
	boolean matches(Item item, Predicate pred);
}
