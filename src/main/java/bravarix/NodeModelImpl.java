/*
 * Collects the nodes attached to one item's drawing model in attach order, next to that item and
 * its owner.
 */
package bravarix;

import java.util.ArrayList;
import java.util.List;

class NodeModelImpl implements NodeModel {
	final Item item;
	final Modeled owner;
	final List<AbstractValueNode> nodes = new ArrayList<>();

	NodeModelImpl(Item item, Modeled owner) {
		this.item = item;
		this.owner = owner;
	}

	@Override
	public void attach(AbstractValueNode node) {
		// Duplicates are kept.
		nodes.add(node);
	}
}
