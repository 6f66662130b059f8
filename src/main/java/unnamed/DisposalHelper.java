/*
 * Disposes an RxJava Disposable unless it is null or already disposed.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

public class DisposalHelper {

  public static void disposeIfOpen(Disposable disposable) {
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }
}
