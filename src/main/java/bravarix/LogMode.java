package bravarix;

public enum LogMode
{
	/**
	 * The file's history with merges.
	 */
	DEFAULT
}
