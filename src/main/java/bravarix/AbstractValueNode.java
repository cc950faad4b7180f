/*
 * Tree node holding a fixed value, a lazily created children list, and a node model that initModel
 * builds with this node in both roles and attaches to it.
 */
package bravarix;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractValueNode implements Item, Modeled, Row {
	private final Object value;
	private NodeModel model;
	private List children;

	protected AbstractValueNode(@Nullable Object value) {
		this.value = value;
	}

	@Override
	@NotNull public final NodeModel getModel() {
		// Returns null until initModel has run.
		return model;
	}

	@Nullable public Object getValue() {
		return value;
	}

	@Override
	@Nullable public final List getChildren(boolean createAnyway) {
		// Without createAnyway a node that never had children returns null instead of an empty
		// list.
		if (children == null && createAnyway) {
			children = new ArrayList();
		}
		return children;
	}

	public final void initModel() {
		model = new NodeModelImpl(this, this);
		model.attach(this);
	}
}
