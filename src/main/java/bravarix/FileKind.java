package bravarix;

public enum FileKind
{
	PRESENT,
	/**
	 * No file at the path: nothing there, or a folder.
	 */
	ABSENT
}
