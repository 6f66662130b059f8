/*
 * Callback pair reporting either a failure with its Throwable or normal completion.
 */
package unnamed;

public interface CompletionListener {

    void onError(Throwable throwable);

    void onComplete();
}
