package bravarix;

import org.jetbrains.annotations.NotNull;

/**
 * Writes into a tooltip.
 */
public interface Visitor {
	void visit(@NotNull TooltipBuilder builder);
}
