/*
 * A task listener whose background and UI steps do nothing: onBGThread returns null. Any exception
 * goes to FileLogger with a fixed message.
 */
package unnamed;

import com.meldara.core.utils.BaseTaskListener;

public class ErrorLoggingTask implements BaseTaskListener {

  @Override
  public Object onBGThread(Object... params) throws InterruptedException {
    return null;
  }

  @Override
  public void onUIThread(Object result, Object... params) {

  }

  @Override
  public void onException(Exception exception, Object... params) {
    FileLogger.logErrorWithMessage(exception, "SimpleTask -> onException");
  }
}
