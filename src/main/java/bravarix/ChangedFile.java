package bravarix;

/**
 * A path changed in a commit; equal by path.
 */
public class ChangedFile {
	private final String path;

	public ChangedFile(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public String getFileName() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The folder that holds this path.
	 */
	public ChangedFile getParent() {
		return new ChangedFile(getDirectory());
	}

	/**
	 * The path of the folder that holds this path, empty at the top.
	 */
	public String getDirectory() {
		return path.substring(0, Math.max(path.lastIndexOf('/'), 0));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ChangedFile && path.equals(((ChangedFile) obj).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path;
	}
}
