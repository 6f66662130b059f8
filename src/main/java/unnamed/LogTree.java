package unnamed;

import android.util.Log;

/**
 * Tagged logging front of the planted log trees (LogTrees): LogTree.tag(tag).debug(msg) hands
 * "tag: msg" (and the throwable's stack trace, if any) to each tree at that priority.
 */
public final class LogTree {
    private final String tag;

    private LogTree(String tag) {
        this.tag = tag;
    }

    public static LogTree tag(String tag) {
        return new LogTree(tag);
    }

    public void verbose(String msg) { log(Log.VERBOSE, null, msg); }
    public void verbose(Throwable e, String msg) { log(Log.VERBOSE, e, msg); }
    public void debug(String msg) { log(Log.DEBUG, null, msg); }
    public void debug(Throwable e, String msg) { log(Log.DEBUG, e, msg); }
    public void info(String msg) { log(Log.INFO, null, msg); }
    public void info(Throwable e, String msg) { log(Log.INFO, e, msg); }
    public void warn(String msg) { log(Log.WARN, null, msg); }
    public void warn(Throwable e, String msg) { log(Log.WARN, e, msg); }
    public void error(String msg) { log(Log.ERROR, null, msg); }
    public void error(Throwable e, String msg) { log(Log.ERROR, e, msg); }

    private void log(int priority, Throwable e, String msg) {
        String line = tag + ": " + msg;
        if (e != null) {
            line += "\n" + Log.getStackTraceString(e);
        }
        LogTrees.log(priority, line);
    }
}
