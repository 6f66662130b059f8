/*
 * Maps two MotionScene attribute names to codes 600 and 601 and maps those codes to other small
 * numbers, giving -1 for anything unmatched.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.TypedValues;

public final class TransitionAttrMapper {
    static {
        String name = TypedValues.MotionScene.NAME;
    }

    public static int keyFromName(String name) {
        int code = -1;
        // A switch on a null String throws NullPointerException; "defaultDuration" gives 600 and
        // an unknown name keeps -1.
        switch (name) {
            case "defaultDuration":
                code = 600;
                break;
            case "layoutDuringTransition":
                code = 601;
                break;
        }
        return code;
    }


    public static int nameFromKey(int key) {
        // 600 maps to 2 and 601 maps to 1, so feeding keyFromName output in here does not give
        // back the original name.
        switch (key) {
            case 600:
                return 2;
            case 601:
                return 1;
        }
        return -1;
    }
}
