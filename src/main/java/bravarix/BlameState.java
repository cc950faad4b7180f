package bravarix;

import java.util.List;

/**
 * What a reporter keeps of a blame run: the files it shows.
 */
public record BlameState(List<EntityRef> entities)
{
	private static final BlameState INITIAL = new BlameState(List.of());

	public static BlameState initial()
	{
		return INITIAL;
	}
}
