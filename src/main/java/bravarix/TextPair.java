package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * A label and its short form.
 */
public class TextPair {
	public final String label;
	@Nullable
	public final String shortLabel;

	public TextPair(String label, @Nullable String shortLabel) {
		this.label = label;
		this.shortLabel = shortLabel;
	}
}
