package bravarix;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

/**
 * The filter and row options that a view's rows are computed with.
 */
public class BlameContext {
	private final List<Consumer<BlameContext>> listeners = new CopyOnWriteArrayList<>();
	private final RowOptions rowOptions;
	@Nullable
	private String filter;

	public BlameContext(RowOptions rowOptions) {
		this.rowOptions = rowOptions;
	}

	public void addChangeListener(Consumer<BlameContext> listener) {
		listeners.add(listener);
	}

	@Nullable
	public String getFilter() {
		return filter;
	}

	/**
	 * Sets the filter, null for none, and tells the listeners.
	 */
	public void setFilter(@Nullable String filter) {
		this.filter = filter;
		listeners.forEach(listener -> listener.accept(this));
	}

	public RowOptions getRowOptions() {
		return rowOptions;
	}
}
