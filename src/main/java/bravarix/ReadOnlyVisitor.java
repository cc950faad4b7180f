/*
 * Visitor base whose final tooltip visit leaves the builder untouched.
 */
package bravarix;

import org.jetbrains.annotations.NotNull;

public abstract class ReadOnlyVisitor implements Visitor {
	@Override public final void visit(@NotNull TooltipBuilder builder) {}
}
