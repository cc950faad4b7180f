/*
 * Declares how to build the non-null ref-pair list for a node.
 */
package bravarix;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RefPairFactory {
	@NotNull List createRefPairs(@NotNull AbstractValueNode item);
}
