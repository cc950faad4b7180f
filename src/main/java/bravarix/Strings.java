/*
 * Static string helpers; concat appends each part's String.valueOf form, so a null part adds
 * "null".
 */
package bravarix;

import java.util.Arrays;
import java.util.List;

public final class Strings {
	public static String concat(Object... parts) {
		StringBuilder builder = new StringBuilder();
		for (Object part : parts) {
			builder.append(part);
		}
		return builder.toString();
	}

	/**
	 * The non-empty parts of the text between the separators.
	 */
	public static List<String> split(String text, String separator) {
		// Pattern.quote keeps regex characters in the separator literal; e.g. split("a//b/", "/")
		// gives [a, b].
		return Arrays.stream(text.split(java.util.regex.Pattern.quote(separator))).filter(part -> !part.isEmpty()).toList();
	}
}
