package bravarix;

import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;

public final class Jobs {
	/**
	 * Runs the job on the executor with a new progress and its title; the handler it returns then
	 * runs on the UI thread. An error of the job goes to the error handler; a cancelled job's
	 * handler does not run.
	 */
	public static void runWithProgress(BiFunction<Progress, String, Consumer<Object>> job, Executor executor, String title,
			boolean cancelable, boolean interactive, ErrorHandler errorHandler) {
		executor.execute(() -> {
			Progress progress = new Progress();
			try {
				Consumer<Object> handler = job.apply(progress, title);
				if (!cancelable || !progress.isCancelled()) {
					Ui.runLater(() -> handler.accept(progress), null);
				}
			} catch (RuntimeException e) {
				Errors.report(e, interactive, errorHandler);
			}
		});
	}
}
