package bravarix;

/**
 * Base of the descriptions of a change.
 */
public abstract class ChangeBase
{
}
