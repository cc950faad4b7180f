package bravarix;

/**
 * An entry of a context menu.
 */
public abstract class ActionBase {
	private final String text;

	protected ActionBase(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	protected abstract void execute();
}
