package bravarix;

/**
 * The view's name for a {@link CommentSource}.
 */
public interface DetailProvider extends CommentSource {
}
