package bravarix;

/**
 * The path of a blamed file at the commit of a row.
 */
public class PathChange extends ChangedFile {
	public PathChange(String path) {
		super(path);
	}
}
