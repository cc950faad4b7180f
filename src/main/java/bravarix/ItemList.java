package bravarix;

import java.util.List;

/**
 * The rows of a table, as columns read them.
 */
public class ItemList {
	private final List<? extends Item> items;

	public ItemList(List<? extends Item> items) {
		this.items = items;
	}

	public int size() {
		return items.size();
	}

	public Item get(int index) {
		return items.get(index);
	}
}
