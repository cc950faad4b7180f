/*
 * Unchecked error for a broken invariant; the two-argument form joins its texts as "invariant:
 * details".
 */
package bravarix;

/**
 * A broken internal invariant.
 */
public class InvariantViolation extends RuntimeException
{
	public InvariantViolation(String invariant)
	{
		super(invariant);
	}

	public InvariantViolation(String invariant, String details)
	{
		super(invariant + ": " + details);
	}
}
