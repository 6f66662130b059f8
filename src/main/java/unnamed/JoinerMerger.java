package unnamed;

import java.util.StringJoiner;

public final class JoinerMerger {

    /**
     * Merges the content of the second joiner into the first one.
     *
     * @param joiner1 joiner to merge into
     * @param joiner2 joiner to merge
     */
    public static StringJoiner merge(StringJoiner joiner1, StringJoiner joiner2) {
        return joiner1.merge(joiner2);
    }
}
