/*
 * Stages reported through BlameListener.onStep, in this order during one generation run.
 */
package bravarix;

public enum BlameStage
{
	mainBuilding,
	mainFinished,
	mergesBuilding,
	mergesFinished
}
