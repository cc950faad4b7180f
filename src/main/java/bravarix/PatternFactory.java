package bravarix;

import java.util.Locale;
import java.util.function.Predicate;

/**
 * Turns a search pattern into a predicate on texts.
 */
public enum PatternFactory {
	/**
	 * Matches texts that contain the pattern, ignoring case.
	 */
	DEFAULT;

	public Predicate<String> toPredicate(String pattern) {
		String lowerCase = pattern.toLowerCase(Locale.ROOT);
		return text -> text.toLowerCase(Locale.ROOT).contains(lowerCase);
	}
}
