package bravarix;

/**
 * How a session works with the commit cache: READ_ONLY reads only what is cached.
 */
public enum ReadMode
{
	READ_WRITE,
	READ_ONLY
}
