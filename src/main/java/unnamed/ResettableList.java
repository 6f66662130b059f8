/*
 * A ResultSource that also reports, through hasMore, whether results remain.
 */
package unnamed;

public interface ResettableList<T> extends ResultSource<T> {
    boolean hasMore();
}
