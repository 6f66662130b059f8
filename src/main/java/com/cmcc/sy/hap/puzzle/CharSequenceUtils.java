/*
 * Static helpers that search CharSequence values and compare regions of them, delegating to the
 * JDK String, StringBuilder or StringBuffer method when the argument types allow, and otherwise
 * searching a String copy or comparing characters one by one.
 */
package com.cmcc.sy.hap.puzzle;

public class CharSequenceUtils {

    /**
     * Gives the first index of cchar2 at or after intPos, or -1 when it is absent, as the
     * delegated indexOf does.
     */
    public static int indexOf2(CharSequence cchar1, CharSequence cchar2, int intPos) {
        if (cchar1 instanceof String) {
            return ((String) cchar1).indexOf(cchar2.toString(), intPos);
        }
        if (cchar1 instanceof StringBuilder) {
            return ((StringBuilder) cchar1).indexOf(cchar2.toString(), intPos);
        }
        if (cchar1 instanceof StringBuffer) {
            return ((StringBuffer) cchar1).indexOf(cchar2.toString(), intPos);
        }
        return cchar1.toString().indexOf(cchar2.toString(), intPos);
    }

    public static boolean regionMatches2(CharSequence cchar1, boolean ignoreCase, int intPos1, CharSequence cchar2, int intPos2, int length) {
        if ((cchar1 instanceof String) && (cchar2 instanceof String)) {
            return ((String) cchar1).regionMatches(ignoreCase, intPos1, (String) cchar2, intPos2, length);
        }
        int index1 = intPos1;
        int index2 = intPos2;
        int tmpLen = length;
        // A negative offset or length, or a region that runs past either end, gives false; e.g.
        // length 5, intPos1 3, length 3 leaves only 2 characters, so the check fails.
        if (cchar1.length() - index1 < 0 || cchar2.length() - index2 < 0 || index1 < 0 || index2 < 0 || length < 0 || cchar1.length() - index1 < length || cchar2.length() - index2 < length) {
            return false;
        }
        if (length <= 0) {
            return true;
        }
        while (tmpLen > 0) {
            int i = index1;
            index1 = i + 1;
            char c1 = cchar1.charAt(i);
            i = index2;
            index2 = i + 1;
            char c2 = cchar2.charAt(i);
            if (c1 != c2) {
                if (!ignoreCase) {
                    return false;
                }
                // Characters that differ still match under ignoreCase if their uppercase forms
                // agree or, failing that, the lowercase forms of those uppercase forms agree.
                char u1 = Character.toUpperCase(c1);
                char u2 = Character.toUpperCase(c2);
                if (!(u1 == u2 || Character.toLowerCase(u1) == Character.toLowerCase(u2))) {
                    return false;
                }
            }
            tmpLen--;
        }
        return true;
    }
}
