package bravarix;

/**
 * The items every context menu has.
 */
public class ContextDefaults {
	final String copyLabel;

	private ContextDefaults(String copyLabel) {
		this.copyLabel = copyLabel;
	}

	public static ContextDefaults defaults() {
		return new ContextDefaults("Copy");
	}
}
