package bravarix;

import java.util.Map;

/**
 * The reporting blame listener, drives the blame state and writes through to
 * the blame reporter.
 */
class ReportingBlameListener implements BlameListener
{
	/**
	 * Starts as the initial state. It is replaced once, at mainFinished, by the reporter's build
	 * result.
	 */
	private BlameState state;

	final BlameReporter sink;
	final BlameSource blameSource;
	final BlameSession session;
	final BlameGenerator generator;

	/**
	 * Constructor.
	 *
	 * @param generator
	 *      the current blame generator
	 * @param sink
	 *      the reporter to write to
	 * @param blameSource
	 * 		the blame source
	 * @param session
	 *      the current session
	 */
	ReportingBlameListener(BlameGenerator generator, BlameReporter sink, BlameSource blameSource, BlameSession session)
	{
		this.generator = generator;
		this.sink = sink;
		this.blameSource = blameSource;
		this.session = session;
		state = BlameState.initial();
	}

	// BlameListener implementation ================================================================

	@Override
	public void onStep(BlameResult result, BlameStage stage, int done, int total, Map<CommitId, LogEntry> commits) throws Cancellation, BlameException
	{
		// Runs before build, so the mainFinished report still uses the previous state; mergesFinished
		// reports once, after validation.
		if (stage != BlameStage.mergesFinished)
		{
			sink.report(result, state, done, total);
		}

		if (stage == BlameStage.mainFinished)
		{
			state = sink.build(blameSource, generator.headCommit, commits, result, done, total, session);
		}
		if (stage == BlameStage.mergesFinished)
		{
			for (EntityRef entity : state.entities())
			{
				// Validate integrity of results.
				Check.checkNotNull(result.blameOf(entity.file()));
			}

			sink.report(result, state, done, total);
		}
	}

	/**
	 * Status texts are ignored; run reports its own status directly.
	 */
	@Override
	public void onStatus(String status)
	{
	}
}
