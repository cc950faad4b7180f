package bravarix;

/**
 * Drawing model of a row: the nodes it draws.
 */
public interface NodeModel {
	void attach(AbstractValueNode node);
}
