package bravarix;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Writes blame results to some output.
 */
public interface BlameReporter
{
	// Operations ==================================================================================

	/**
	 * Starts the reporting.
	 *
	 * @param info
	 *      the session information
	 * @throws BlameException
	 * 		if an infrastructure error occured
	 */
	void start(SessionInfo info) throws BlameException;

	/**
	 * Builds the blame state once the main log has been processed.
	 *
	 * @param blameSource blame source used to generate the result
	 * @param headCommit commit built to as main result
	 * @param logEntries log entries for each commit
	 * @param result blame result to extract data from
	 *
	 * @param logCounter log counter entry
	 * @param mergeCounter merge counter entry
	 * @param session
	 * 		the session in which the render takes place
	 * @return stateful information to update the state
	 * @throws Cancellation
	 * 		if the operation was cancelled
	 * @throws BlameException
	 * 		if an infrastructure error occured
	 */
	BlameState build(BlameSource blameSource, CommitId headCommit, Map<CommitId, LogEntry> logEntries, BlameResult result, int logCounter, int mergeCounter, @NotNull BlameSession session)
			throws Cancellation, BlameException;

	/**
	 * Reports the current result.
	 *
	 * @param result blame result to extract data from
	 * @param state current state
	 *
	 * @param logCounter log counter entry
	 * @param mergeCounter merge counter entry
	 *
	 * @throws Cancellation
	 * 		if the operation was cancelled
	 */
	void report(BlameResult result, BlameState state, int logCounter, int mergeCounter)
			throws Cancellation;

	/**
	 * Called from run with "initializing" before the session opens and before start. During
	 * generation, build is called once, at mainFinished, with the generator's done and total
	 * counters as logCounter and mergeCounter.
	 */
	public void status(String s);
}
