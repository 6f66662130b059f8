/*
 * Builds single-thread scheduled executors whose remove-on-cancel policy follows PURGE_ENABLED,
 * which getBooleanProperty reads once from a system property when the class loads.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * Creates scheduled executors, honoring the "rx3.purge-enabled" system property.
 */
public final class RxSchedulerHelper {
    /**
     * With the property unset, or if reading it throws, this is true because defaultValue is true.
     */
    public static final boolean PURGE_ENABLED =
            getBooleanProperty(true, "rx3.purge-enabled", true, true, new SystemPropertyGetter());

    public static ScheduledExecutorService newScheduledExecutor(ThreadFactory factory) {
        ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1, factory);
        exec.setRemoveOnCancelPolicy(PURGE_ENABLED);
        return exec;
    }


    /**
     * When getTry is false the mapper is skipped and add is returned. Otherwise only the exact
     * string "true" gives true, so "TRUE" gives false; a null lookup gives defaultValue, and any
     * throwable goes to ErrorUtils.handleError before defaultValue is returned.
     */
    public static boolean getBooleanProperty(boolean getTry, String key, boolean defaultValue, boolean add, ValueMapper<String, String> customMapper) {
        if (getTry) {
            try {
                String value = customMapper.apply(key);
                if (value == null) {
                    return defaultValue;
                }
                return "true".equals(value);
            } catch (final Throwable e) {
                ErrorUtils.handleError(e);
                return defaultValue;
            }
        } else {
            return add;
        }
    }

    public static final class SystemPropertyGetter implements ValueMapper<String, String> {

        @Override
        public String apply(String t) {
            return System.getProperty(t);
        }
    }
}
