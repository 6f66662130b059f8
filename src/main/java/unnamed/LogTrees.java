package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The planted log trees; a line goes to each of them.
 */
public final class LogTrees {
    private static final List<DebugLogTree> TREES = new CopyOnWriteArrayList<>();

    private LogTrees() {
    }

    public static void plant(DebugLogTree tree) {
        TREES.add(tree);
    }

    public static void log(int priority, String message) {
        for (DebugLogTree tree : TREES) {
            tree.log(priority, message);
        }
    }
}
