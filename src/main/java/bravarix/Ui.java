package bravarix;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;
import org.jetbrains.annotations.Nullable;

public final class Ui {
	/**
	 * Puts the text on the system clipboard; call it on the UI thread.
	 */
	public static void copyToClipboard(String text) {
		Clipboard clipboard = new Clipboard(Display.getCurrent());
		try {
			clipboard.setContents(new Object[]{text}, new Transfer[]{TextTransfer.getInstance()});
		} finally {
			clipboard.dispose();
		}
	}

	/**
	 * Runs the runnable on the UI thread of the widget's display (the default display without a
	 * widget): at once when called there, else later, unless the widget is disposed by then.
	 */
	public static void runLater(Runnable runnable, @Nullable Widget widget) {
		Display display = widget != null ? widget.getDisplay() : Display.getDefault();
		if (display.getThread() == Thread.currentThread()) {
			runnable.run();
		} else {
			display.asyncExec(() -> {
				if (widget == null || !widget.isDisposed()) {
					runnable.run();
				}
			});
		}
	}
}
