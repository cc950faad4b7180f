package bravarix;

import org.eclipse.swt.widgets.Composite;

/**
 * The caller's window that a view's control is shown in.
 */
public interface ViewHost {
	void attach(Composite control);
}
