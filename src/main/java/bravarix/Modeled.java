package bravarix;

/**
 * Has a drawing model.
 */
public interface Modeled {
	NodeModel getModel();
}
