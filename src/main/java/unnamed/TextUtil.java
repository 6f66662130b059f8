/*
 * Small null-tolerant helpers for CharSequence comparison and emptiness, a null check that throws,
 * and stack-trace text that is left empty for unknown-host failures.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public final class TextUtil {
    @NonNull
    public static <T> T requireNonNull(@Nullable T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        // Same reference covers two nulls, which are treated as equal.
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }

        // Different lengths settle the answer before any characters are read.
        int length1 = cs1.length();
        if (length1 != cs2.length()) {
            return false;
        }

        if (cs1 instanceof String && cs2 instanceof String) {
            // Optimized path when both arguments are non-null Strings
            return cs1.equals(cs2);
        } else {
            // Char-by-char comparison lets mixed types match, so a StringBuilder holding "ab"
            // equals the String "ab".
            for (int i = 0; i < length1; i++) {
                if (cs1.charAt(i) != cs2.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Null and zero-length input are both empty; whitespace such as " " is not.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 异常链中包含 UnknownHostException 时返回空字符串
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // The whole cause chain is walked, so an UnknownHostException wrapped two levels deep
        // still yields an empty string.
        Throwable currentThrowable = tr;
        while (currentThrowable != null) {
            if (currentThrowable instanceof UnknownHostException) {
                return "";
            }
            currentThrowable = currentThrowable.getCause();
        }

        // The trace, including its causes, is printed into an in-memory writer and flushed before
        // being read back.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
