package bravarix;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.MergeCommand;
import org.eclipse.jgit.lib.PersonIdent;

/**
 * A Git repository in a temporary folder, built commit by commit; each commit an hour after the last.
 */
final class TestRepo implements AutoCloseable {
	final Git git;
	final Repository repo;
	private Instant time = Instant.parse("2024-01-01T10:00:00Z");

	TestRepo() throws Exception {
		File dir = Files.createTempDirectory("bravarix").toFile();
		git = Git.init().setDirectory(dir).setInitialBranch("main").call();
		repo = new Repository(git.getRepository());
	}

	/**
	 * Writes each path with its content, or removes it for a null content, and commits.
	 */
	CommitId commit(String author, String message, String... pathsAndContents) throws Exception {
		for (int i = 0; i < pathsAndContents.length; i += 2) {
			File file = new File(git.getRepository().getWorkTree(), pathsAndContents[i]);
			if (pathsAndContents[i + 1] == null) {
				git.rm().addFilepattern(pathsAndContents[i]).call();
			} else {
				file.getParentFile().mkdirs();
				Files.writeString(file.toPath(), pathsAndContents[i + 1], StandardCharsets.UTF_8);
				git.add().addFilepattern(pathsAndContents[i]).call();
			}
		}
		PersonIdent ident = ident(author);
		return new CommitId(git.commit().setMessage(message).setAuthor(ident).setCommitter(ident).call());
	}

	/**
	 * Checks out the branch, creating it at HEAD if asked.
	 */
	void checkout(String branch, boolean create) throws Exception {
		git.checkout().setName(branch).setCreateBranch(create).call();
	}

	/**
	 * Merges the branch into HEAD with a merge commit.
	 */
	CommitId merge(String author, String branch) throws Exception {
		git.merge().include(git.getRepository().resolve(branch)).setFastForward(MergeCommand.FastForwardMode.NO_FF).setMessage("Merge " + branch).call();
		return new CommitId(git.getRepository().resolve("HEAD"));
	}

	FileAtCommit file(CommitId commit, String path) {
		return new FileAtCommit(commit, new RepoPath(path));
	}

	private PersonIdent ident(String author) {
		time = time.plusSeconds(3600);
		return new PersonIdent(author, author + "@example.org", time, ZoneOffset.UTC);
	}

	@Override
	public void close() {
		git.close();
	}
}
