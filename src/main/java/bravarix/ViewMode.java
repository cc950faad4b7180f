/*
 * The three modes a view can be in: blame, blameOrigin and log.
 */
package bravarix;

public enum ViewMode {
	blame,
	blameOrigin,
	log
}
