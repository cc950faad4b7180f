package bravarix;

import org.jetbrains.annotations.NotNull;

/**
 * A commit's hash as the view shows it.
 */
public class Hash {
	private final String value;

	public Hash(@NotNull String value) {
		this.value = value;
	}

	/**
	 * The full hex text.
	 */
	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Hash && value.equals(((Hash) obj).value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
