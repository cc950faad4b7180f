package bravarix;

import java.util.List;
import java.util.function.BiConsumer;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.jetbrains.annotations.Nullable;

/**
 * An {@link ItemTable} on an SWT table whose cells the columns draw.
 */
public class ItemTableImpl implements ItemTable {
	public ItemTableImpl(Table table, RowSource source) {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public Control getRoot() {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public Object getSelected() {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public void select(boolean reveal, Item... items) {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public List<Item> getRows() {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public void setRows(List<Item> rows, boolean keepTop, @Nullable Item reveal) {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public void setSelectionListener(Runnable listener) {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public void setItemClickListener(ClickListener listener) {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public void setVisibleRangeListener(BiConsumer<Integer, Integer> listener) {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public void refresh() {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public ContentProvider getContentProvider() {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public boolean isDisposed() {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public Control getControl() {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public int getRowHeight() {
		throw new UnsupportedOperationException("issue 5");
	}

	@Override
	public String getSelectionText() {
		throw new UnsupportedOperationException("issue 5");
	}
}
