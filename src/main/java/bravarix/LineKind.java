package bravarix;

public enum LineKind {
	/**
	 * The commit changed a chosen line.
	 */
	changed,
	/**
	 * The commit is in the file's log but changed no chosen line.
	 */
	auxiliary
}
