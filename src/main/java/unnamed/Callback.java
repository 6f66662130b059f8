/*
 * Functional callback that is handed a ResultObserver able to accept values of type T.
 */
package unnamed;

@FunctionalInterface
public interface Callback<T>  {

    void call(ResultObserver<? super T> emitter);
}
