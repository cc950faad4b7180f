/*
 * Compares two ints through Integer.compare, which cannot overflow as subtraction could.
 */
package bravarix;

public final class Numbers
{
	public static int compare(int value1, int value2)
	{
		return Integer.compare(value1, value2);
	}
}
