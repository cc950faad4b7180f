/*
 * Rename categories that FileChangeInfo keeps in its similarity, inPlace and creation fields.
 */
package bravarix;

public enum RenameKind
{
	// Members =====================================================================================
	similarity,
	inPlace,
	creation
}
