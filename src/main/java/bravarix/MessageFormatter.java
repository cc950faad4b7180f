package bravarix;

import org.jetbrains.annotations.Nullable;

/**
 * Writes a commit message: the summary line bold, then the rest.
 */
public class MessageFormatter {
	public void format(@Nullable String message, TooltipBuilder builder) {
		if (message == null) {
			return;
		}
		String[] parts = message.strip().split("\n", 2);
		builder.setBold(true);
		builder.append(parts[0]);
		builder.setBold(false);
		if (parts.length > 1) {
			builder.append("\n" + parts[1]);
		}
	}
}
