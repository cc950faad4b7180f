/*
 * Blames a file at HEAD and prints each line with its commit, author and date; given line numbers,
 * it then shows those lines' history in an SWT window. main runs one blame and keeps the last
 * result its listener sees. show registers the lines with a model, runs a second blame on a daemon
 * thread that feeds that model, and keeps the UI thread in the event loop.
 */
package bravarix.example;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import bravarix.ActionBase;
import bravarix.BlameContext;
import bravarix.BlameException;
import bravarix.BlameGenerator;
import bravarix.BlameInput;
import bravarix.BlameListener;
import bravarix.BlameModel;
import bravarix.BlameProvider;
import bravarix.BlameResult;
import bravarix.BlameSourceFactory;
import bravarix.BlameStage;
import bravarix.BlameView;
import bravarix.ColumnSettings;
import bravarix.CommitBlame;
import bravarix.CommitId;
import bravarix.CommitInfo;
import bravarix.ErrorHandler;
import bravarix.FileAtCommit;
import bravarix.LineRef;
import bravarix.LineSelection;
import bravarix.LogEntry;
import bravarix.Progress;
import bravarix.ReadMode;
import bravarix.RepoContext;
import bravarix.RepoLocation;
import bravarix.RepoPath;
import bravarix.Repository;
import bravarix.RowOptions;

/**
 * Blames FILE of the Git repository in folder REPO at HEAD and prints a line per line of it; with
 * LINE numbers (1-based) it also shows those lines' histories in a window.
 */
public final class BlameExample {
	public static void main(String[] args) throws Exception {
		// Exit code 2 means a usage error; 1 means the blame failed.
		if (args.length < 2) {
			System.err.println("usage: REPO FILE [LINE...]");
			System.exit(2);
		}
		Repository repo = Repository.open(new File(args[0]));
		RepoContext context = new RepoContext(repo, ReadMode.READ_WRITE);
		CommitId head = context.headCommit();
		Path file = Path.of(args[1]).toAbsolutePath();
		Path root = repo.git().getWorkTree().toPath().toAbsolutePath();
		// An existing file under the work tree becomes repo-relative with '/' separators: root /r
		// and /r/src/A.java give src/A.java. Any other argument is taken as already relative to
		// the repository.
		String path = file.toFile().exists() && file.startsWith(root) ? root.relativize(file).toString().replace(File.separatorChar, '/') : args[1];
		BlameInput input;
		// A one-element array lets the anonymous listener hand out the result; each onStep
		// overwrites it, leaving the last step's result.
		BlameResult[] result = new BlameResult[1];
		try {
			input = BlameGenerator.blame(repo, new FileAtCommit(head, new RepoPath(path)), null, context);
			new BlameGenerator(input.source(), head, true, BlameGenerator.defaultMode, false, StandardCharsets.UTF_8).generateBlame(context,
					BlameSourceFactory.instance().create(repo), new BlameListener() {
						@Override
						public void onStep(BlameResult blame, BlameStage stage, int done, int total, Map<CommitId, LogEntry> logEntries) {
							result[0] = blame;
						}

						@Override
						public void onStatus(String text) {
						}
					}, new Progress());
		} catch (BlameException e) {
			System.err.println(e.getMessage());
			System.exit(1);
			// This is never reached at run time, but it tells the compiler that input is assigned
			// on every path that continues.
			return;
		}
		CommitBlame blame = result[0].blameOf(input.file());
		for (int i = 0; i < blame.size(); i++) {
			// The commit is cut to its first eight characters, the author is padded to 20 columns,
			// and %tF prints the date as yyyy-MM-dd.
			System.out.printf("%s %-20s %tF %s%n", blame.line(i).rev().commit().getValue().substring(0, 8), blame.line(i).author(), blame.line(i).date(),
					blame.line(i).text());
		}
		if (args.length > 2) {
			show(repo, context.info(head), input, args);
		}
	}

	private static void show(Repository repo, CommitInfo head, BlameInput input, String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setText(input.file().path() + " - line history");
		// The thread is a daemon so that a blame still running doesn't keep the JVM alive after
		// the window closes.
		ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
			Thread thread = new Thread(runnable, "blame");
			thread.setDaemon(true);
			return thread;
		});
		ErrorHandler errors = (error, interactive) -> error.printStackTrace();
		BlameProvider provider = new BlameProvider(executor, new ColumnSettings(DateFormat.getDateInstance(DateFormat.SHORT), new SimpleDateFormat("yyyy-MM-dd")));
		BlameContext blameContext = new BlameContext(RowOptions.create(false));
		BlameModel model = new BlameModel(provider, repo, blameContext);
		BlameView view = new BlameView(model, blameContext, provider, model.getEvents(), control -> shell.layout(), errors);
		view.createControl(shell);
		view.addContextMenuItems((menu, commit) -> menu.addItem(new ActionBase("Print ID") {
			@Override
			protected void execute() {
				System.out.println(commit.getHash().getValue());
			}
		}));
		for (int i = 2; i < args.length; i++) {
			// Arguments are 1-based and LineRef indexes are 0-based, so argument 10 gives index 9.
			LineRef line = new LineRef(repo, input.file().path(), head, Integer.parseInt(args[i]) - 1);
			// The lines must be registered before the run, because the model's build and report
			// give entries only to lines already in its blame data.
			model.setPosition(new LineSelection(line, head), null, true, false);
		}
		view.setInProgress(true);
		executor.execute(() -> {
			try {
				new BlameGenerator(input.source(), head.getHash(), true, BlameGenerator.defaultMode, false, StandardCharsets.UTF_8)
						.run(model, new RepoLocation(input.file()), ReadMode.READ_WRITE, new Progress());
			} catch (Exception e) {
				errors.handleError(e, true);
			} finally {
				// SWT widgets may only be touched on the UI thread, so the flag is cleared through
				// asyncExec, and cleared even when the run fails.
				display.asyncExec(() -> view.setInProgress(false));
			}
		});
		shell.setSize(900, 400);
		shell.open();
		// Dispatches events and sleeps when there are none, until the window is closed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}
