package bravarix;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

/**
 * The composite that holds a view's table.
 */
public class TableHost {
	public static TableHost create(Composite parent) {
		throw new UnsupportedOperationException("issue 5");
	}

	public Table getTable() {
		throw new UnsupportedOperationException("issue 5");
	}

	public Composite getControl() {
		throw new UnsupportedOperationException("issue 5");
	}
}
