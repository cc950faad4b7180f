package bravarix;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ListUtil
{
	/**
	 * Inserts the element into the list sorted by the comparator; an equal element is kept only
	 * when allowDuplicates is set.
	 */
	public static <T> void insertSorted(List<T> list, T element, Comparator<? super T> comparator, boolean allowDuplicates)
	{
		int index = Collections.binarySearch(list, element, comparator);
		if (index < 0)
		{
			list.add(-index - 1, element);
		}
		else if (allowDuplicates)
		{
			list.add(index, element);
		}
	}
}
