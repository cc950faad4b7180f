package bravarix;

import java.util.Map;

/**
 * Blame listener.
 */
public interface BlameListener
{

	/**
	 * Event for reporting a blame step's result.
	 * @param blame result this report, never <code>null</code>.
	 * @param stage the stage, never <code>null</code>.
	 * @param done number of stages completed.
	 * @param total total number of stages.
	 * @param logEntries the log entries processed by the generator
	 * @throws Cancellation
	 * 		if the operation was cancelled
	 * @throws BlameException
	 * 		if an infrastructure error occured
	 */
	void onStep(BlameResult blame, BlameStage stage, int done, int total, Map<CommitId, LogEntry> logEntries) throws Cancellation, BlameException;

	/**
	 * Event for reporting status.
	 * @param text
	 *            Description of current activity, never <code>null</code>.
	 */
	void onStatus(String text);
}
