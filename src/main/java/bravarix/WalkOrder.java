package bravarix;

public enum WalkOrder
{
	/**
	 * Children before parents.
	 */
	TOPOLOGICAL
}
