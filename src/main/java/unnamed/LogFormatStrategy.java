/*
 * Holds logcat formatting options set through its Builder, and formats a message by prefixing the
 * calling thread's name and appending a slice of the current stack trace.
 */
package unnamed;

/**
 * How log lines are written to logcat: tag, thread name, and how many stack frames of the caller to show.
 */
public final class LogFormatStrategy {
    final String tag;
    final boolean showThreadInfo;
    final int methodOffset;
    final int methodCount;

    /**
     * Copies the builder's values, so later changes to the builder do not alter a strategy already
     * built.
     */
    private LogFormatStrategy(Builder builder) {
        tag = builder.tag;
        showThreadInfo = builder.showThreadInfo;
        methodOffset = builder.methodOffset;
        methodCount = builder.methodCount;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The line as written: [thread] message, then the calling frames. */
    String format(String message) {
        StringBuilder builder = new StringBuilder();
        if (showThreadInfo) {
            builder.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        builder.append(message);
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Frames before index 5 plus methodOffset are skipped. With the defaults (offset 0, count
        // 2), frames 5 and 6 are appended; a shorter trace clamps both bounds, so nothing past its
        // end is read.
        int start = Math.min(trace.length, 5 + methodOffset);
        // A methodCount of zero or less appends no frames.
        for (int i = start; i < Math.min(trace.length, start + methodCount); i++) {
            builder.append("\n    at ").append(trace[i]);
        }
        return builder.toString();
    }

    public static final class Builder {
        private String tag = "LOG";
        private boolean showThreadInfo = true;
        private int methodOffset;
        private int methodCount = 2;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public Builder methodOffset(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public LogFormatStrategy build() {
            return new LogFormatStrategy(this);
        }
    }
}
