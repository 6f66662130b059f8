package unnamed;

import com.meldara.core.utils.BaseExecutor;
import com.meldara.core.utils.BaseTask;
import com.meldara.core.utils.BaseTaskListener;

/**
 * The app's one task runner: listener tasks one after another (executeSync) or side by side
 * (executeAsync) through a BaseExecutor, and plain runnables on its thread pool.
 */
public final class TaskExecutor {
    private static TaskExecutor instance;
    private final BaseExecutor executor = new BaseExecutor();

    private TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void executeSync(BaseTaskListener listener, Object... params) {
        executor.executeSerially(toTask(listener, params));
    }

    public void executeAsync(BaseTaskListener listener, Object... params) {
        executor.executeConcurrently(toTask(listener, params));
    }

    public void execute(Runnable runnable) {
        executor.getExecutor().execute(runnable);
    }

    private static BaseTask toTask(BaseTaskListener listener, Object[] params) {
        BaseTask task = new BaseTask();
        task.callback = listener;
        task.param = params;
        return task;
    }
}
