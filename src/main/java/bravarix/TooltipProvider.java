package bravarix;

import org.jetbrains.annotations.NotNull;

/**
 * Writes the tooltip of a row.
 */
public interface TooltipProvider {
	void fillTooltip(@NotNull Object item, boolean isSelected, @NotNull TooltipBuilder builder);

	boolean isDisabled();
}
