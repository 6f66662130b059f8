package unnamed;

/**
 * Stand-in for the handheld's built-in GNSS board recorder (static raw recording in "system" mode).
 * The board is a device and is not rebuilt: this machine has none, so a recording never starts.
 */
public class StaticRecorder {

    /** Asks the board to record every intervalSeconds for maxCount epochs; no board here, so false. */
    public static boolean startRecording(String intervalSeconds, String maxCount, boolean keepDiffOutput) {
        return false;
    }

    public static void stopRecording() {
    }
}
